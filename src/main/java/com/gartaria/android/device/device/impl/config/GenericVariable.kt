/*
 * Extends MemoryInfo with a mutable acquisition frequency that defaults to 100.
 */
package com.gartaria.android.device.device.impl.config

import com.gartaria.android.device.device.impl.model.MemoryInfo
import com.gartaria.android.device.device.impl.model.VariableFormat

/**
 * Passes nb before dataType to MemoryInfo, the reverse of its own parameter order.
 */
open class GenericVariable(
    address: UInt = 0u,
    dataType: VariableFormat = VariableFormat._32_BITS,
    nb: UInt = 1u,
    freq: Int = 100
) : MemoryInfo(address, nb, dataType) {
    var acqFreq: Int = freq

    override fun toString(): String {
        // Prints address as info and length as nbVar.
        return "Variable{" +
                "info=" + address +
                ", format=" + format +
                ", nbVar=" + length +
                ", acqFreq=" + acqFreq +
                '}'
    }
}
