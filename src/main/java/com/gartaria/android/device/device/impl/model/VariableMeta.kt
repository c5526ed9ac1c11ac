package com.gartaria.android.device.device.impl.model

/**
 * Information about an exposed variable.
 *
 */
open class VariableMeta {
	/**
	 * The name of the variable.
	 */
	var name: String

	/**
	 * The variable unit (e.g. °C, Lux, Pa ...)
	 */
	var unit: String

	constructor(
		name: String,
		unit: String) {

		this.name = name
		this.unit = unit
	}

	override fun toString(): String {
		return "VariableMeta[ name: ${name}, unit: ${unit},  ]"
	}

	/**
	 * Equal only when the classes match exactly and name and unit are identical strings, with case
	 * counted.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as VariableMeta

		if (name != other.name) return false
		if (unit != other.unit) return false

		return true
	}

	companion object {
	}
}
