/*
 * Builds messages for a value that matches no constant of an enum. Each message lists the
 * available constants with their ordinal, or with their raw value when built through the
 * companion.
 */
package com.gartaria.android.communication.client.impl.converter

import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import kotlin.reflect.KClass

class UnexpectedOrdinalValueException constructor(
    value: UInt,
    kc: KClass<out Enum<*>>
) : IllegalArgumentException(
    "Unexpected value $value. Available values are ${kc.java.enumConstants?.joinToString(", ") {"${it.name} (${it.ordinal})"} }"
) {
    companion object {
        /**
         * Returns a plain IllegalArgumentException rather than this class, and shows each
         * constant's asRawValue in place of its ordinal.
         */
        fun <T, RawType> fromRawValue(value: RawType, clazz: KClass<out T>): Throwable where T : Enum<*>, T: RawValuable= IllegalArgumentException(
            "Unexpected value $value. Available values are ${clazz.java.enumConstants?.joinToString(", ", transform = {
                "${it.name} (${it.asRawValue()})"
            }) }"
        )
    }
}
