/*
 * Names five app path kinds, each paired with a fixed string prefix ending in a slash.
 */
package com.gartaria.android.device.device.impl.model

@ExperimentalUnsignedTypes
enum class AppPathType (
        var rawValue:String
){
    
    PRIMER_CLOUD_WEB_APP_URL("$1/"),
    URL("$2/"),
    ANDROID_APP_ID("$4/"),
    PRIMER_CLOUD_CONFIG_URL("$5/"),
    AAR_2("$6/");
    companion object {
    }
}
