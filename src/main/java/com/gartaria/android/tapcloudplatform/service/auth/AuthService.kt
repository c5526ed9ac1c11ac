/*
 * Retrofit calls for login, signup and token refresh; login and refresh post to the same
 * oauth/token path and differ only in body type.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthService {
    @POST("oauth/token")
    fun login(@Body body: TokenLoginBody): Call<TokenLoginResponse>

    @POST("auth/signup")
    fun signUp(@Body body: SignUpBody): Call<SignUpResponse>

    /**
     * Returns an unexecuted Call; TokenAuthenticator runs it synchronously.
     */
    @POST("oauth/token")
    fun refreshToken(@Body body: TokenRefreshBody): Call<TokenRefreshResponse>

}
