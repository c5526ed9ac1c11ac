/*
 * Holds five independent on/off LoRa settings as mutable flags and gives them value semantics:
 * equals and hashCode both use the same five fields in the same order, and toString prints each
 * one.
 */
package com.gartaria.android.device.device.impl.model

open class LoraConfig (
    var classA: Boolean = false,
    var classB: Boolean = false,
    var classC: Boolean = false,
    var dataLoggingEnabled: Boolean = false,
    var singlePacketEnabled: Boolean = false,
) {
    companion object {}

    override fun toString(): String {
        return "LoraConfig[ classA: $classA, classB: $classB, classC: $classC, dataLoggingEnabled: $dataLoggingEnabled, singlePacketEnabled: $singlePacketEnabled,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing runtime classes instead of using an is-check means a subclass instance never
        // equals a plain LoraConfig, even with identical flags.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as LoraConfig
        if (classA != other.classA)
            return false
        if (classB != other.classB)
            return false
        if (classC != other.classC)
            return false
        if (dataLoggingEnabled != other.dataLoggingEnabled)
            return false
        if (singlePacketEnabled != other.singlePacketEnabled)
            return false
        return true
    }

    /**
     * Uses the multiply-by-31 chain, so configs that are equal under equals always hash alike. The
     * flags are var, so changing one after the object is put in a hash set or map changes its
     * hash.
     */
    override fun hashCode(): Int {
        var result = classA.hashCode()
        result = 31 * result + classB.hashCode()
        result = 31 * result + classC.hashCode()
        result = 31 * result + dataLoggingEnabled.hashCode()
        result = 31 * result + singlePacketEnabled.hashCode()
        return result
    }
}
