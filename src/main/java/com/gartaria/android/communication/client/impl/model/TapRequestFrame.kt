/*
 * Describes one plain tap request frame: a Header that names the method type and an object,
 * instance and resource path, followed by the payload bytes. MethodType encodes GET, POST and PUT
 * as 1 to 3 and is decoded back through EnumHelper. Equality runs from the frame through Header
 * down to Path, comparing enums and numbers by value and the payload by content.
 */
package com.gartaria.android.communication.client.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import com.gartaria.android.core.hexstr

class TapRequestFrame(
    var header: TapRequestFrame.Header,
    var payload: ByteArray

) {
    @ExperimentalUnsignedTypes
    enum class MethodType(var rawValue: UInt) : RawValuable {
        GET(0x01u),
        POST(0x02u),
        PUT(0x03u);

        override fun asRawValue(): UInt {
            return rawValue
        }

        companion object {
            @JvmStatic
            fun from(rawValue: UInt): MethodType {
                return EnumHelper.fromRawValue(rawValue, MethodType::class) as MethodType
            }
            @JvmStatic
            fun from(rawValue: Long): MethodType {
                return from(rawValue.toUInt())
            }
        }
    }

    /**
     * Addresses a resource by three numeric ids, each defaulting to zero, so Path() with no
     * arguments points at object 0, instance 0, resource 0.
     */
    open class Path(
        var objectId: UInt = 0u,
        var objectInstanceId: UInt = 0u,
        var resourceId: UInt = 0u

    ) {
        companion object {}

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Because equals requires the exact runtime class, an instance of a Path subclass
            // never equals a plain Path, even when all three ids match.
            if (javaClass != other?.javaClass) return false

            val that = other as Path;
            if (!(this.objectId==that.objectId)) return false
            if (!(this.objectInstanceId==that.objectInstanceId)) return false
            if (!(this.resourceId==that.resourceId)) return false
            

            return true
        }

    }

    open class Header(
        var methodType: TapRequestFrame.MethodType,
        var path: TapRequestFrame.Path

    ) {
        companion object {}
        override fun toString(): String {
            val builder = StringBuilder("Header[")
            // The method type is printed as its numeric code rather than the enum name, so a PUT
            // header shows 3.
            builder.append(" methodType: ").append(methodType.rawValue.toString());
            builder.append(", ").append("path: ").append(path.toString());
            return builder.append(",  ").append("]").toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            val that = other as Header;
            if (!(this.methodType==that.methodType)) return false
            if (!(this.path==that.path)) return false
            

            return true
        }

    }

    companion object {}
    override fun toString(): String {
        val builder = StringBuilder("TapRequestFrame[")
        builder.append(" header: ").append(header.toString());
        builder.append(", ").append("payload: ").append(payload.hexstr);
        return builder.append(",  ").append("]").toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val that = other as TapRequestFrame;
        if (!(this.header==that.header)) return false
        if (!(this.payload.contentEquals(that.payload))) return false 
        

        return true
    }

}
