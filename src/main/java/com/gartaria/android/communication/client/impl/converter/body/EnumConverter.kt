package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.converter.EnumHelper

/**
 * One byte holding the constant's ordinal.
 */
class EnumConverter<E : Enum<*>>(private val enumClass: Class<E>) : BodyConverter<E> {

    /**
     * Marks the enums a variable may hold.
     */
    interface EnumMapping

    override fun decode(body: ByteArray): E {
        return EnumHelper.fromOrdinal((body[0].toInt() and 0xFF).toUInt(), enumClass.kotlin)
    }

    override fun encode(value: E): ByteArray {
        return byteArrayOf(value.ordinal.toByte())
    }
}
