/*
 * Gson model of an error reply from the service; both fields are nullable, so a missing key leaves
 * that field null.
 */
package com.gartaria.android.tapcloudplatform.service.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorResponse (
    @Expose @SerializedName("message") var message: String?,
    @Expose @SerializedName("code") var code: String?
)
