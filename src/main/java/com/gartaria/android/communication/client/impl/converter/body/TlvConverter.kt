/*
 * Converts message bodies between raw bytes and arrays of LwM2M TLV entries by handing them to
 * Leshan's TLV decoder and encoder. One shared converter is made on the first call to instance()
 * and returned by every later call.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import org.eclipse.leshan.tlv.Tlv
import org.eclipse.leshan.tlv.TlvDecoder
import org.eclipse.leshan.tlv.TlvEncoder
import java.nio.ByteBuffer

/**
 * LwM2M TLV entries (on Leshan's codec).
 */
class TlvConverter : BodyConverter<Array<Tlv>> {
    companion object {
        private var _instance: TlvConverter? = null

        fun instance(): TlvConverter {
            if (_instance == null) {
                _instance = TlvConverter()
            }
            return _instance!!
        }
    }

    override fun decode(body: ByteArray): Array<Tlv> {
        // The whole body is wrapped without copying and read as a sequence of TLV entries.
        return TlvDecoder.decode(ByteBuffer.wrap(body))
    }

    override fun encode(tlvs: Array<Tlv>): ByteArray {
        return TlvEncoder.encode(tlvs).array()
    }
}
