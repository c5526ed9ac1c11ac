/*
 * Carries one mutable Int offset, 0 by default, with data-class equality and copy.
 */
package com.gartaria.android.core.kaitai

data class FunctionCrc32Param(
    var offset: Int = 0
)
