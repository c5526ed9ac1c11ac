/*
 * Holds a major, minor and patch number, each defaulting to zero. Two instances are equal only
 * when their classes match exactly and all three numbers match.
 */
package com.gartaria.android.device.device.impl.model

class TapVersion (
        var major: UInt = 0u,
        var minor: UInt = 0u,
        var patch: UInt = 0u) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TapVersion

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false

        return true
    }

    companion object {

    }
}
