/*
 * Adds private Parcel helpers that store a Boolean as one byte, 1 or 0. When reading, any nonzero
 * byte counts as true.
 */
@file:JvmName("TapConfigItemKt")

package com.gartaria.android.applibrary.tap.config

import android.os.Parcel

private fun Parcel.readBoolean(): Boolean {
    return readByte() != 0.toByte()
}

private fun Parcel.writeBoolean(value: Boolean) {
    writeByte(if (value) 1 else 0)
}
