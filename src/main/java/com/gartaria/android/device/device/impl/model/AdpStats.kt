/*
 * Models a statistics snapshot as a tree of mutable classes: AdpStats holds a Header (which nests
 * a Version), a State, Uart, Usb and Com counter groups, an Intern group and two raw byte arrays.
 * Numeric fields are UInt counters that default to zero, while ByteArray fields keep their bytes
 * unparsed. Every class overrides toString to print a labelled, nested form, with byte arrays
 * rendered through the imported hexstr extension. Every class also overrides equals to compare
 * field by field, using Arrays.equals so that arrays match by content rather than by identity.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.core.hexstr
import java.util.Arrays

/**
 * Root of the snapshot. All properties are var, so an instance can be refilled in place, and the
 * result of equals can change after a property is reassigned.
 */
open class AdpStats(
    var header: Header,
    var state: State,
    var uart: Uart,
    var usb: Usb,
    var current: ByteArray,
    var com: Com,
    var battery: ByteArray,
    var intern: Intern
) {
    /**
     * Nested objects print through their own toString, so the output nests, for example "AdpStats[
     * header: Header[ version: Version[ ... ], ... ], ... ]". Each entry, the last included, ends
     * in ", ", which leaves a trailing comma before the closing bracket.
     */
    override fun toString(): String {
        return "AdpStats[ " +
                "header: ${header}, " +
                "state: ${state}, " +
                "uart: ${uart}, " +
                "usb: ${usb}, " +
                "current: ${current?.hexstr}, " +
                "com: ${com}, " +
                "battery: ${battery?.hexstr}, " +
                "intern: ${intern}, " +
                " ]"
    }

    /**
     * Checks identity first, then the exact runtime class, then each property in declaration
     * order, and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact classes, so an instance of a subclass of this open class never
        // equals a base instance with the same fields, and the check gives the same answer in both
        // directions.
        if (javaClass != other?.javaClass) return false

        other as AdpStats

        if (header != other.header) return false
        if (state != other.state) return false
        if (uart != other.uart) return false
        if (usb != other.usb) return false
        // On arrays, plain != compares references, so Arrays.equals is used instead: two distinct
        // arrays both holding bytes 01 02 compare equal here, while arrays of different lengths do
        // not.
        if (current != null) {
            if (other.current == null) return false
            if (!Arrays.equals(current, other.current)) return false
        } else if (other.current != null) return false
        if (com != other.com) return false
        // Same content comparison as for current, applied to the battery bytes.
        if (battery != null) {
            if (other.battery == null) return false
            if (!Arrays.equals(battery, other.battery)) return false
        } else if (other.battery != null) return false
        if (intern != other.intern) return false

        return true
    }

    /**
     * Pairs a Version with an errorCode that defaults to 0 when not given.
     */
    open class Header(var version: Version, var errorCode: UInt = 0u) {
        public override fun toString(): String {
            return "Header[ " +
                    "version: ${version}, " +
                    "errorCode: ${errorCode}, " +
                    " ]"
        }

        /**
         * The version comparison delegates to Version.equals, so two headers with separately built
         * but matching versions are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Header

            if (version != other.version) return false
            if (errorCode != other.errorCode) return false

            return true
        }

        companion object
    }

    /**
     * Three-part version number; with no arguments it is 0.0.0.
     */
    open class Version(var major: UInt = 0u, var minor: UInt = 0u, var patch: UInt = 0u) {
        public override fun toString(): String {
            return "Version[ " +
                    "major: ${major}, " +
                    "minor: ${minor}, " +
                    "patch: ${patch}, " +
                    " ]"
        }

        /**
         * Compares the parts in order: 1.2.3 against 1.2.4 passes major and minor and fails on
         * patch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Version

            if (major != other.major) return false
            if (minor != other.minor) return false
            if (patch != other.patch) return false

            return true
        }

        companion object
    }

    /**
     * Holds a single flag that defaults to false.
     */
    open class State(var usbDisconnected: Boolean = false) {
        public override fun toString(): String {
            return "State[ " +
                    "usbDisconnected: ${usbDisconnected}, " +
                    " ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as State

            // With only one field, equality means the two flags match.
            if (usbDisconnected != other.usbDisconnected) return false

            return true
        }

        companion object
    }

    /**
     * Seven independent UInt counters, each defaulting to zero, so Uart() builds an all-zero
     * group.
     */
    open class Uart(
        var nbPartityError: UInt = 0u,
        var nbNoiseError: UInt = 0u,
        var nbFrameError: UInt = 0u,
        var nbDmaError: UInt = 0u,
        var nbTxError: UInt = 0u,
        var nbRxError: UInt = 0u,
        var nbOverRun: UInt = 0u
    ) {
        public override fun toString(): String {
            return "Uart[ " +
                    "nbPartityError: ${nbPartityError}, " +
                    "nbNoiseError: ${nbNoiseError}, " +
                    "nbFrameError: ${nbFrameError}, " +
                    "nbDmaError: ${nbDmaError}, " +
                    "nbTxError: ${nbTxError}, " +
                    "nbRxError: ${nbRxError}, " +
                    "nbOverRun: ${nbOverRun}, " +
                    " ]"
        }

        /**
         * All seven counters must match. Unsigned values compare by value, so counters set
         * separately to the same number are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Uart

            if (nbPartityError != other.nbPartityError) return false
            if (nbNoiseError != other.nbNoiseError) return false
            if (nbFrameError != other.nbFrameError) return false
            if (nbDmaError != other.nbDmaError) return false
            if (nbTxError != other.nbTxError) return false
            if (nbRxError != other.nbRxError) return false
            if (nbOverRun != other.nbOverRun) return false

            return true
        }

        companion object
    }

    /**
     * Six UInt counters, each defaulting to zero.
     */
    open class Usb(
        var nbFail: UInt = 0u,
        var nbTimeout: UInt = 0u,
        var nbError: UInt = 0u,
        var nbUnknownClass: UInt = 0u,
        var nbDisconnect: UInt = 0u,
        var nbOff: UInt = 0u
    ) {
        public override fun toString(): String {
            return "Usb[ " +
                    "nbFail: ${nbFail}, " +
                    "nbTimeout: ${nbTimeout}, " +
                    "nbError: ${nbError}, " +
                    "nbUnknownClass: ${nbUnknownClass}, " +
                    "nbDisconnect: ${nbDisconnect}, " +
                    "nbOff: ${nbOff}, " +
                    " ]"
        }

        /**
         * Equal only when all six counters match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Usb

            if (nbFail != other.nbFail) return false
            if (nbTimeout != other.nbTimeout) return false
            if (nbError != other.nbError) return false
            if (nbUnknownClass != other.nbUnknownClass) return false
            if (nbDisconnect != other.nbDisconnect) return false
            if (nbOff != other.nbOff) return false

            return true
        }

        companion object
    }

    /**
     * Three UInt counters with zero defaults plus nbComAdp, which has no default, so every
     * constructor call has to supply that array.
     */
    open class Com(
        var txBufferOverRun: UInt = 0u,
        var rxBufferOverRun: UInt = 0u,
        var nbErrorSettings: UInt = 0u,
        var nbComAdp: ByteArray
    ) {
        /**
         * The three counters print as decimal numbers, and nbComAdp prints through hexstr.
         */
        public override fun toString(): String {
            return "Com[ " +
                    "txBufferOverRun: ${txBufferOverRun}, " +
                    "rxBufferOverRun: ${rxBufferOverRun}, " +
                    "nbErrorSettings: ${nbErrorSettings}, " +
                    "nbComAdp: ${nbComAdp?.hexstr}, " +
                    " ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Com

            if (txBufferOverRun != other.txBufferOverRun) return false
            if (rxBufferOverRun != other.rxBufferOverRun) return false
            if (nbErrorSettings != other.nbErrorSettings) return false
            // nbComAdp is compared by content, so two Com objects with equal counters and separate
            // arrays holding the same bytes are equal.
            if (nbComAdp != null) {
                if (other.nbComAdp == null) return false
                if (!Arrays.equals(nbComAdp, other.nbComAdp)) return false
            } else if (other.nbComAdp != null) return false

            return true
        }

        companion object
    }

    /**
     * Every field is a raw ByteArray with no default, so all eight must be passed, and none is
     * decoded into a number here.
     */
    open class Intern(
        var time: ByteArray,
        var nbBoots: ByteArray,
        var nbShutdown: ByteArray,
        var nbAdpFault: ByteArray,
        var nbAdpMemFault: ByteArray,
        var nbAdpBusFault: ByteArray,
        var nbAdpUsageFault: ByteArray,
        var temperature: ByteArray
    ) {
        /**
         * All eight arrays print through hexstr, in declaration order.
         */
        public override fun toString(): String {
            return "Intern[ " +
                    "time: ${time?.hexstr}, " +
                    "nbBoots: ${nbBoots?.hexstr}, " +
                    "nbShutdown: ${nbShutdown?.hexstr}, " +
                    "nbAdpFault: ${nbAdpFault?.hexstr}, " +
                    "nbAdpMemFault: ${nbAdpMemFault?.hexstr}, " +
                    "nbAdpBusFault: ${nbAdpBusFault?.hexstr}, " +
                    "nbAdpUsageFault: ${nbAdpUsageFault?.hexstr}, " +
                    "temperature: ${temperature?.hexstr}, " +
                    " ]"
        }

        /**
         * Applies the same content comparison to each of the eight arrays in declaration order. A
         * single differing byte in any one of them, or a length difference, makes the result
         * false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Intern

            if (time != null) {
                if (other.time == null) return false
                if (!Arrays.equals(time, other.time)) return false
            } else if (other.time != null) return false
            if (nbBoots != null) {
                if (other.nbBoots == null) return false
                if (!Arrays.equals(nbBoots, other.nbBoots)) return false
            } else if (other.nbBoots != null) return false
            if (nbShutdown != null) {
                if (other.nbShutdown == null) return false
                if (!Arrays.equals(nbShutdown, other.nbShutdown)) return false
            } else if (other.nbShutdown != null) return false
            if (nbAdpFault != null) {
                if (other.nbAdpFault == null) return false
                if (!Arrays.equals(nbAdpFault, other.nbAdpFault)) return false
            } else if (other.nbAdpFault != null) return false
            if (nbAdpMemFault != null) {
                if (other.nbAdpMemFault == null) return false
                if (!Arrays.equals(nbAdpMemFault, other.nbAdpMemFault)) return false
            } else if (other.nbAdpMemFault != null) return false
            if (nbAdpBusFault != null) {
                if (other.nbAdpBusFault == null) return false
                if (!Arrays.equals(nbAdpBusFault, other.nbAdpBusFault)) return false
            } else if (other.nbAdpBusFault != null) return false
            if (nbAdpUsageFault != null) {
                if (other.nbAdpUsageFault == null) return false
                if (!Arrays.equals(nbAdpUsageFault, other.nbAdpUsageFault)) return false
            } else if (other.nbAdpUsageFault != null) return false
            if (temperature != null) {
                if (other.temperature == null) return false
                if (!Arrays.equals(temperature, other.temperature)) return false
            } else if (other.temperature != null) return false

            return true
        }

        companion object
    }

    /**
     * The root class also declares an empty companion object, like each nested class; members can
     * be added to these only through extension declarations.
     */
    companion object
}
