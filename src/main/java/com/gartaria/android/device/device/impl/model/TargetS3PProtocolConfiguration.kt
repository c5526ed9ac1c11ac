/*
 * Holds the S3P settings, which are a delay that defaults to 0U and a required Mode, with
 * value-style equality and a readable dump. Mode converts its raw codes 0 and 1 through EnumHelper
 * in the same way as the other target enums.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

import kotlin.ExperimentalUnsignedTypes

/**
 * This object contains configuration for the S3P protocol.
 */
open class TargetS3PProtocolConfiguration {
	var delay: UInt

	var mode: Mode

	constructor(
		delay: UInt = 0U,
		mode: Mode) {
		this.delay = delay
		this.mode = mode
	}

	override fun toString(): String {
		// The mode is printed by its raw code, so EMULATION shows as 0.
		return "TargetS3PProtocolConfiguration[ delay: ${delay}, mode: ${mode.rawValue},  ]"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Comparing exact classes means an instance of a subclass never equals a base instance,
		// even when the fields match.
		if (javaClass != other?.javaClass) return false

		other as TargetS3PProtocolConfiguration

		if (delay != other.delay) return false
		if (mode != other.mode) return false

		return true
	}

	@ExperimentalUnsignedTypes
    enum class Mode(var rawValue: UInt) : RawValuable {
		EMULATION(0U),
		INDEXED(1U) ;

		override fun asRawValue(): UInt = rawValue

		companion object {
			@JvmStatic
			fun from(rawValue: Long): Mode {
				return from(rawValue.toUInt())
			}

			@JvmStatic
			fun from(rawValue: UInt): Mode {
				return EnumHelper.fromRawValue(rawValue, Mode::class)!!
			}
		}
	}

	companion object {
	}
}
