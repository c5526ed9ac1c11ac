/*
 * Gson-mapped reply to the signup call, holding username and password.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import com.google.gson.annotations.Expose

data class SignUpResponse (
    @Expose
    var username: String,
    @Expose
    var password: String
    )
