/*
 * Holds the token only in a field, so it is lost with the instance.
 */
package com.gartaria.android.tapcloudplatform.service.auth

class MemoryTokenRepository : TokenRepository {
    private var _token: Token? = null

    override val token: Token?
        get() = _token

    override fun saveToken(token: Token) {
        this._token = token
    }

    override fun deleteToken() {
        this._token = null
    }

    /**
     * Mutates the held Token in place; without a saved token nothing happens.
     */
    override fun updateAccessToken(accessToken: String) {
        _token?.accessToken = accessToken
    }
}
