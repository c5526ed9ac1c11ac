/*
 * Response to a token login, carrying the signed-in user and the access, ID, refresh and Firebase
 * custom tokens.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import com.google.gson.annotations.Expose

data class TokenLoginResponse (
    @Expose var user: CloudUserModel,
    @Expose var accessToken: String,
    @Expose var idToken: String,
    @Expose var refreshToken: String,
    @Expose var firebaseCustomToken: String
)
