/*
 * Response to a token refresh, with new access and ID tokens, the token type and ExpiresIn.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import com.google.gson.annotations.Expose

data class TokenRefreshResponse (
    @Expose var AccessToken: String,
    @Expose var IdToken: String,
    @Expose var TokenType: String,
    @Expose var ExpiresIn: Int
)
