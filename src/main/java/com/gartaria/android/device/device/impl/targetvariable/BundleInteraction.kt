/*
 * Reads a configured bundle from the device as one TLV record and turns each child into variable
 * data. Each value is decoded with the variable's configured converter when there is one.
 * getMonitor wraps read in a monitor engine that is created on first use, so monitoring goes
 * through the same fetch and decode path.
 */
package com.gartaria.android.device.device.impl.targetvariable

import com.gartaria.android.communication.client.impl.converter.body.TlvConverter
import com.gartaria.android.core.converter.Decoder
import com.gartaria.android.device.device.api.monitor.MonitorEngine
import com.gartaria.android.device.device.api.service.definition.BundleService
import com.gartaria.android.device.device.api.targetvariable.Monitorable
import com.gartaria.android.device.device.api.targetvariable.Readable
import com.gartaria.android.device.device.impl.config.Bundle
import com.gartaria.android.device.device.impl.model.BundleData
import com.gartaria.android.device.device.impl.model.VariableData
import com.gartaria.android.device.device.impl.monitor.GenericMonitorEngine
import org.eclipse.leshan.tlv.Tlv
import java.util.concurrent.Callable

class BundleInteraction(
        private val bundleConfig: Bundle,
        private val bundleService: BundleService
) : Readable<BundleData>, Monitorable<BundleData> {
    private var monitor: GenericMonitorEngine<BundleData>? = null

    override fun read(): BundleData {
        val tlvSelf = bundleService.getValues(bundleConfig.id).get()

        val tlvList: Array<Tlv> = TlvConverter.instance().decode(tlvSelf)
        // The response must hold exactly one top-level TLV, the bundle instance, whose children
        // are the variables.
        if (tlvList.size != 1) {
            throw IllegalArgumentException("Should not be multiple TLVs")
        }

        val tlvInstance = tlvList[0]
        var bundleData = BundleData(bundleConfig)
        // children is asserted non-null, so a TLV without children throws NullPointerException
        // here.
        for (tlv in tlvInstance.children!!) {
            val variableId = tlv.identifier
            val variableValue = tlv.value
            val variableConfig = bundleConfig.getVariableById(variableId)

            // Variables that are missing from the config, or that have no converter, keep their
            // raw TLV bytes.
            val bodyConverter = variableConfig?.bodyConverter as Decoder<*>?
            bundleData.addVariable(
                    if (bodyConverter != null) VariableData(variableId, bodyConverter.decode(variableValue))
                    else VariableData(variableId, variableValue)
            )
        }
        return bundleData
    }

    override fun getMonitor(): MonitorEngine<BundleData> {
        // The engine is created on the first call and then reused, so all callers share one
        // engine.
        if (monitor == null) {
            monitor = GenericMonitorEngine(Callable {
                read()
            })
        }
        return monitor!!
    }

}
