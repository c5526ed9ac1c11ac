package com.gartaria.android.tapcloudplatform.service.auth

import okhttp3.Request

/**
 * addHeader appends, so any Authorization header already on the request is kept.
 */
internal fun Request.Builder.addAccessToken(accessToken: String): Request.Builder = this.addHeader(
    "Authorization",
    String.format("Bearer %s", accessToken)
)
