/*
 * Gives Java callers a RawValuable's raw value as an Int through the EnumListConverterKt class.
 */
@file:JvmName("EnumListConverterKt")

package com.gartaria.android.communication.client.impl.converter.body

public fun enumRawValue(enum: RawValuable): Int {
    return enum.asRawValue().toInt();
}
