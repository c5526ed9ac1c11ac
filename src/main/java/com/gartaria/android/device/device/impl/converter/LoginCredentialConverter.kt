/*
 * Converts between device bytes and a LoginCredential, either on a shared TapStreamReader or
 * TapStreamWriter or on a whole message body. The byte-array overloads wrap the data in a fresh
 * reader or writer and delegate to the stream overloads, which call the readLoginCredential and
 * writeLoginCredential stream extensions.
 */
package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.LoginCredential

open class LoginCredentialConverter : StreamConverter<LoginCredential>,
    BodyConverter<LoginCredential> {
  companion object {
    var _instance: LoginCredentialConverter? = null

    /**
     * Builds the converter on the first call and returns that same object on every later call.
     */
    fun instance(): LoginCredentialConverter {
      if (LoginCredentialConverter._instance == null) {
        LoginCredentialConverter._instance = LoginCredentialConverter()
      }
      return LoginCredentialConverter._instance!!
    }
  }

  /**
   * Converts device raw data to [LoginCredential]
   *
   * @param stream
   */
  override fun decode(stream: TapStreamReader): LoginCredential {
    return stream.readLoginCredential()
  }

  /**
   * Writes [model] to [stream]
   *
   * @param model
   * @param stream
   */
  override fun encode(
    model: LoginCredential,
    stream: TapStreamWriter
  ): TapStreamWriter {
    stream.writeLoginCredential(model)
    return stream
  }

  override fun decode(rawBodyData: ByteArray): LoginCredential {
    return decode(TapStreamReader(rawBodyData))
  }

  /**
   * Starts from an empty writer, so the result holds only the encoded credential.
   */
  override fun encode(model: LoginCredential): ByteArray {
    return encode(model, TapStreamWriter()).toBytes()
  }

}
