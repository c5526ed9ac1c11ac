/*
 * Holds one control request: a Command from the nested enum plus an unsigned parameter that
 * defaults to 0u. toString prints the command's raw code rather than its name.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

open class AdpControlIn (
        var command:Command  ,
        var param:UInt  =0u
)  {

    override fun toString(): String {
        return "AdpControlIn[ command: ${command.rawValue}, param: $param,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check means a subclass instance of this open
        // class never equals a plain AdpControlIn, even with identical fields.
        if (javaClass != other?.javaClass) return false
        other as AdpControlIn
        if (command != other.command) return false
        return param == other.param
    }

    override fun hashCode(): Int {
        var result = command.hashCode()
        result = 31 * result + param.hashCode()
        return result
    }
    
    @ExperimentalUnsignedTypes
    enum class Command (
            var rawValue:UInt
    ): RawValuable {
        
        NONE(0u),
        ZIP(32769u),
        UNZIP(32770u),
        SET_TRANSMISSION_BUFFER_SIZE(32771u),
        TOTAL_BUFFER_SIZE(32772u),
        GET_TRANSMISSION_BUFFER_SIZE(32773u),
        SET_RESPONSE_DELIMITER_LOW(32774u),
        SET_RESPONSE_DELIMITER_HIGH(32775u),
        SET_COMMAND_DELIMITER_LOW(32776u),
        EXEC_COMMANDS(32777u);

        override fun asRawValue(): UInt = this.rawValue
        companion object {
            @JvmStatic
            fun from(rawValue: Long) = from(rawValue.toUInt())
            
            @JvmStatic
            fun from(rawValue:UInt) = EnumHelper.fromRawValue(rawValue, Command::class) as Command
        }
    }
    
    companion object {
    }
}
