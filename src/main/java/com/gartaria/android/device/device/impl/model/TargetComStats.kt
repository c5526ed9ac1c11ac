/*
 * Holds two unsigned counters, one for failed and one for successful communications, both starting
 * at zero. Instances can be printed as text, and two are equal when both counts and the class
 * match.
 */
package com.gartaria.android.device.device.impl.model

class TargetComStats (
        var nbFailCom: UInt = 0u,
        var nbSuccessfulCom: UInt = 0u) {


    override fun toString(): String {
        // For example, 2 failures and 5 successes print as "TargetComStats[ nbFailCom: 2,
        // nbSuccessfulCom: 5,  ]".
        return "TargetComStats[ " +
                   "nbFailCom: " + this.nbFailCom.toString() + ", " +
                   "nbSuccessfulCom: " + this.nbSuccessfulCom.toString() + ", " +
            " ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TargetComStats

        if (nbFailCom != other.nbFailCom) return false
        if (nbSuccessfulCom != other.nbSuccessfulCom) return false

        return true
    }

    companion object {

    }
}
