package com.gartaria.android.device.device.impl.model

/**
 * One variable's value: decoded by its converter, else the raw bytes.
 */
data class VariableData(val id: Int, val value: Any?)
