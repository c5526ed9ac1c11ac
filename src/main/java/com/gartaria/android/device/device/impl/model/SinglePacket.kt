/*
 * Models one packet as plain mutable data: a send time, a Header holding length, id, config
 * version, type, flags, sender and salt, and a Payload holding log time, size, data bytes, padding
 * bytes and CRC. Nothing here encodes, decodes or checks these fields against each other. toString
 * and equals only render and compare them field by field, and the packet's own output nests the
 * Header and Payload results. PacketType maps each message type to its unsigned raw value through
 * RawValuable and EnumHelper.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import com.gartaria.android.core.hexstr

/// \\ingroup model
open class SinglePacket (
        var sendTime : UInt = 0.toUInt(),
        var header : Header,
        var payload : Payload
) {

    override fun toString(): String {
        return "SinglePacket[ sendTime: ${sendTime}, header: ${header.toString()}, payload: ${payload.toString()},  ]"
    }

    /**
     * Equality requires the exact same runtime class, so an instance of a subclass of this open
     * class never equals a plain SinglePacket, even with equal fields; header and payload are then
     * compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as SinglePacket

        if (sendTime != other.sendTime) return false
        if (header != other.header) return false
        if (payload != other.payload) return false

        return true
    }

    open class Header(
            var packetLength: UInt = 0.toUInt(),
            var packetId: UInt = 0.toUInt(),
            var configVersion: UInt = 0.toUInt(),
            var messageType: PacketType,
            var isExtended: Boolean = false,
            var encryption: Boolean = false,
            var ack: Boolean = false,
            var senderId: UInt = 0.toUInt(),
            var salt: UInt = 0.toUInt()
    ) {

        override fun toString(): String {
            // The message type is printed as its raw number, for example 3 for CODE_EXEC, rather
            // than its enum name.
            return "Header[ packetLength: ${packetLength}, packetId: ${packetId}, configVersion: ${configVersion}, messageType: ${messageType.rawValue}, isExtended: ${isExtended}, encryption: ${encryption}, ack: ${ack}, senderId: ${senderId}, salt: ${salt},  ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            other as Header

            if (packetLength != other.packetLength) return false
            if (packetId != other.packetId) return false
            if (configVersion != other.configVersion) return false
            if (messageType != other.messageType) return false
            if (isExtended != other.isExtended) return false
            if (encryption != other.encryption) return false
            if (ack != other.ack) return false
            if (senderId != other.senderId) return false
            if (salt != other.salt) return false

            return true
        }

        companion object {
        }
    }

    open class Payload(
            var logTime: UInt = 0.toUInt(),
            var dataSize: UInt = 0.toUInt(),
            var data: ByteArray,
            var padding: ByteArray,
            var crc: UInt = 0.toUInt()
    ) {

        override fun toString(): String {
            return "Payload[ logTime: ${logTime}, dataSize: ${dataSize}, data: ${data?.hexstr}, padding: ${padding?.hexstr}, crc: ${crc},  ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            other as Payload

            if (logTime != other.logTime) return false
            if (dataSize != other.dataSize) return false
            // On a ByteArray, == compares references, so contentEquals is used to compare data and
            // padding byte by byte.
            if (!data.contentEquals(other.data)) return false
            if (!padding.contentEquals(other.padding)) return false
            if (crc != other.crc) return false

            return true
        }

        companion object {
        }
    }

    companion object {
    }
    @ExperimentalUnsignedTypes
        enum class PacketType (var rawValue: UInt) : RawValuable {
        DATA_LOG(1.toUInt()),
        COMMAND(2.toUInt()),
        CODE_EXEC(3.toUInt()),
        CONF_UPDATE(4.toUInt()),
        SECURITY_TOKEN(5.toUInt()),
        TARGET_FW_UPDATE(6.toUInt()),
        MASK(7.toUInt());

        override fun asRawValue(): UInt = rawValue

        companion object {

            @JvmStatic
            fun from(rawValue: Long): PacketType {
                // toUInt keeps only the low 32 bits of the Long, so 4294967297 becomes 1, and the
                // lookup then sees the raw value of DATA_LOG.
                return from(rawValue.toUInt())
            }

            @JvmStatic
            fun from(rawValue: UInt): PacketType {
                // How the raw value is resolved, including a value that matches no constant, is
                // left to EnumHelper.fromRawValue.
                return EnumHelper.fromRawValue(rawValue, PacketType::class)
            }
        }
    }

}
