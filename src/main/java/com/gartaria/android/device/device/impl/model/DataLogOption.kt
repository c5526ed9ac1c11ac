/*
 * Groups five boolean data-log options, all off by default. toString lists every flag, and equals
 * compares them one field at a time.
 */
package com.gartaria.android.device.device.impl.model

open class DataLogOption (
        var security:Boolean  =false,
        var qos:Boolean  =false,
        var logOnChange:Boolean  =false,
        var rollingMode:Boolean  =false,
        var autorun:Boolean  =false
)  {

    override fun toString(): String {
        return "DataLogOption[ security: $security, qos: $qos, logOnChange: $logOnChange, rollingMode: $rollingMode, autorun: $autorun,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Checking javaClass instead of using is keeps subclasses of this open class unequal to it
        // even when all five flags match.
        if (javaClass != other?.javaClass) return false
        other as DataLogOption
        if (security != other.security) return false
        if (qos != other.qos) return false
        if (logOnChange != other.logOnChange) return false
        if (rollingMode != other.rollingMode) return false
        return autorun == other.autorun
    }
    
    companion object {
    }
}
