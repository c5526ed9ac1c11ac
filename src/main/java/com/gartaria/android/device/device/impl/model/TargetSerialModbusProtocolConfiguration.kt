/*
 * Groups the settings for running Modbus over a serial link into two mutable parts: Modbus holds
 * the slave address and the register offset flag, and Serial holds the line settings. Equality and
 * toString cascade, so the outer equals compares each part through that part's own equals, and the
 * outer toString embeds each part's toString output. Serial keeps its line options as
 * SerialSettings enums and prints them by rawValue.
 */
package com.gartaria.android.device.device.impl.model

/**
 * This object contains configuration for the serial Modbus protocol.
 */
open class TargetSerialModbusProtocolConfiguration {
	var modbus: Modbus

	var serial: Serial

	constructor(
		modbus: Modbus,
		serial: Serial) {

		this.modbus = modbus
		this.serial = serial
	}

	override fun toString(): String {
		return "TargetSerialModbusProtocolConfiguration[ modbus: ${modbus.toString()}, serial: ${serial.toString()},  ]"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The classes must match exactly, so a subclass instance never equals a plain one, here or
		// in the nested classes.
		if (javaClass != other?.javaClass) return false

		other as TargetSerialModbusProtocolConfiguration

		// Delegates to Modbus.equals and Serial.equals, which compare field by field.
		if (modbus != other.modbus) return false
		if (serial != other.serial) return false

		return true
	}

	open class Modbus {

		var slave: UInt

		var offsetFirstRegister: Boolean

		constructor(
			slave: UInt = 0U,
			offsetFirstRegister: Boolean = false) {

			this.slave = slave
			this.offsetFirstRegister = offsetFirstRegister
		}

		override fun toString(): String {
			return "Modbus[ slave: ${slave}, offsetFirstRegister: ${offsetFirstRegister},  ]"
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false

			other as Modbus

			if (slave != other.slave) return false
			if (offsetFirstRegister != other.offsetFirstRegister) return false

			return true
		}

		companion object {
		}
	}

	open class Serial {
		var baudRate: UInt

		/**
		 * Because these options are typed as SerialSettings enums, they can only hold values that
		 * those enums define.
		 */
		var physicalPort: SerialSettings.PhysicalPort

		var stopBits: SerialSettings.StopBits

		var bitParity: SerialSettings.BitParity

		var dataBits: SerialSettings.DataBits

		var handshakeDelimiter: SerialSettings.HandshakeDelimiter

		var hardwareFlowControl: SerialSettings.HardwareFlowControl

		var timeout: UInt

		constructor(
			baudRate: UInt = 0U,
			physicalPort: SerialSettings.PhysicalPort,
			stopBits: SerialSettings.StopBits,
			bitParity: SerialSettings.BitParity,
			dataBits: SerialSettings.DataBits,
			handshakeDelimiter: SerialSettings.HandshakeDelimiter,
			hardwareFlowControl: SerialSettings.HardwareFlowControl,
			timeout: UInt = 0U) {
			this.baudRate = baudRate
			this.physicalPort = physicalPort
			this.stopBits = stopBits
			this.bitParity = bitParity
			this.dataBits = dataBits
			this.handshakeDelimiter = handshakeDelimiter
			this.hardwareFlowControl = hardwareFlowControl
			this.timeout = timeout
		}

		override fun toString(): String {
			// Enum options print as their raw codes and numbers print as they are, so the output
			// holds no constant names.
			return "Serial[ baudRate: ${baudRate}, physicalPort: ${physicalPort.rawValue}, stopBits: ${stopBits.rawValue}, bitParity: ${bitParity.rawValue}, dataBits: ${dataBits.rawValue}, handshakeDelimiter: ${handshakeDelimiter.rawValue}, hardwareFlowControl: ${hardwareFlowControl.rawValue}, timeout: ${timeout},  ]"
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false

			other as Serial

			if (baudRate != other.baudRate) return false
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

	companion object {
	}
}
