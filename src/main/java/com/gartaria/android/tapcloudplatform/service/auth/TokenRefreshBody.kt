/*
 * Request body for a token refresh; grant_type comes first with a default, so callers pass
 * REFRESH_TOKEN by name.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import com.google.gson.annotations.Expose

data class TokenRefreshBody(
    @Expose var grant_type: String = "refresh_token",
    @Expose var REFRESH_TOKEN: String
)
