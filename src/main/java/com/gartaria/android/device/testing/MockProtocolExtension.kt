/*
 * Configures a MockProtocol test double so that request frames, given directly or built from
 * TapRequestDefinition values, are answered with canned TapResponseFrame values. Most helpers turn
 * a definition into a frame via resolveParameters().toFrame() and hand it to
 * MockProtocol.mapResponse with a status and body. Others install a header-only filter, a fallback
 * for frames no mapping matches, or a handler that answers each item of a multi-request frame from
 * the other mappings. Requests and responses pass through tapRequestConverter and
 * tapResponseConverter, so the filters and builders work on encoded bytes.
 */
package com.gartaria.android.device.testing

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.content
import com.gartaria.android.communication.client.impl.model.error
import com.gartaria.android.communication.client.impl.model.toLogString
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.communication.client.impl.testing.MockProtocol.ResponseBuilder
import com.gartaria.android.core.filter.Filter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.impl.converter.readMultiRequestFrame
import com.gartaria.android.device.device.impl.converter.writeMultiResponseFrame
import com.gartaria.android.device.device.impl.model.MultiResponseFrame
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

@Throws(Exception::class)
fun <ResponseType> MockProtocol.mapResponse(
    def: TapRequestDefinition<ResponseType, Unit>,
    tapResponseFrame: TapResponseFrame
) = this.apply {
    // The definition takes no parameters, so the resolved frame is fixed and is matched against
    // incoming frames as is.
    mapResponse(def.resolveParameters().toFrame(), tapResponseFrame)
}

@Throws(Exception::class)
fun <T> MockProtocol.mapResponseError(
    def: TapRequestDefinition<T, Unit>,
    status: UInt
) {
    mapResponse(def.resolveParameters().toFrame(), TapResponseFrame.error(status))
}

@Throws(java.lang.Exception::class)
fun <T> MockProtocol.mapResponseAnyBody(
    def: TapRequestDefinition<Unit, T>,
    status: UInt = 0x44u
) = this.apply {
    mapResponseAnyBody(def.resolveParameters().toFrame(), status)
}

@Throws(java.lang.Exception::class)
fun MockProtocol.resolve(frame: TapRequestFrame): TapResponseFrame {
    // Encodes the frame, resolves the bytes and decodes the answer, so a test can work with
    // frames; a failure in any step propagates to the caller.
    return tapResponseConverter.decode(this.resolve(tapRequestConverter.encode(frame)))
}

/**
 * Maps every request whose header matches the header of tapRequestFrame to a response with an empty body
 */
@Throws(java.lang.Exception::class)
fun MockProtocol.mapResponseAnyBody(
    tapRequestFrame: TapRequestFrame,
    status: UInt = 0x44u
) = this.apply {
    // Encoded once and returned unchanged for every request this mapping accepts.
    val tapResponseFrameBytes =
        tapResponseConverter.encode(TapResponseFrame(status, ByteArray(0)))
    mapResponse(
        Filter {
            try {
                val frame = tapRequestConverter.decode(it)
                val actualData = frame.header.toLogString()
                val isFilter = actualData != tapRequestFrame.header.toLogString()
                isFilter
            } catch (e: Exception) {
                true
            }
        },
        ResponseBuilder { tapResponseFrameBytes }
    )
}

/**
 * Maps the resolved frame of def to a response whose body is encoded with the response body converter of def
 */
@Throws(Throwable::class)
fun <ResponseType> MockProtocol.mapResponse(
    def: TapRequestDefinition<ResponseType, Unit>,
    responseBody: ResponseType,
    status: UInt = 0x45u
) = this.apply {
    val frame = def.resolveParameters().toFrame()
    // A definition without a response body converter cannot encode the body, so this throws with
    // the definition in the message.
    val body = def.responseBodyConverter?.encode(responseBody)
        ?: throw Exception("responseBodyConverter is required for request $def");
    mapResponse(frame, TapResponseFrame(status, body))
}

/**
 * Maps the resolved frame of def to a response with an empty body
 */
@Throws(java.lang.Exception::class)
fun MockProtocol.mapResponse(
    def: TapRequestDefinition<Unit, Unit>,
    status: UInt = 0x45u
) = this.apply {
    mapResponse(def.resolveParameters().toFrame(), TapResponseFrame(status, ByteArray(0)))
}

@Throws(java.lang.Exception::class)
fun MockProtocol.mapLoginSuccessful() =
    this.apply {
        // All three login variants answer with status 0 whatever their request body holds.
        mapResponseAnyBody(InterfaceService.R.login, 0x0u)
        mapResponseAnyBody(InterfaceService.R.loginWithHash, 0x0u)
        mapResponseAnyBody(InterfaceService.R.loginWithUID, 0x0u)
    }

/**
 * This method can be used in order to map all unresolved frames to a not implemented error response (status 0xA1)
 */
fun MockProtocol.mapUnresolvedFrameToNotImplementedTapError() = this.apply {
    val notImplementedError = TapResponseFrame.error(
        0xA1u
    )
    // Used only for frames that no mapping accepts; the error frame is encoded again on each call.
    onUnresolvedFrame =
        ResponseBuilder { tapResponseConverter.encode(notImplementedError) }
}

@ExperimentalUnsignedTypes
fun MockProtocol.mapMultiRequest(): MockProtocol {
    // Accepts only frames whose method and path equal those of executeMultiRequestFrame;
    // everything else, including undecodable bytes, is rejected.
    mapResponse(Filter {
        try {
            val request = tapRequestConverter.decode(it)
            val actualData = request.header
            val isMultiRequest =
                actualData.methodType == InterfaceService.R.executeMultiRequestFrame.method
                        && actualData.path.toLogString() == InterfaceService.R.executeMultiRequestFrame.path
            !isMultiRequest
        } catch (e: Exception) {
            true
        }
    }, ResponseBuilder {
        // The payload holds the sub-requests. Each is re-encoded and looked up with findAdapter
        // when the request arrives, so mappings added after this call still apply.
        val frame = tapRequestConverter.decode(it)
        val requestFrame = TapStreamReader(frame.payload).readMultiRequestFrame()
        val responseFrameList: List<MultiResponseFrame.ResponseItem> =
            requestFrame.requests
                .map { it.request }
                .map {
                    tapRequestConverter.encode(it)
                }.map {
                    // A sub-request that no mapping answers gets the same 0xA1 error frame used by
                    // mapUnresolvedFrameToNotImplementedTapError.
                    findAdapter(it)?.adapt(ByteArray(0)) ?: tapResponseConverter.encode(
                        TapResponseFrame.error(0xA1u)
                    )
                }
                .map {
                    tapResponseConverter.decode(it)
                }
                .map {
                    // A sub-response with 4 data bytes is written with length 5.
                    MultiResponseFrame.ResponseItem(
                        (it.data.size + 1).toUInt(), // 1B to encode the status, it is not part of the data
                        it
                    )
                }

        val responseFrame = MultiResponseFrame(responseFrameList)
        // The item list is serialized and wrapped in a single content response for the outer
        // frame.
        val buffer = TapStreamWriter().writeMultiResponseFrame(responseFrame)
        val data = buffer.toBytes()
        tapResponseConverter.encode(
            TapResponseFrame.content(data)
        )
    })
    return this
}
