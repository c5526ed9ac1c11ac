package com.gartaria.android.device.device.impl.model

import com.gartaria.android.device.device.impl.config.Bundle

/**
 * The values of a bundle's variables, as read in one go.
 */
class BundleData(val bundle: Bundle) {
    val variables: MutableList<VariableData> = ArrayList()

    fun addVariable(variable: VariableData) {
        variables.add(variable)
    }
}
