/*
 * Contract for holding the current Token: read it, save it, replace only its access token, or
 * delete it.
 */
package com.gartaria.android.tapcloudplatform.service.auth

interface TokenRepository {
    val token: Token?
    fun saveToken(token: Token)
    fun updateAccessToken(accessToken: String)
    fun deleteToken()
}
