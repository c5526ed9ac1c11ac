/*
 * Holds a major.minor version with an optional trailing text and compares versions by those two
 * numbers. fromString splits off the text after the first space and reads the first two
 * dot-separated parts as integers. fromStringSafe turns any parse failure into version 1.0.
 * Ordering ignores the trailing text, but equality and hashing include it.
 */
package com.gartaria.android.core.versionning

import android.util.Log

class GartaRiaVersion @JvmOverloads constructor(
    val major: Int,
    private var minor: Int,
    private val date: String? = null
) {

    fun getMinor(): Int {
        return minor
    }

    /**
     * minor feeds equals and hashCode, so changing it while the object sits in a hashed collection
     * breaks lookups.
     */
    fun setMinor(minor: Int) {
        this.minor = minor
    }

    /**
     * An odd minor marks a beta, for example 3.3 but not 3.4.
     */
    val isBeta: Boolean
        get() = (minor and 0x1) != 0

    fun isGreaterOrEqual(version: GartaRiaVersion): Boolean {
        // Minors compare as numbers, so 3.10 counts as at least 3.9.
        return major > version.major || major == version.major && minor >= version.minor
    }

    fun isGreaterOrEqual(version: String): Boolean {
        return isGreaterOrEqual(fromString(version))
    }

    override fun toString(): String {
        return if (date != null) "$major.$minor ($date)" else "$major.$minor"
    }

    companion object {
        private const val TAG = "GartaRiaVersion"

        @JvmStatic
        @Throws(InvalidGartaRiaVersionFormat::class)
        fun fromString(versionAndDateString: String?) : GartaRiaVersion{
            if (versionAndDateString == null) {
                throw InvalidGartaRiaVersionFormat()
            }
            // Splits at the first space only, so everything after it, spaces included, stays as
            // the trailing text.
            val versionAndDate =
                versionAndDateString.split(" ".toRegex(), limit = 2).toTypedArray()
            // Only the first two parts are used, so "3.1.RC1" parses as 3.1; trailing empty parts
            // are dropped, so "3." has one part and is rejected.
            val version = versionAndDate[0].split("\\.".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            if (version.size < 2) {
                throw InvalidGartaRiaVersionFormat(versionAndDateString)
            }
            // A non-numeric major or minor, as in "a.1", surfaces as the same format exception.
            return try {
                GartaRiaVersion(
                    Integer.valueOf(version[0]),
                    Integer.valueOf(version[1]),
                    if (versionAndDate.size == 2) versionAndDate[1] else null
                )
            } catch (e: NumberFormatException) {
                throw InvalidGartaRiaVersionFormat(versionAndDateString)
            }
        }

        /**
         * Parses the version, falling back to 1.0 when the format is invalid
         *
         * @param gartaRiaFirmwareVersion version from the firmware (ex: 3.3 or 3.1.RC1)
         * @return firmware version
         */
        @JvmStatic
        fun fromStringSafe(gartaRiaFirmwareVersion: String?): GartaRiaVersion {
            val gartaRiaVersion: GartaRiaVersion?
            gartaRiaVersion = try {
                fromString(gartaRiaFirmwareVersion)
            } catch (e: InvalidGartaRiaVersionFormat) {
                Log.e(TAG, "InvalidGartaRiaVersionFormat ", e)
                GartaRiaVersion(1, 0)
            }
            return gartaRiaVersion
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val version = other as GartaRiaVersion
        if (major != version.major) return false
        if (minor != version.minor) return false
        // Two versions match only when their trailing texts are both null or equal.
        return if (date != null) date == version.date else version.date == null
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + (date?.hashCode() ?: 0)
        return result
    }
}
