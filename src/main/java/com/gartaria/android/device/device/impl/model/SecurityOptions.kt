/*
 * Carries five independent boolean security flags, each false by default, that can be set through
 * named constructor arguments or later through the mutable properties; equality and the text form
 * cover every flag.
 */
package com.gartaria.android.device.device.impl.model

open class SecurityOptions {
    companion object

    /**
     * Indicate if SCRAM login is activated
     */
    var scramActivated: Boolean = false

    /**
     * Indicate if client needs to hash password
     */
    var hashPassword: Boolean = false

    /**
     * Disable the factory reset via a hardware pin
     */
    var disableHardwareFactoryReset: Boolean = false

    /**
     * Disable login with UID
     */
    var disableLoginWithUID: Boolean = false

    /**
     * Disable the factory reset of the resources
     */
    var disableResourceFactoryReset: Boolean = false

    /**
     * Each flag defaults to false, so a caller passing only scramActivated = true gets an object
     * with that one flag set and the other four cleared.
     */
    constructor(scramActivated: Boolean = false,
                hashPassword: Boolean = false,
                disableHardwareFactoryReset: Boolean = false,
                disableLoginWithUID: Boolean = false,
                disableResourceFactoryReset: Boolean = false) {
        this.scramActivated = scramActivated
        this.hashPassword = hashPassword
        this.disableHardwareFactoryReset = disableHardwareFactoryReset
        this.disableLoginWithUID = disableLoginWithUID
        this.disableResourceFactoryReset = disableResourceFactoryReset
    }

    override fun toString(): String {
        return "SecurityOptions[ scramActivated: ${scramActivated}, hashPassword: ${hashPassword}, disableHardwareFactoryReset: ${disableHardwareFactoryReset}, disableLoginWithUID: ${disableLoginWithUID}, disableResourceFactoryReset: ${disableResourceFactoryReset},  ]"
    }

    /**
     * Two instances are equal only when they have the same runtime class and all five flags match;
     * because javaClass is compared, a subclass instance is never equal to a plain
     * SecurityOptions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SecurityOptions
        if (scramActivated != other.scramActivated) return false
        if (hashPassword != other.hashPassword) return false
        if (disableHardwareFactoryReset != other.disableHardwareFactoryReset) return false
        if (disableLoginWithUID != other.disableLoginWithUID) return false
        if (disableResourceFactoryReset != other.disableResourceFactoryReset) return false
        return true
    }
}
