/*
 * Models a command APDU as a mutable header of five unsigned fields plus a data byte array, with
 * value semantics for logging, comparing and hashing. Both toString methods build their text with
 * a StringBuilder. The outer one embeds the header's own text and the data in its hexstr form.
 * equals and hashCode handle the data by content, so two requests built separately from equal
 * bytes are equal and share a hash.
 */
package com.gartaria.android.communication.client.impl.model

import com.gartaria.android.core.hexstr

class ApduRequest(
        var header: Header,
        var data: ByteArray
) {
    /**
     * Every field defaults to 0, so a Header() built with no arguments has cla, ins, p1, p2 and lc
     * all zero until the caller sets them.
     */
    class Header(
            var cla: UInt = 0u,
            var ins: UInt = 0u,
            var p1: UInt = 0u,
            var p2: UInt = 0u,
            var lc: UInt = 0u
    ) {
        /**
         * UInt.toString prints each value in decimal, so a cla of 0x80 appears as 128.
         */
        override fun toString(): String {
            var builder = StringBuilder()

            builder.append("Header[ ")

            builder.append("cla: ")
            builder.append(cla.toString()).append(", ")

            builder.append("ins: ")
            builder.append(ins.toString()).append(", ")

            builder.append("p1: ")
            builder.append(p1.toString()).append(", ")

            builder.append("p2: ")
            builder.append(p2.toString()).append(", ")

            builder.append("lc: ")
            builder.append(lc.toString()).append(", ")

            builder.append(" ]")

            return builder.toString()
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Header

            if (cla != other.cla) return false
            if (ins != other.ins) return false
            if (p1 != other.p1) return false
            if (p2 != other.p2) return false
            if (lc != other.lc) return false

            return true
        }

        /**
         * All fields are var, so changing any of them while the header is stored in a hash-based
         * set or map changes its hash; it must not be mutated while stored.
         */
        override fun hashCode(): Int {
            var result = cla.hashCode()
            result = 31 * result + ins.hashCode()
            result = 31 * result + p1.hashCode()
            result = 31 * result + p2.hashCode()
            result = 31 * result + lc.hashCode()
            return result
        }


        companion object {

        }
    }

    override fun toString(): String {
        var builder = StringBuilder()

        builder.append("ApduRequest[ ")

        builder.append("header: ")
        builder.append(header.toString()).append(", ")

        builder.append("data: ")
        builder.append(data.hexstr).append(", ")

        builder.append(" ]")

        return builder.toString()
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApduRequest

        if (header != other.header) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }


    companion object {

    }
}
