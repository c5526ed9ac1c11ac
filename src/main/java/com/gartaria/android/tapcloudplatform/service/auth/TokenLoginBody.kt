/*
 * Request body for a token login: username and password, with grant_type defaulting to
 * client_credentials.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import com.google.gson.annotations.Expose

data class TokenLoginBody (
    @Expose var username: String,
    @Expose var password : String,
    @Expose var grant_type: String = "client_credentials"
)
