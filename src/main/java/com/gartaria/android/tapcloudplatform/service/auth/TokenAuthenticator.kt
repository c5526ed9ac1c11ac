/*
 * OkHttp authenticator that answers a challenged response by refreshing the access token
 * synchronously with the stored refresh token. On success it saves the new access token and
 * returns the original request with its Authorization header replaced, so OkHttp retries it.
 * Returning null gives up, and the challenged response reaches the caller. The callback hears when
 * the user must sign in again.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import android.util.Log

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
  val auth: AuthService,
  private val token: TokenRepository,
  private val callback: Callback
) : Authenticator {

  override fun authenticate(route: Route?, response: Response): Request? {
    try {
      val refreshToken = this.token.token?.refreshToken
      if (refreshToken == null) {
        return onNoRefreshToken(response)
      } else {
        val refreshResponse: retrofit2.Response<TokenRefreshResponse> = auth.refreshToken(TokenRefreshBody(
          REFRESH_TOKEN = refreshToken
        )).execute()
        // Retrofit gives a failed response a null body, so after the callback the branch below
        // returns null.
        if (!refreshResponse.isSuccessful) {
          callback.onUserCredentialsRequired(response)
        }
        val refreshResult = refreshResponse.body()
        if (refreshResult != null) {
          this.token.updateAccessToken(refreshResult.AccessToken)
          return response.request().newBuilder()
            .addAccessToken(refreshResult.AccessToken)
            .build()
        } else {
          return null
        }
      }

    } catch (ex: Exception) {
      Log.d("TokenAuthenticator", "Failed refresh token ", ex)
    }
    return null
  }

  private fun onNoRefreshToken(response: Response): Request? {
    callback.onUserCredentialsRequired(response)
    return null
  }

  interface Callback {
    fun onUserCredentialsRequired(response: Response)
  }
}
