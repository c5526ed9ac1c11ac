/*
 * Reads and writes the SCRAM login bodies and the IV-prefixed encrypted bodies as fixed-layout
 * byte sequences on the shared stream types. Each reader takes its fields in exactly the order its
 * matching writer emits them. The pair for one model must therefore change together, or every
 * later field is read at the wrong offset. The writers return the same stream so calls can be
 * chained.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.EncryptedIVRequest
import com.gartaria.android.device.device.impl.model.EncryptedIVResponse
import com.gartaria.android.device.device.impl.model.ScramLoginParams
import com.gartaria.android.device.device.impl.model.ScramLoginResponseBody

/**
 * The layout is a 16-byte username field followed by a 4-byte unsigned nonce, 20 bytes in all.
 */
fun TapStreamReader.readScramLoginParams(): ScramLoginParams {
    return ScramLoginParams(
        username = readString(16),
        clientNonce = readUnsigned4()
    )
}
fun TapStreamReader.readScramLoginResponseBody(): ScramLoginResponseBody {
    return ScramLoginResponseBody(
        serverNonce = readUnsigned4(),
        salt = readBytes(4),
        iterationNumber = readUnsigned4()
    )
}
/**
 * The IV is always the first 16 bytes, and the body is whatever readBytes() with no length returns
 * after it.
 */
fun TapStreamReader.readEncryptedIVRequest(): EncryptedIVRequest {
    return EncryptedIVRequest(
        iv=readBytes(16),
        request = readBytes()
    )
}
fun TapStreamReader.readEncryptedIVResponse(): EncryptedIVResponse {
    return EncryptedIVResponse(
        iv=readBytes(16),
        response = readBytes()
    )
}
fun TapStreamWriter.writeScramLoginParams(model: ScramLoginParams): TapStreamWriter {
    this.writeString(model.username,16)
    this.writeUnsigned4(model.clientNonce)
    return this
}
fun TapStreamWriter.writeScramLoginResponseBody(model: ScramLoginResponseBody): TapStreamWriter {
    this.writeUnsigned4(model.serverNonce)
    this.writeBytes(model.salt,4)
    this.writeUnsigned4(model.iterationNumber)
    return this

}
fun TapStreamWriter.writeEncryptedIVRequest(model: EncryptedIVRequest): TapStreamWriter {
    this.writeBytes(model.iv,16)
    this.writeBytes(model.request)
    return this
}
fun TapStreamWriter.writeEncryptedIVResponse(model: EncryptedIVResponse): TapStreamWriter {
    this.writeBytes(model.iv,16)
    this.writeBytes(model.response)
    return this
}
