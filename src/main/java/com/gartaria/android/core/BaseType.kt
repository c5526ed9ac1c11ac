/*
 * Adds hex conversion properties that delegate to Helper in both directions.
 */
package com.gartaria.android.core

import com.gartaria.android.core.util.Helper

inline val ByteArray.hexstr: String get() = Helper.ByteArrayToHexString(this)
inline val String.hexbytes: ByteArray get() = Helper.HexStringToByteArray(this)
