/*
 * Exposes the device's single-packet operations as typed calls. Each call method passes the
 * TapRequest from its ...Request twin to context.serviceCallRunner, and each request method
 * resolves a definition kept in the nested R object. A packet can be written and executed whole,
 * as raw bytes or as a SinglePacket, or written as separate chunks. A packet can also be executed
 * by a crc value, and getInfo reads a SinglePacketStoreInfo. No chunk count, offset or order is
 * tracked here, so sequencing writeChunk and execute calls is up to callers.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.SinglePacket
import com.gartaria.android.device.device.impl.model.SinglePacketChunk
import com.gartaria.android.device.device.impl.model.SinglePacketStoreInfo
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

/**
 * Holds no state beyond context. Every operation declares a minimum of 1.13, and every operation
 * except getInfo yields Unit.
 */
class SinglePacketService(
    val context: TapServiceContext
) {
    @RequiredTapVersion(min = "1.13")
    
    public fun getInfo(
    ): TapCall<SinglePacketStoreInfo, Unit> =
        context.serviceCallRunner.toCall(getInfoRequest())

	/**
	 * Takes no argument because the getInfo definition's parameter type is Unit.
	 */
	public fun getInfoRequest(
    ): TapRequest<SinglePacketStoreInfo, Unit> {
        return R.getInfo.resolveParameters()
    }

    @RequiredTapVersion(min = "1.13")
    
    public fun writeAndExecuteBytes(
        data: ByteArray
    ): TapCall<Unit, ByteArray> =
        context.serviceCallRunner.toCall(writeAndExecuteBytesRequest(data))

	/**
	 * Raw-bytes counterpart of writeAndExecuteRequest. Both definitions share the same short
	 * string but differ in path and in converter: bytes here, singlePacket there.
	 */
	public fun writeAndExecuteBytesRequest(
        data: ByteArray
    ): TapRequest<Unit, ByteArray> {
        return R.writeAndExecuteBytes.resolveParameters(data)
    }

    @RequiredTapVersion(min = "1.13")
    
    public fun writeAndExecute(
        data: SinglePacket
    ): TapCall<Unit, SinglePacket> =
        context.serviceCallRunner.toCall(writeAndExecuteRequest(data))

	public fun writeAndExecuteRequest(
        data: SinglePacket
    ): TapRequest<Unit, SinglePacket> {
        return R.writeAndExecute.resolveParameters(data)
    }

    @RequiredTapVersion(min = "1.13")
    
    public fun writeChunk(
        data: SinglePacketChunk
    ): TapCall<Unit, SinglePacketChunk> =
        context.serviceCallRunner.toCall(writeChunkRequest(data))

	/**
	 * Sends exactly one SinglePacketChunk per call; this class never splits a packet itself, so
	 * callers build and send each chunk.
	 */
	public fun writeChunkRequest(
        data: SinglePacketChunk
    ): TapRequest<Unit, SinglePacketChunk> {
        return R.writeChunk.resolveParameters(data)
    }

    @RequiredTapVersion(min = "1.13")
    
    public fun executeSinglePacketInStore(
        crc: UInt
    ): TapCall<Unit, UInt> =
        context.serviceCallRunner.toCall(executeSinglePacketInStoreRequest(crc))

	/**
	 * The crc travels as the request parameter, encoded by the uint32 converter. Nothing returns
	 * from the device beyond Unit.
	 */
	public fun executeSinglePacketInStoreRequest(
        crc: UInt
    ): TapRequest<Unit, UInt> {
        return R.executeSinglePacketInStore.resolveParameters(crc)
    }

    /**
     * Every definition except getInfo uses POST and createWithEmptyResponse, so only a parameter
     * converter is given. Being fields of an object, they are built once and shared by all
     * instances.
     */
    object R {

		/**
		 * Only the response converter is passed here because the parameter type is Unit.
		 */
		@JvmField
		val getInfo: TapRequestDefinition<SinglePacketStoreInfo, Unit> =
                TapRequestDefinition.create(
                        TapRequestFrame.MethodType.GET,
                        "/1024//81",
                        "/single-packet/info",
                        ConverterMapping.singlePacketStoreInfo,
						
						false,
                        false,
                        null
                )
		@JvmField
		val writeAndExecuteBytes: TapRequestDefinition<Unit, ByteArray> =
                TapRequestDefinition.createWithEmptyResponse(
                        TapRequestFrame.MethodType.POST,
                        "/1024//80",
                        "/single-packet/write-and-execute-bytes",
                        ConverterMapping.bytes,
						
						false,
                        false,
                        null
                )
		@JvmField
		val writeAndExecute: TapRequestDefinition<Unit, SinglePacket> =
                TapRequestDefinition.createWithEmptyResponse(
                        TapRequestFrame.MethodType.POST,
                        "/1024//80",
                        "/single-packet/write-and-execute",
                        ConverterMapping.singlePacket,
						
						false,
                        false,
                        null
                )
		/**
		 * Uses its own short string and path, separate from both write-and-execute definitions,
		 * with a converter specific to SinglePacketChunk.
		 */
		@JvmField
		val writeChunk: TapRequestDefinition<Unit, SinglePacketChunk> =
                TapRequestDefinition.createWithEmptyResponse(
                        TapRequestFrame.MethodType.POST,
                        "/1024//82",
                        "/single-packet/write-chunk",
                        ConverterMapping.singlePacketChunk,
						
						false,
                        false,
                        null
                )
		@JvmField
		val executeSinglePacketInStore: TapRequestDefinition<Unit, UInt> =
                TapRequestDefinition.createWithEmptyResponse(
                        TapRequestFrame.MethodType.POST,
                        "/1024//83",
                        "/single-packet/execute-single-packet-in-store",
                        ConverterMapping.uint32,
						
						false,
                        false,
                        null
                )
    }
}
