/*
 * Holds one control response: a ResultCode from the nested enum plus an unsigned parameter
 * defaulting to 0u. Codes convert both ways through RawValuable and EnumHelper, and toString shows
 * the raw code.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.converter.EnumHelper
import com.gartaria.android.communication.client.impl.converter.body.RawValuable

open class AdpControlOut (
        var resultCode:ResultCode  ,
        var param:UInt  =0u
)  {

    override fun toString(): String {
        return "AdpControlOut[ resultCode: ${resultCode.rawValue}, param: $param,  ]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AdpControlOut
        if (resultCode != other.resultCode) return false
        return param == other.param
    }
    
    @ExperimentalUnsignedTypes
    enum class ResultCode (
            var rawValue:UInt
    ): RawValuable {
        
        NONE(0u),
        /**
         * OK sits at 32768, just below every error code, while NONE alone uses 0u.
         */
        OK(32768u),
        ZIP_TIMEOUT(32769u),
        UNZIP_TIMEOUT(32770u),
        ZIP_ERROR(32771u),
        UNZIP_ERROR(32772u),
        UNKNOWN_COMMAND(32773u),
        INVALID_PARAM(32774u);

        override fun asRawValue(): UInt = this.rawValue
        companion object {
            @JvmStatic
            fun from(rawValue: Long) = from(rawValue.toUInt())
            
            @JvmStatic
            fun from(rawValue:UInt) = EnumHelper.fromRawValue(rawValue, ResultCode::class) as ResultCode
        }
    }
    
    companion object {
    }
}
