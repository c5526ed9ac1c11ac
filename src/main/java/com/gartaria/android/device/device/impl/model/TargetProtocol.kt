/*
 * Maps target protocol codes to enum constants and back; both from overloads end in the UInt
 * lookup through EnumHelper, and a null result from it is turned into an exception by !!.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

import kotlin.ExperimentalUnsignedTypes

/**
 * Target communication protocol
 */
@ExperimentalUnsignedTypes
enum class TargetProtocol(var rawValue: UInt) : RawValuable {
	SWD(0U),
	S3P(1U),
	JTAG(2U),
	MODBUS(3U),
	DIRECT_IO(4U),
	/**
	 * The codes skip 5 and put NONE at 255, so only the listed values have a constant.
	 */
	SERIAL(6U),
	CUSTOM(7U),
	NONE(255U) ;

	override fun asRawValue(): UInt = rawValue

	companion object {
		@JvmStatic
		fun from(rawValue: Long): TargetProtocol {
			return from(rawValue.toUInt())
		}

		@JvmStatic
		fun from(rawValue: UInt): TargetProtocol {
			return EnumHelper.fromRawValue(rawValue, TargetProtocol::class)!!
		}
	}
}
