package com.gartaria.android.tapcloudplatform.service.auth

import okhttp3.Request

/**
 * header replaces, so a retried request carries only the new token.
 */
internal fun Request.Builder.addAccessToken(accessToken: String): Request.Builder = this.header(
    "Authorization",
    String.format("Bearer %s", accessToken)
)
