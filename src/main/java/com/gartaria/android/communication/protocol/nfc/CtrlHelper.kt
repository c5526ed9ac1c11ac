/*
 * Wraps one control byte and sets, clears and tests bit flags in it; toString lists every constant
 * of the given enum with whether its bits are set.
 */
package com.gartaria.android.communication.protocol.nfc

open class CtrlHelper<ClassType, EnumType : Enum<EnumType>>(
    var data: Byte,
    val enumClass: Class<EnumType>) {

    fun setFlag(flag: FlagType, enabled: Boolean): CtrlHelper<ClassType, EnumType> {
        // Clearing ANDs with the inverted mask, so data 0x05 with flag 0x04 disabled becomes 0x01.
        data = if (enabled) {
            (data.toInt() or flag.value().toInt()).toByte()
        }
        else {
            (data.toInt() and flag.value().toInt().inv()).toByte()
        }
        return this
    }

    fun hasFlag(flag: FlagType): Boolean {
        return (data.toInt() and flag.value().toInt()).toByte() == flag.value()
    }

    override fun toString(): String {
        var str = ""
        enumClass.enumConstants?.forEach{ e -> str += "${e.name}=${this.hasFlag(e as FlagType)};" }

        return str
    }

}
