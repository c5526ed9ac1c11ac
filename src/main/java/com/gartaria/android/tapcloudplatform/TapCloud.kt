/*
 * Builds the cloud client from two OkHttp clients. The plain client serves only the auth service.
 * The second client adds a token interceptor and an authenticator, and the public, device and
 * firmware-update services all share it. The properties depend on each other, and Kotlin
 * initializes them top to bottom: authService must exist before tokenAuthenticator, which must
 * exist before httpClientWithAuth. Login stores the returned tokens and user, and logout deletes
 * both.
 */
package com.gartaria.android.tapcloudplatform

import com.gartaria.android.tapcloudplatform.service.auth.AuthService
import com.gartaria.android.tapcloudplatform.service.auth.SharedPreferenceUserRepository
import com.gartaria.android.tapcloudplatform.service.auth.Token
import com.gartaria.android.tapcloudplatform.service.auth.TokenAuthenticator
import com.gartaria.android.tapcloudplatform.service.auth.TokenInterceptor
import com.gartaria.android.tapcloudplatform.service.auth.TokenLoginBody
import com.gartaria.android.tapcloudplatform.service.auth.TokenLoginResponse
import com.gartaria.android.tapcloudplatform.service.auth.TokenRepository
import com.gartaria.android.tapcloudplatform.service.device.DeviceService
import com.gartaria.android.tapcloudplatform.service.firmwareupdate.FirmwareUpdateService
import com.gartaria.android.tapcloudplatform.service.public_.PublicService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class TapCloud(
        config: TapCloudConfig,
        private val tokenRepository: TokenRepository,
        private val userRepository: SharedPreferenceUserRepository,
        private val authCallback: TokenAuthenticator.Callback
    ) {

  /**
   * One instance is added to both clients, so one logging setting covers every request.
   */
  val httpLoggingInterceptor = HttpLoggingInterceptor()

  var httpClient = OkHttpClient.Builder()
      .addInterceptor(httpLoggingInterceptor)
      .build()

  val tokenInterceptor = TokenInterceptor(tokenRepository)

  /**
   * This service is built on the plain client, so its calls go out without the token interceptor
   * or the authenticator.
   */
  var authService = createRetrofit(config.baseApiUrl, httpClient)
      .create(AuthService::class.java)

  /**
   * The authenticator is given authService, which was built on the plain client.
   */
  val tokenAuthenticator = TokenAuthenticator(authService, tokenRepository, authCallback)

  var httpClientWithAuth = OkHttpClient.Builder()
      .addInterceptor(httpLoggingInterceptor)
      .addInterceptor(tokenInterceptor)
      .authenticator(tokenAuthenticator)
      .build()

  var publicService = createRetrofit(config.baseApiUrl, httpClientWithAuth)
      .create(PublicService::class.java)

  var deviceService = createRetrofit(config.baseApiUrl, httpClientWithAuth)
      .create(DeviceService::class.java)

  /**
   * This service uses its own base URL but still shares the authenticated client.
   */
  var firmwareUpdateService = createRetrofit(config.firmwareUpdateApiUrl, httpClientWithAuth).create(FirmwareUpdateService::class.java)


  fun updateAuthSession(loginResponse: TokenLoginResponse) {
    // The Token constructor takes the refresh token first and the access token second.
    tokenRepository.saveToken(Token(loginResponse.refreshToken, loginResponse.accessToken))
    userRepository.save(loginResponse.user)
  }

  fun logout() {
    tokenRepository.deleteToken()
    userRepository.delete()
  }

  fun login(username: String, password: String) {
    // This is a blocking execute(), so it must not run on Android's main thread. bodyOrThrow
    // throws on a non-2xx status or an empty body, and then no session is saved.
    val loginResponse = authService.login(TokenLoginBody(username, password)).execute().bodyOrThrow()
    updateAuthSession(loginResponse)
  }

}

/**
 * Retrofit rejects a base URL whose path does not end in "/".
 */
fun createRetrofit(baseUrl: String, client: OkHttpClient): Retrofit {
  return Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(client)
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .addConverterFactory(GsonConverterFactory.create())
      .build()
}
