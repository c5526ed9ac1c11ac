package com.gartaria.android.device.device.impl.config

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.collections4.Predicate
import kotlin.jvm.JvmField

/**
 * Every field is public and mutable, so callers can replace or share the variables list
 * directly and bypass add and clear.
 */
open class Bundle(
  var id: UInt,
  @JvmField
  var name: String,
  var datalogPeriod: UInt = 0u,
  @JvmField
  var variables: MutableList<VariableConfig<*>> = ArrayList()
) {
  fun add(variable: VariableConfig<*>): Bundle {
    variables.add(variable)
    return this
  }

  fun clear(): Bundle {
    variables.clear()
    return this
  }

  /**
   * Returns the first variable whose id equals variableId, or null if none matches; any later
   * duplicates are never returned.
   */
  fun getVariableById(variableId: Int): VariableConfig<*>? {
    return CollectionUtils.find(variables, Predicate { variable -> variableId == variable.id })
  }

  override fun toString(): String {
    return "Bundle{" +
        "id=" + id +
        ", name='" + name + '\'' +
        ", datalogPeriod=" + datalogPeriod +
        ", variables=" + variables +
        '}'
  }
}
