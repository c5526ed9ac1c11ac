/*
 * Holds nine broken-down time fields as UInts that all default to 0. toString prints every field,
 * and equals compares them all. An instance built with no arguments therefore equals any other
 * all-default instance.
 */
package com.gartaria.android.device.device.impl.model

/**
 * External types that maps the C type `struct tm`
 */
public open class LocalTime constructor(
    public var seconds: UInt = 0U,
    public var minutes: UInt = 0U,
    public var hours: UInt = 0U,
    public var dayOfMonth: UInt = 0U,
    public var month: UInt = 0U,
    public var year: UInt = 0U,
    public var dayOfWeek: UInt = 0U,
    public var dayOfYear: UInt = 0U,
    public var isdst: UInt = 0U
) {
    override fun toString(): String {
        // All nine fields are printed in declaration order, including isdst, followed by a
        // trailing comma before the closing bracket.
        return  "LocalTime" + "[ seconds: ${this.seconds}" + ", minutes: ${this.minutes}" + ", hours: ${this.hours}" + ", dayOfMonth: ${this.dayOfMonth}" + ", month: ${this.month}" + ", year: ${this.year}" + ", dayOfWeek: ${this.dayOfWeek}" + ", dayOfYear: ${this.dayOfYear}" + ", isdst: ${this.isdst}" + ",  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Class identity is required, so a subclass with the same field values is not equal.
        if (javaClass != other?.javaClass) return false
        other as LocalTime
        // Each field is compared by value, and the first mismatch ends the check.
        if (seconds != other.seconds) return false
        if (minutes != other.minutes) return false
        if (hours != other.hours) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (month != other.month) return false
        if (year != other.year) return false
        if (dayOfWeek != other.dayOfWeek) return false
        if (dayOfYear != other.dayOfYear) return false
        if (isdst != other.isdst) return false

        return true
    }

    public companion object
}
