/*
 * Groups Modbus, serial and USB settings into one mutable value, with a nested holder class for
 * each. Every class builds its toString by joining field labels. The outer toString and equals
 * call the nested ones in turn, so printing or comparing the whole configuration walks through
 * Modbus, then Serial, then Usb and each of its aliases. Equality is checked field by field and
 * needs the exact same class on both sides.
 */
package com.gartaria.android.device.device.impl.model

class TapnpassProtocolConfiguration (
        var modbus: Modbus,
        var serial: Serial,
        var usb: Usb) {

    class Modbus (
            var slave: UInt = 0u,
            var offsetFirstRegister: Boolean = false) {

        override fun toString(): String {
            // Every field label ends with ", " before the closing " ]", so slave 1 without an
            // offset prints as "Modbus[ slave: 1, offsetFirstRegister: false,  ]".
            return "Modbus[ " +
                       "slave: " + this.slave.toString() + ", " +
                       "offsetFirstRegister: " + this.offsetFirstRegister.toString() + ", " +
                " ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass, instead of using an is check, means that null and instances of
            // any other class are never equal.
            if (javaClass != other?.javaClass) return false

            other as Modbus

            if (slave != other.slave) return false
            if (offsetFirstRegister != other.offsetFirstRegister) return false

            return true
        }

        companion object {

        }
    }

    /**
     * The six SerialSettings fields have no default and must be passed in, while the numeric and
     * flag fields default to zero or false.
     */
    class Serial (
            var baudRate: UInt = 0u,
            var identification: Boolean = false,
            var ledStatus: Boolean = false,
            var physicalPort: SerialSettings.PhysicalPort,
            var stopBits: SerialSettings.StopBits,
            var bitParity: SerialSettings.BitParity,
            var dataBits: SerialSettings.DataBits,
            var handshakeDelimiter: SerialSettings.HandshakeDelimiter,
            var hardwareFlowControl: SerialSettings.HardwareFlowControl,
            var timeout: UInt = 0u) {

        override fun toString(): String {
            // The SerialSettings fields are printed as their rawValue, not as their enum names.
            return "Serial[ " +
                       "baudRate: " + this.baudRate.toString() + ", " +
                       "identification: " + this.identification.toString() + ", " +
                       "ledStatus: " + this.ledStatus.toString() + ", " +
                       "physicalPort: " + this.physicalPort.rawValue.toString() + ", " +
                       "stopBits: " + this.stopBits.rawValue.toString() + ", " +
                       "bitParity: " + this.bitParity.rawValue.toString() + ", " +
                       "dataBits: " + this.dataBits.rawValue.toString() + ", " +
                       "handshakeDelimiter: " + this.handshakeDelimiter.rawValue.toString() + ", " +
                       "hardwareFlowControl: " + this.hardwareFlowControl.rawValue.toString() + ", " +
                       "timeout: " + this.timeout.toString() + ", " +
                " ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Serial

            if (baudRate != other.baudRate) return false
            if (identification != other.identification) return false
            if (ledStatus != other.ledStatus) return false
            // != calls equals on each SerialSettings value, and the first field that differs, in
            // declaration order, returns false.
            if (physicalPort != other.physicalPort) return false
            if (stopBits != other.stopBits) return false
            if (bitParity != other.bitParity) return false
            if (dataBits != other.dataBits) return false
            if (handshakeDelimiter != other.handshakeDelimiter) return false
            if (hardwareFlowControl != other.hardwareFlowControl) return false
            if (timeout != other.timeout) return false

            return true
        }

        companion object {

        }
    }

    class Usb (
            var aliases: List<UsbAlias>) {

        override fun toString(): String {
            // The list's own toString wraps the aliases, so a single alias prints as "Usb[
            // aliases: [UsbAlias[ pid: 1, vid: 2, equ: 3,  ]],  ]".
            return "Usb[ " +
                       "aliases: " + this.aliases.toString() + ", " +
                " ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Usb

            // List equality compares element by element, so the same aliases in a different order
            // are unequal. Each pair of elements is compared with UsbAlias.equals.
            if (aliases != other.aliases) return false

            return true
        }

        companion object {

        }
    }

    class UsbAlias (
            var pid: UInt = 0u,
            var vid: UInt = 0u,
            var equ: UInt = 0u) {

        override fun toString(): String {
            return "UsbAlias[ " +
                       "pid: " + this.pid.toString() + ", " +
                       "vid: " + this.vid.toString() + ", " +
                       "equ: " + this.equ.toString() + ", " +
                " ]"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as UsbAlias

            // Two aliases are equal only when all three numbers match, and Usb.equals relies on
            // this for every list element.
            if (pid != other.pid) return false
            if (vid != other.vid) return false
            if (equ != other.equ) return false

            return true
        }

        companion object {

        }
    }

    override fun toString(): String {
        // Each nested toString inserts its full text here, including its own trailing ",  ]".
        return "TapnpassProtocolConfiguration[ " +
                   "modbus: " + this.modbus.toString() + ", " +
                   "serial: " + this.serial.toString() + ", " +
                   "usb: " + this.usb.toString() + ", " +
            " ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TapnpassProtocolConfiguration

        // Compares in the order Modbus, Serial, Usb and returns false at the first part that
        // differs.
        if (modbus != other.modbus) return false
        if (serial != other.serial) return false
        if (usb != other.usb) return false

        return true
    }

    companion object {

    }
}
