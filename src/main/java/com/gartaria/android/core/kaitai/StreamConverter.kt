/*
 * Two-way mapping between a model and bytes: decode reads one value from a reader, and encode
 * appends to the given writer, or to a new one, and returns it.
 */
package com.gartaria.android.core.kaitai

interface StreamConverter<T> {
    fun decode(stream: TapStreamReader): T
    fun encode(
        model: T,
        stream: TapStreamWriter = TapStreamWriter()
    ): TapStreamWriter
}
