/*
 * Keeps a registry of bundle interactions keyed by alias or bundle name, all sharing one bundle
 * service. Each add method replaces any entry with the same key and returns the manager for
 * chaining.
 */
package com.gartaria.android.device.device.impl.targetvariable

import com.gartaria.android.device.device.api.service.definition.BundleService
import com.gartaria.android.device.device.impl.config.Bundle
import java.util.LinkedList

open class BundleManager(
        private val bundleService: BundleService
) {

    var bundles: HashMap<String, BundleInteraction> = HashMap()

    fun add(alias: String, bundle: Bundle): BundleManager {
        this.bundles[alias] = createFromConfig(bundle, bundleService)
        return this
    }

    fun add(bundle: Bundle) : BundleManager {
        this.bundles[bundle.name] = createFromConfig(bundle, bundleService)
        return this
    }

    /**
     * Builds a bare bundle config from the id alone, with no variables, so read leaves every value
     * undecoded.
     */
    fun add(alias: String, bundleId: Int) : BundleManager {
        this.bundles[alias] = BundleInteraction(
                Bundle(
                        bundleId.toUInt(),
                        "unknwon",
                        100u,
                        LinkedList()
                ), bundleService
        )
        return this
    }

    fun clear(): BundleManager {
        this.bundles.clear()
        return this
    }

    fun get(alias: String): BundleInteraction {
        // An unknown alias throws Error rather than returning null.
        return this.bundles.get(alias) ?: throw Error("Variable does not exist")
    }

    companion object {

        fun createFromConfig(bundle: Bundle, service: BundleService): BundleInteraction {
            return BundleInteraction(bundle, service)
        }
    }
}
