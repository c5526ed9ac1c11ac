/*
 * Persists the access and refresh tokens under two SharedPreferences keys and caches them in
 * memory. The first read of token loads from preferences lazily. saveToken and deleteToken write
 * through with apply and mark the cache loaded, so later reads stay in memory. Missing or empty
 * values load as no token.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import android.content.SharedPreferences
import android.util.Log

class SharedPreferenceTokenRepository(
    val preferences: SharedPreferences
) : TokenRepository {
    private fun loadIfNeeded(): Token?{
        if(!_isLoaded) load()
        return _token
    }

    private fun load(){
        try {
            val access = preferences.getString("accessToken", "")
            val refresh = preferences.getString("refreshToken", "")
            // Both values must be non-empty; a stored pair with only one present loads as null.
            _token = if (access.isNullOrEmpty() || refresh.isNullOrEmpty()) {
                null
            } else {
                Token(refresh, access)
            }
        } catch (e: Exception){
            Log.w("TokenRepository", "Cannot read token shared preference", e)
            // A read failure clears every key in this preferences file, not just the two token
            // keys.
            deleteToken()
        }
        _isLoaded = true
    }

    private var _isLoaded = false;
    private var _token: Token? = null

    override val token: Token?
        get() = this.loadIfNeeded()

    override fun saveToken(token: Token) {
        preferences
            .edit()
            .putString("accessToken", token.accessToken)
            .putString("refreshToken", token.refreshToken)
            .apply()
        _token = token
        _isLoaded = true
    }

    override fun deleteToken() {
        preferences.edit().clear().apply()
        _token = null
        _isLoaded = true
    }

    /**
     * Reads the field directly rather than through loadIfNeeded, so it acts only once this
     * instance has loaded or saved a token. It then rewrites both keys.
     */
    override fun updateAccessToken(accessToken: String) {
        _token?.let {
            it.accessToken = accessToken
            saveToken(it)
        }
    }
}
