/*
 * Maps the service kinds to fixed unsigned raw values and back through EnumHelper; no constant
 * uses 0u.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

import kotlin.ExperimentalUnsignedTypes
import kotlin.jvm.JvmStatic

@ExperimentalUnsignedTypes
enum class ServiceCode(var rawValue: UInt) : RawValuable {
    DATALOG(1u), JVM(2u);

    override fun asRawValue(): UInt = rawValue

    companion object {
        @JvmStatic
        fun from(rawValue: Long): ServiceCode = from(rawValue.toUInt())

        @JvmStatic
        fun from(rawValue: UInt): ServiceCode = EnumHelper.fromRawValue(rawValue, ServiceCode::class)
    }
}
