/*
 * Wraps the device's data log as typed requests: reading limits and counts, starting, stopping and
 * flushing logging, reading and writing options, writing a crypto key, and taking packets out one
 * at a time. Every operation follows the same two steps: a *Request builder resolves a definition
 * in R into a TapRequest, and a wrapper passes it to context.serviceCallRunner to get a TapCall.
 * Commands such as run, stop and flush carry no body and expect no decoded reply, so they are
 * typed Unit on both sides. None of the definitions here has a dotted key; each one passes null.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.DataLogOption
import com.gartaria.android.device.device.impl.model.SinglePacket
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import kotlin.UInt
import kotlin.Unit
import kotlin.jvm.JvmField

/**
 * The class keeps no state of its own; every call rebuilds its request from the fixed definitions
 * in R through the context's runner.
 */
class DataLogService(val context: TapServiceContext) {
    /**
     * Maximum number of packets the data log can contain
     */
    @RequiredTapVersion(min = "1.0")
    fun getMaxPacketCount(): TapCall<UInt, Unit> {
        return context.serviceCallRunner.toCall(getMaxPacketCountRequest())
    }

    /**
     * This builder carries no version annotation; only the TapCall wrappers are annotated.
     */
    fun getMaxPacketCountRequest(): TapRequest<UInt, Unit> {
        return R.getMaxPacketCount.resolveParameters()
    }

    /**
     * Get the current state of the data logging
     */
    @RequiredTapVersion(min = "1.0")
    fun isRunning(): TapCall<Boolean, Unit> {
        // The reply is decoded by the _boolean converter into a Boolean.
        return context.serviceCallRunner.toCall(isRunningRequest())
    }

    fun isRunningRequest(): TapRequest<Boolean, Unit> {
        return R.isRunning.resolveParameters()
    }

    /**
     * Start the data logging
     */
    @RequiredTapVersion(min = "1.0")
    fun run(): TapCall<Unit, Unit> {
        return context.serviceCallRunner.toCall(runRequest())
    }

    fun runRequest(): TapRequest<Unit, Unit> {
        // run is a POST with no converter, so the call sends nothing and yields Unit.
        return R.run.resolveParameters()
    }

    /**
     * Stop the data logging
     */
    @RequiredTapVersion(min = "1.0")
    fun stop(): TapCall<Unit, Unit> {
        return context.serviceCallRunner.toCall(stopRequest())
    }

    fun stopRequest(): TapRequest<Unit, Unit> {
        // Stopping uses its own path and a POST, not a write of false to the run path that
        // isRunning reads.
        return R.stop.resolveParameters()
    }

    /**
     * Data log options
     */
    @RequiredTapVersion(min = "1.0")
    fun getOptions(): TapCall<DataLogOption, Unit> {
        return context.serviceCallRunner.toCall(getOptionsRequest())
    }

    fun getOptionsRequest(): TapRequest<DataLogOption, Unit> {
        return R.getOptions.resolveParameters()
    }

    /**
     * Data log options
     */
    @RequiredTapVersion(min = "1.0")
    fun putOptions(value: DataLogOption): TapCall<Unit, DataLogOption> {
        return context.serviceCallRunner.toCall(putOptionsRequest(value))
    }

    fun putOptionsRequest(value: DataLogOption): TapRequest<Unit, DataLogOption> {
        // Options are encoded with the dataLogOption converter that getOptions decodes with, so a
        // value read can be written back unchanged.
        return R.putOptions.resolveParameters(value)
    }

    /**
     * Write the data log crypto key
     */
    @RequiredTapVersion(min = "1.0")
    fun putCryptoKey(value: ByteArray): TapCall<Unit, ByteArray> {
        return context.serviceCallRunner.toCall(putCryptoKeyRequest(value))
    }

    fun putCryptoKeyRequest(value: ByteArray): TapRequest<Unit, ByteArray> {
        // The array is handed to the bytes converter as is; this class checks neither its length
        // nor its contents. No matching get definition exists, so the key cannot be read back
        // through this service.
        return R.putCryptoKey.resolveParameters(value)
    }

    /**
     * Flush the data log
     */
    @RequiredTapVersion(min = "1.0")
    fun flush(): TapCall<Unit, Unit> {
        return context.serviceCallRunner.toCall(flushRequest())
    }

    fun flushRequest(): TapRequest<Unit, Unit> {
        // Like run and stop, flush is a bodiless POST that yields Unit.
        return R.flush.resolveParameters()
    }

    /**
     * Number of packets stored
     */
    @RequiredTapVersion(min = "1.0")
    fun getPacketCount(): TapCall<UInt, Unit> {
        return context.serviceCallRunner.toCall(getPacketCountRequest())
    }

    fun getPacketCountRequest(): TapRequest<UInt, Unit> {
        // The count is decoded with the uint16 converter even though the result type is UInt.
        return R.getPacketCount.resolveParameters()
    }

    /**
     * Dequeue a single packet
     */
    @RequiredTapVersion(min = "1.0")
    fun dequeueOnePacket(): TapCall<SinglePacket, Unit> {
        return context.serviceCallRunner.toCall(dequeueOnePacketRequest())
    }

    fun dequeueOnePacketRequest(): TapRequest<SinglePacket, Unit> {
        // This is a GET, yet the documented effect is a dequeue, so each call is meant to remove a
        // packet rather than just read one.
        return R.dequeueOnePacket.resolveParameters()
    }

    object R {
        /**
         * Unlike the other data-log entries, this definition's compact path shares its prefix with
         * the cloud settings, and its count uses uint16.
         */
        @JvmField
        val getMaxPacketCount: TapRequestDefinition<UInt, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//23",
            "/data-log/max-packet-count",
            ConverterMapping.uint16,
            false,
            false,
            null
        )
        /**
         * isRunning and run share both path strings and differ only in method (GET vs POST) and in
         * having a converter.
         */
        @JvmField
        val isRunning: TapRequestDefinition<Boolean, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1031//0",
            "/data-log/run",
            ConverterMapping._boolean,
            false,
            false,
            null
        )
        /**
         * This overload of create takes no converter, which fits a definition typed Unit on both
         * sides.
         */
        @JvmField
        val run: TapRequestDefinition<Unit, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1031//0",
            "/data-log/run",
            false,
            false,
            null
        )
        @JvmField
        val stop: TapRequestDefinition<Unit, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1031//1",
            "/data-log/stop",
            false,
            false,
            null
        )
        @JvmField
        val getOptions: TapRequestDefinition<DataLogOption, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1031//2",
            "/data-log/options",
            ConverterMapping.dataLogOption,
            false,
            false,
            null
        )
        @JvmField
        val putOptions: TapRequestDefinition<Unit, DataLogOption> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1031//2",
            "/data-log/options",
            ConverterMapping.dataLogOption,
            false,
            false,
            null
        )
        /**
         * This is the only definition here that sends raw bytes; the bytes converter carries the
         * array.
         */
        @JvmField
        val putCryptoKey: TapRequestDefinition<Unit, ByteArray> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1031//3",
            "/data-log/crypto-key",
            ConverterMapping.bytes,
            false,
            false,
            null
        )
        @JvmField
        val flush: TapRequestDefinition<Unit, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1031//4",
            "/data-log/flush",
            false,
            false,
            null
        )
        @JvmField
        val getPacketCount: TapRequestDefinition<UInt, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1031//10",
            "/data-log/packet-count",
            ConverterMapping.uint16,
            false,
            false,
            null
        )
        /**
         * The singlePacket converter turns the reply into a SinglePacket.
         */
        @JvmField
        val dequeueOnePacket: TapRequestDefinition<SinglePacket, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1031//11",
            "/data-log/dequeue-packet",
            ConverterMapping.singlePacket,
            false,
            false,
            null
        )
    }
}
