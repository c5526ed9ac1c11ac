package com.gartaria.android.device.device.impl.converter

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.kaitai.StreamConverter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import com.gartaria.android.device.device.impl.model.LoginCredentialHashed

/**
 * The byte-array overloads wrap the stream overloads, so a body and an embedded
 * LoginCredentialHashed are encoded identically.
 */
open class LoginCredentialHashedConverter :
    StreamConverter<LoginCredentialHashed>,
    BodyConverter<LoginCredentialHashed> {
  companion object {
    var _instance: LoginCredentialHashedConverter? = null

    /**
     * Lazily created on the first call, then the same object is returned; an instance assigned to
     * _instance replaces it.
     */
    fun instance(): LoginCredentialHashedConverter {
      if (LoginCredentialHashedConverter._instance == null) {
        LoginCredentialHashedConverter._instance = LoginCredentialHashedConverter()
      }
      return LoginCredentialHashedConverter._instance!!
    }
  }

  /**
   * Converts [rawBodyData] to [LoginCredentialHashed]
   * @param rawBodyData
   * @return [LoginCredentialHashed]
   */
  override fun decode(rawBodyData: ByteArray): LoginCredentialHashed {
    return decode(stream = TapStreamReader(rawBodyData))
  }

  /**
   * Converts [LoginCredentialHashed] to ByteArray
   * @param model [LoginCredentialHashed]
   * @return raw data
   */
  override fun encode(model: LoginCredentialHashed): ByteArray {
    // A fresh writer per call means the result holds only this model's bytes.
    return encode(model, stream = TapStreamWriter()).toBytes()
  }

  /**
   * Converts device raw data to [LoginCredentialHashed]
   *
   * @param stream [TapStreamReader]
   * @return [LoginCredentialHashed]
   */
  override fun decode(stream: TapStreamReader): LoginCredentialHashed {
    return stream.readLoginCredentialHashed()
  }

  /**
   * Writes [model] to [stream]
   * @param model [LoginCredentialHashed]
   * @param stream [TapStreamWriter]
   */
  override fun encode(model: LoginCredentialHashed, stream: TapStreamWriter)
      : TapStreamWriter {
    // Returns the same stream so callers can chain further writes after the credential.
    stream.writeLoginCredentialHashed(model)
    return stream
  }

}
