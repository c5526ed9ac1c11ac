/*
 * Packs a list of flag values into one integer by OR-ing their raw values and writes it as size
 * bytes through Helper. decode reads the integer back and returns each mapping entry whose bits
 * are all set in it.
 */
package com.gartaria.android.communication.client.impl.converter.body

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.util.Helper

import java.util.LinkedList

class EnumListConverter<T : RawValuable>(
        var size: Int,
        var mapping: Array<T>
) : BodyConverter<List<T>> {
    override fun encode(values: List<T>): ByteArray {
        return Helper.IntToOpaque(values.fold(0u) { acc, valuable -> acc or valuable.asRawValue() }.toInt(), size);
    }

    override fun decode(data: ByteArray?) : List<T> {
        val value = Helper.OpaqueToInt(data);
        val list: MutableList<T> = LinkedList<T>();
        mapping.forEach {
            val enumValue = it.asRawValue().toInt();
            // A zero raw value would match any value, so it is kept only when the decoded value is
            // itself zero; with raw values 1 and 4, the value 5 yields both entries.
            if (enumValue == 0) {
                if (value == 0) list.add(it);
            } else if (value and enumValue == enumValue){
                list.add(it)
            }
        }
        return list;
    }
}
