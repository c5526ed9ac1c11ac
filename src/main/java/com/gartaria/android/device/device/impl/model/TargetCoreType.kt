/*
 * Maps the core codes 0 and 1 to the two target core constants and back; both from overloads end
 * in the UInt lookup through EnumHelper.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

import kotlin.ExperimentalUnsignedTypes

/**
 * Target M0 or M1 core
 */
@ExperimentalUnsignedTypes
enum class TargetCoreType(var rawValue: UInt) : RawValuable {
	M0_CORTEX(0U),
	M1_CORTEX(1U) ;

	override fun asRawValue(): UInt = rawValue

	companion object {
		@JvmStatic
		fun from(rawValue: Long): TargetCoreType {
			return from(rawValue.toUInt())
		}

		@JvmStatic
		fun from(rawValue: UInt): TargetCoreType {
			// The !! turns a null from EnumHelper into a NullPointerException for the caller.
			return EnumHelper.fromRawValue(rawValue, TargetCoreType::class)!!
		}
	}
}
