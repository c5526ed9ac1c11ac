/*
 * Holds one device request as a method, a path string and an optional body, and carries it across
 * process boundaries through Parcel. The primary constructor, and so every companion factory,
 * expands a bare name into a full path. The Parcel constructor and setHeader store the string as
 * given. writeToParcel and the Parcel constructor must keep the same field order: string, then
 * method byte, then body bytes. equals and hashCode treat a null body and an empty body as the
 * same value.
 */
package com.gartaria.android.device.device.impl.request

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.core.util.Helper
import com.gartaria.android.communication.client.impl.model.fromString
import java.util.Arrays

class Command : Parcelable {
    var command: String
        protected set
    var method: TapRequestFrame.MethodType
    var data: ByteArray?

    val header: TapRequestFrame.Path
        get() = TapRequestFrame.Path.fromString(command)

    // A command without any '/' is expanded to "/1029/<command>/4" for GET and "/1029/<command>/5" otherwise
    @JvmOverloads
    constructor(method: TapRequestFrame.MethodType, command: String, data: ByteArray? = null) {
        this.data = data
        // Expansion happens only when there is no '/' anywhere, so a value such as "a/b" is kept
        // as it is.
        this.command = if (command.indexOf('/') == -1) {
            if (method == TapRequestFrame.MethodType.GET) "/1029/" + command + "/4" else "/1029/" + command + "/5"
        } else {
            command
        }
        this.method = method
    }

    constructor(parcel: Parcel) {
        // A null string becomes "" and is not expanded, because this path bypasses the primary
        // constructor.
        command = parcel.readString() ?: ""
        val method = parcel.readByte()
        // The method travels as one byte widened to Long. If MethodType.from rejects it with
        // IllegalArgumentException, the error is logged and rethrown as InternalError, which
        // createFromParcel does not catch.
        try {
            this.method = TapRequestFrame.MethodType.from(method.toLong())
        } catch (e: IllegalArgumentException) {
            Log.wtf(TAG, "Cannot get corresponding command from byte: $method")
            throw InternalError("Should not happen: " + e.message)
        }
        data = parcel.createByteArray()
    }

    /**
     * Replaces the path verbatim, without the '/' expansion the constructor applies.
     */
    fun setHeader(id: String) {
        this.command = id
    }

    fun setBody(data: ByteArray?) {
        this.data = data
    }

    fun unsetBody() {
        this.data = null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(command)
        parcel.writeByte(method.asRawValue().toByte())
        parcel.writeByteArray(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun hasData(): Boolean {
        val data = this.data
        // An empty array counts as no data, in line with equals.
        return data != null && data.size > 0
    }

    override fun toString(): String {
        // With a null body the result ends in a space after the command. Otherwise the body
        // follows "0x", converted by Helper.ByteArrayToHexString.
        val bodyString = if (data != null) "0x${
            data?.let {
                Helper.ByteArrayToHexString(
                    it
                )
            }
        }" else ""
        return "$method $command $bodyString"
    }

    // A null body and an empty body are considered equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Command
        if (command != other.command) return false
        if (method != other.method) return false
        val data = this.data
        val otherData = other.data
        // Each side is checked for null separately: null equals null or an empty array, and two
        // arrays compare by content.
        return if (data == null) {
            otherData == null || otherData.size == 0
        } else if (otherData == null) {
            data.size == 0
        } else {
            Arrays.equals(data, otherData)
        }
    }

    override fun hashCode(): Int {
        // Hashing a null body as an empty array keeps hashCode consistent with equals, which
        // treats the two as equal.
        return (command.hashCode() * 31 + method.hashCode()) * 31 + Arrays.hashCode(data ?: ByteArray(0))
    }

    companion object {
        private const val TAG = "CommandMessage"

        @JvmField
        val CREATOR: Parcelable.Creator<Command> = object : Parcelable.Creator<Command> {
            override fun createFromParcel(parcel: Parcel): Command? {
                return Command(parcel)
            }

            override fun newArray(size: Int): Array<Command?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun GET(header: String): Command {
            // Goes through the primary constructor, so a bare header gets the GET suffix "/4",
            // while the PUT and POST factories below get "/5".
            return Command(TapRequestFrame.MethodType.GET, header)
        }

        @JvmStatic
        fun GET(header: String, data: ByteArray?): Command {
            return Command(TapRequestFrame.MethodType.GET, header, data)
        }

        @JvmStatic
        fun PUT(header: String): Command {
            return Command(TapRequestFrame.MethodType.PUT, header, null)
        }

        @JvmStatic
        fun PUT(header: String, body: ByteArray?): Command {
            return Command(TapRequestFrame.MethodType.PUT, header, body)
        }

        @JvmStatic
        @JvmOverloads
        fun POST(header: String, body: ByteArray? = null): Command {
            return Command(TapRequestFrame.MethodType.POST, header, body)
        }

        @JvmStatic
        fun create(from: TapRequestFrame.MethodType, id: String, data: ByteArray?): Command {
            return Command(from, id, data)
        }
    }
}
