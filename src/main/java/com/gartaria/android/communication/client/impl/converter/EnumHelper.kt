/*
 * Finds enum constants by raw value or by ordinal, scanning the class's Java enum constants in
 * declared order and returning the first match.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass

class EnumHelper {
    companion object {
        @JvmStatic
        fun <T, RawType> fromRawValue(value: RawType, clazz: KClass<out T>): T where T : Enum<*>, T : RawValuable {
            // enumConstants is null for a class that is not an enum, so that case also ends in the
            // exception.
            return clazz.java.enumConstants
                ?.firstOrNull { it.asRawValue() == value }
                ?: throw UnexpectedOrdinalValueException.fromRawValue(value, clazz)
        }

        @JvmStatic
        fun <T : Enum<*>> fromOrdinal(value: UInt, clazz: KClass<out T>): T {
            // The ordinal is compared as a UInt; for example, 2u selects the third declared
            // constant.
            return clazz.java.enumConstants?.firstOrNull { it.ordinal.toUInt() == value }
                    ?: throw UnexpectedOrdinalValueException(value, clazz)
        }
    }
}
