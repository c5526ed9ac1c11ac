/*
 * Wraps a request frame in an APDU request and unwraps it again. Decoding has two stages: it reads
 * the outer APDU request, then parses that request's data bytes as the inner frame.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.impl.model.ApduRequest
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.asApduModel
import com.gartaria.android.core.converter.EncoderDecoder
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter

class TapClientRequestConverter : EncoderDecoder<TapRequestFrame, ByteArray> {
    companion object {
        private const val TAG = "RequestConverter"
    }

    /**
     * The frame is first turned into its APDU model by asApduModel, and that model is what the
     * writer (built with 512) serializes.
     */
    override fun encode(request: TapRequestFrame): ByteArray =
        TapStreamWriter(512).writeApduRequest(request.asApduModel()).toBytes()


    override fun decode(buffer: ByteArray): TapRequestFrame {
        // A second reader is created over request.data, so the inner frame is parsed from the
        // payload bytes alone and not from the whole buffer.
        return TapStreamReader(buffer).readApduRequest()
            .let { request: ApduRequest ->
                TapStreamReader(request.data).readTapRequestFrame()
            }
    }
}
