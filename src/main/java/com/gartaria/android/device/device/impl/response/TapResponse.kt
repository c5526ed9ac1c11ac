/*
 * Wraps one device response, made of a status code and raw payload bytes, and turns the payload
 * into a typed body on demand. Instances come from a frame, from a buffer whose first byte is the
 * status, from a Parcel, or from the companion factories, which build that same buffer layout.
 * body() and body(decoder) check the status first and throw DeviceResponseError for any code
 * outside the success set before they try to decode. A decoded body is cached, and parcelling
 * keeps only the status byte and the payload.
 */
package com.gartaria.android.device.device.impl.response

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.core.buffer.ByteArrayHelper
import com.gartaria.android.core.util.Helper
import com.gartaria.android.device.device.impl.TapError

class TapResponse<DataType> : Parcelable {


    private val frame: TapResponseFrame
    var body: DataType? = null
    private var decoder: BodyConverter<DataType>? = null

    constructor(frame: TapResponseFrame) {
        this.frame = frame
    }

    private constructor(codeRet: UInt, data: ByteArray) {
        frame = TapResponseFrame(codeRet, data)
    }

    constructor(codeRet: Byte, data: ByteArray?,
                decoder: BodyConverter<DataType>?) {
        // The signed byte goes through UByte, so 0xA5 stays 165 instead of turning negative, and a
        // null data array fails at !!.
        frame = TapResponseFrame(codeRet.toUByte().toUInt(), data!!)
        this.decoder = decoder
    }

    /**
     * Splits a wire buffer: for [0x45, 0x01, 0x02] the status is 0x45 and the body is [0x01,
     * 0x02], while an empty buffer fails at data[0].
     */
    constructor (data: ByteArray) : this(
            codeRet = data[0].toUByte().toUInt(),
            data = ByteArrayHelper.subarray(data, 1))

    constructor(parcel: Parcel) {
        frame = TapResponseFrame(parcel.readByte().toUByte().toUInt(), parcel.createByteArray() ?: ByteArray(0))
    }

    @Throws(ResponseError::class)
    fun body(): DataType {
        this.successful()
        if (this.body == null) {
            if (this.decoder != null) {
                this.body = body(this.decoder!!)
            } else {
                // Without a decoder, the raw bytes are handed back as DataType through an
                // unchecked cast, which matches only when DataType is ByteArray.
                this.body = rawBody() as DataType
            }
        }
        return this.body as DataType
    }

    @Throws(DeviceResponseError::class, UnexpectedResponseBodyException::class)
    fun <T> body(decoder: BodyConverter<T>?): T {
        // The status check sits outside the try, so a non-success code propagates as
        // DeviceResponseError. Decoder failures, including a null decoder hitting !!, are wrapped
        // by TapError.cannotDecodeResponseBody.
        this.successful()
        try {
            Log.v(TAG, "Decoding message: " + this)
            return decoder!!.decode(rawBody())
        } catch (e: Exception) {
            Log.e(TAG, "Cannot get body: " + e.message, e)
            throw TapError.cannotDecodeResponseBody(this, e)
        }
    }

    fun rawBody(): ByteArray {
        return frame.data
    }

    fun hasBody(): Boolean {
        return rawBody().isNotEmpty()
    }

    fun codeRet(): UInt {
        return frame.status
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Prints the low byte of the status in decimal, so status 0x45 appears as codeRet="69".
        return "ResponseMessage[codeRet=\"${codeRet().toByte().toUByte()}\";data=\"" +
                (if (hasBody()) Helper.ByteArrayToHexString(rawBody()) else "NO DATA") +
                "\"]"
    }

    val isSuccessful: Boolean
        get() {
            // Compares the full stored value, whereas status keeps only the low byte. 0x46 is a
            // listed code, yet it counts as a failure here.
            val codeRet: UInt = codeRet()
            return when (codeRet) {
                0u, 0x41u, 0x42u, 0x44u, 0x45u -> true
                else -> false
            }
        }

    fun setDecoder(decoder: BodyConverter<DataType>?) {
        this.decoder = decoder
    }

    @Throws(UnexpectedCodeRetException::class)
    fun assertCodeRetEquals(codeRet: Int) {
        // Compares against the low-byte status, so a negative argument such as -1 (0xFFFFFFFF) can
        // never match.
        if (status != codeRet.toUInt()) throw UnexpectedCodeRetException(codeRet().toInt(), codeRet)
    }

    @Throws(DeviceResponseError::class)
    fun successful() {
        if (!isSuccessful) throw this.toError()
    }

    fun toError(): DeviceResponseError {
        return DeviceResponseError(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as TapResponse<*>
        // Equality and hashCode include the cached body and the decoder, so two responses built on
        // the same frame differ once only one has decoded.
        if (frame != other.frame) return false
        if (body != other.body) return false
        if (decoder != other.decoder) return false
        return true
    }

    override fun hashCode(): Int {
        var result = frame?.hashCode() ?: 0
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (decoder?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(frame.status.toByte())
        parcel.writeByteArray(frame.data)
    }

    fun tapRequestFrame(): TapResponseFrame {
        return frame
    }

    // Returns null when the resource is not implemented (0xA1)
    @Throws(ResponseError::class)
    fun bodyOrNull(): DataType? {
        if (this.status == 0xA1u) return null
        return this.body()
    }

    val status: UInt
        get() = frame.status.toUByte().toUInt()

    val statusInt: Int
        get() = frame.status.toUByte().toInt()

    companion object {
        private const val TAG = "ResponseMessage"

        @JvmStatic
        fun create(codeRet: UInt): TapResponse<ByteArray> {
            return TapResponse(codeRet, ByteArray(0))
        }

        @JvmStatic
        fun <T> create(codeRet: UInt, data: T): TapResponse<T> {
            // Rebuilds the wire layout with the status byte first. Payload bytes are appended only
            // when data is a ByteArray, so other types leave rawBody empty.
            var data_ = byteArrayOf(codeRet.toByte())
            if (data is ByteArray) {
                data_ = ByteArrayHelper.append(data_, data as ByteArray?)
            }
            val response = TapResponse<T>(data_)
            // Presetting the cached body lets body() return data directly without a decoder,
            // provided the status is a success code.
            response.body = data
            return response
        }

        @JvmStatic
        fun <T> create(
                codeRet: Byte, data: ByteArray?,
                decoder: BodyConverter<T>?
        ): TapResponse<T> {
            // Builds the same layout as a wire buffer, which the byte-array constructor parses
            // back, and attaches the decoder afterwards for body().
            val data_ = ByteArrayHelper.append(byteArrayOf(codeRet), data)
            val response = TapResponse<T>(data = data_)
            response.setDecoder(decoder)
            return response
        }

        @JvmStatic
        fun <T> SUCCESS(data: T): TapResponse<T> {
            return create(0u, data)
        }

        @JvmStatic
        fun SUCCESS(): TapResponse<ByteArray> {
            return create(0u)
        }

        @JvmStatic
        fun ERROR(errorCode: UInt): TapResponse<ByteArray> {
            return create(errorCode)
        }

        @JvmStatic
        fun <T> GET(data: T): TapResponse<T> {
            return create(0x45u, data)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TapResponse<*>> {
            override fun createFromParcel(parcel: Parcel): TapResponse<*> {
                return TapResponse<Any>(parcel)
            }

            override fun newArray(size: Int): Array<TapResponse<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
