package com.gartaria.android.core.kotlin

/**
 * Kotlin unsigned values for Java, which holds them boxed.
 */
@OptIn(ExperimentalStdlibApi::class)
object KtType {
    @JvmStatic
    @JvmExposeBoxed
    fun toInt(value: UInt): Int = value.toInt()

    @JvmStatic
    @JvmExposeBoxed
    fun toLong(value: UInt): Long = value.toLong()
}
