/*
 * Wraps a response frame as the data of an APDU response that carries a success status, and
 * unwraps it again. Decoding checks the APDU status before it parses anything. Callers therefore
 * get either a parsed frame or an InvalidAPDUException.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.impl.model.ApduResponse
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.isSuccessful
import com.gartaria.android.core.algo.apdu.APDUStatusCode
import com.gartaria.android.core.algo.apdu.exception.InvalidAPDUException
import com.gartaria.android.core.converter.EncoderDecoder
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

class TapClientResponseConverter : EncoderDecoder<TapResponseFrame, ByteArray> {
    companion object {
        private const val TAG = "LWM2MResponseConverter"
    }

    override fun decode(data: ByteArray): TapResponseFrame {
        return TapStreamReader(data).readApduResponse()
            .also { response: ApduResponse ->
                if (!response.isSuccessful()) {
                    // The exception carries the whole raw input, not just the payload.
                    throw InvalidAPDUException(data)
                }
            }
            .let { response: ApduResponse ->
                TapStreamReader(response.data).readTapResponseFrame()
            }

    }

    /**
     * Encoding works from the inside out. The frame is serialized by one writer, those bytes
     * become the APDU data with the SUCCESSFUL status, and a second writer (built with 512) then
     * serializes that APDU.
     */
    override fun encode(value: TapResponseFrame): ByteArray =
        TapStreamWriter()
            .let { it.writeTapResponseFrame(value) }
            .toBytes()
            .let { frame ->
                ApduResponse(
                    frame,
                    APDUStatusCode.SUCCESSFUL.toUInt()
                )
            }
            .let { TapStreamWriter(512).writeApduResponse(it) }
            .toBytes()
}
