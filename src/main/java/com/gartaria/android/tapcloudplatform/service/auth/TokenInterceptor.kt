/*
 * Adds the stored access token as a Bearer Authorization header to each outgoing request. With no
 * token the request passes through unchanged. The repository is read on every call, so a refreshed
 * token applies from the next request.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor constructor(
  private val tokenRepository: TokenRepository) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val accessToken = tokenRepository.token?.accessToken
    if (accessToken != null) {
      return chain.proceed(chain.request().newBuilder()
        .addAccessToken(accessToken)
        .build());
    } else {
      return chain.proceed(chain.request());
    }
  }
}
