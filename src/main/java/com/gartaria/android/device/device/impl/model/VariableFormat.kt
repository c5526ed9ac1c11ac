/*
 * Maps width codes 0 to 3 to the four format constants and back; both from overloads end in the
 * UInt lookup through EnumHelper.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

import kotlin.ExperimentalUnsignedTypes

/**
 * This enum describes the different formats a variable can have.
 *
 */
@ExperimentalUnsignedTypes
enum class VariableFormat(var rawValue: UInt) : RawValuable {
	_1_BIT(0U),
	_8_BITS(1U),
	_16_BITS(2U),
	_32_BITS(3U) ;

	override fun asRawValue(): UInt = rawValue

	companion object {
		@JvmStatic
		fun from(rawValue: Long): VariableFormat {
			// toUInt keeps the low 32 bits, so 4294967298L becomes 2U and maps to _16_BITS.
			return from(rawValue.toUInt())
		}

		@JvmStatic
		fun from(rawValue: UInt): VariableFormat {
			return EnumHelper.fromRawValue(rawValue, VariableFormat::class)!!
		}
	}
}
