package com.gartaria.android.communication.protocol.nfc

/**
 * A flag of an NFC control byte: the bits it stands for.
 */
interface FlagType {
    fun value(): Byte
}
