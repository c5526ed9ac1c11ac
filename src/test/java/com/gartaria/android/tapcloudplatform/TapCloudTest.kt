/*
 * Runs TapCloud over HTTP against a local TapCloudServer, wired as the app wires it. Tokens go
 * into a private SharedPreferences file that the tests read directly, and the user goes into
 * SharedPreferenceUserRepository. A TokenAuthenticator callback posts CloudLoginRequiredEvent on
 * the default EventBus, and this class subscribes to it. The tests cover sign-up, login and
 * logout, refreshing an expired access token, the login event when a refresh is refused, device
 * lookup and linking, binding requests and firmware download. Server errors come back as
 * exceptions whose message is the server's text followed by "(HTTP error code: N)".
 */
package com.gartaria.android.tapcloudplatform

import android.content.Context
import com.gartaria.android.communicationapp.app.CloudLoginRequiredEvent
import com.gartaria.android.hosts.TapCloudServer
import com.gartaria.android.tapcloudplatform.service.auth.SharedPreferenceTokenRepository
import com.gartaria.android.tapcloudplatform.service.auth.SharedPreferenceUserRepository
import com.gartaria.android.tapcloudplatform.service.auth.SignUpBody
import com.gartaria.android.tapcloudplatform.service.auth.TokenAuthenticator
import com.gartaria.android.tapcloudplatform.service.device.LinkToAccountBody
import com.gartaria.android.tapcloudplatform.service.public_.RequestBindingBody
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class TapCloudTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh server that has
     * no users, devices or firmware.
     */
    private val server = TapCloudServer()
    private val context = RuntimeEnvironment.getApplication()
    private val tokenPreferences = context.getSharedPreferences("com.gartaria.android.cloud.tokenrepository", Context.MODE_PRIVATE)
    /**
     * Filled by onCloudLoginRequired. EventBus delivers on the posting thread by default, so an
     * event is here as soon as the failing call returns.
     */
    private val events = mutableListOf<CloudLoginRequiredEvent>()
    private lateinit var cloud: TapCloud

    @Before
    fun setUp() {
        // Built as BaseApplication builds it, with the stand-in's URL
        val authCallback = object : TokenAuthenticator.Callback {
            override fun onUserCredentialsRequired(response: Response) {
                EventBus.getDefault().post(CloudLoginRequiredEvent(response))
            }
        }
        cloud = TapCloud(TapCloudConfig(server.url, server.url), SharedPreferenceTokenRepository(tokenPreferences),
            SharedPreferenceUserRepository.fromContext(context), authCallback)
        // The default EventBus is shared by the whole process, so tearDown removes this subscriber
        // again; otherwise later tests would still reach old instances.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.close()
    }

    @Subscribe
    fun onCloudLoginRequired(event: CloudLoginRequiredEvent) {
        events += event
    }

    private fun signIn() {
        // bodyOrThrow makes a failed sign-up stop the test here rather than in a later call.
        cloud.authService.signUp(SignUpBody(USER, PASSWORD)).execute().bodyOrThrow()
        cloud.login(USER, PASSWORD)
    }

    @Test
    fun signUpSignInAndSignOut() {
        assertEquals(USER, cloud.authService.signUp(SignUpBody(USER, PASSWORD)).execute().bodyOrThrow().username)
        cloud.login(USER, PASSWORD)
        assertTrue(tokenPreferences.getString("refreshToken", "")!!.isNotEmpty())
        assertEquals(USER, SharedPreferenceUserRepository.fromContext(context).load()?.email)

        cloud.logout()
        // Logout empties the whole token file, not just the access token.
        assertTrue(tokenPreferences.all.isEmpty())
        assertNull(SharedPreferenceUserRepository.fromContext(context).load())
        // Signed out, a call is refused and, with no refresh token, the app is asked to sign in
        assertEquals(401, cloud.deviceService.getDevice(SERIAL).execute().code())
        assertEquals(1, events.size)
    }

    @Test
    fun wrongPasswordThrowsServerMessageAndStoresNothing() {
        cloud.authService.signUp(SignUpBody(USER, PASSWORD)).execute()
        val error = assertThrows(Exception::class.java) { cloud.login(USER, "wrong") }
        assertEquals("Wrong username or password. (HTTP error code: 401)", error.message)
        assertTrue(tokenPreferences.all.isEmpty())
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndRequestRetriedWithOnlyTheNewToken() {
        signIn()
        // addDevice returns the server's record, so its owner can be set to the signed-in user and
        // the getDevice call below answers 200.
        server.addDevice(SERIAL, PRODUCT_KEY).owner = server.users[USER]
        val oldToken = tokenPreferences.getString("accessToken", null)
        server.expireAccessTokens()

        val response = cloud.deviceService.getDevice(SERIAL).execute()
        assertEquals(200, response.code())
        // A single Authorization header shows that the retry replaced the expired token instead of
        // adding a second one.
        assertEquals(1, response.raw().request().headers("Authorization").size)
        assertNotEquals(oldToken, tokenPreferences.getString("accessToken", null))
        // A successful refresh posts no login event.
        assertTrue(events.isEmpty())
    }

    @Test
    fun refusedRefreshTokenPostsCloudLoginRequired() {
        signIn()
        server.expireAccessTokens()
        server.revokeRefreshTokens()

        assertEquals(401, cloud.deviceService.getDevice(SERIAL).execute().code())
        // The one event carries the refused 401 response.
        assertEquals(401, events.single().response.code())
    }

    @Test
    fun readsRegistrationAndLinksDevice() {
        signIn()
        server.addDevice(SERIAL, PRODUCT_KEY)
        server.addDevice("TAP-OTHER", "other-key").owner = TapCloudServer.User("bob@example.com", "secret")

        // A registered device with no owner answers 404; a device owned by another user answers
        // 403.
        assertEquals(404, cloud.deviceService.getDevice(SERIAL).execute().code())
        assertEquals(403, cloud.deviceService.getDevice("TAP-OTHER").execute().code())
        val wrongKey = assertThrows(Exception::class.java) {
            cloud.deviceService.linkToAccount(SERIAL, LinkToAccountBody("bad-key")).execute().bodyOrThrow()
        }
        assertEquals("Wrong product key. (HTTP error code: 403)", wrongKey.message)

        cloud.deviceService.linkToAccount(SERIAL, LinkToAccountBody(PRODUCT_KEY)).execute().bodyOrThrow()
        assertEquals(SERIAL, cloud.deviceService.getDevice(SERIAL).execute().bodyOrThrow().serialNumber)
    }

    @Test
    fun requestsModuleBinding() {
        // There is no signIn here: the binding request goes through the public service without a
        // logged-in user.
        server.addDevice(SERIAL, PRODUCT_KEY)
        val response = cloud.publicService
            .requestBinding(RequestBindingBody(USER, "recaptcha", SERIAL, "hash", "app")).blockingFirst()
        assertTrue(response.isSuccessful)
        assertEquals(USER, server.bindingRequests.single()["email"])
    }

    @Test
    fun downloadsFirmwareUpdateZip() {
        signIn()
        server.addDevice(SERIAL, PRODUCT_KEY)
        // it.toByte() wraps every 256 bytes, so the 5000 bytes repeat the range -128..127, and a
        // shortened or reordered download would fail the comparison.
        val image = ByteArray(5000) { it.toByte() }
        server.addFirmware("1.0", byteArrayOf(1))
        server.addFirmware("1.1", image)

        // "latest" yields the image of version 1.1, not 1.0. The answer is a zip that holds the
        // image under a single entry.
        val response = cloud.firmwareUpdateService.getForDevice(SERIAL, "latest").execute()
        ZipInputStream(response.body()!!.byteStream()).use {
            assertEquals("tapnlink.izsp", it.nextEntry!!.name)
            assertArrayEquals(image, it.readBytes())
        }
        val missing = cloud.firmwareUpdateService.getForDevice(SERIAL, "2.0").execute()
        // toError turns the 404 into the same message-plus-code exception that bodyOrThrow throws.
        assertEquals("No firmware update 2.0. (HTTP error code: 404)", assertThrows(Exception::class.java) { missing.toError() }.message)
    }

    companion object {
        const val USER = "ann@example.com"
        const val PASSWORD = "secret"
        const val SERIAL = "TAP-0001"
        const val PRODUCT_KEY = "key-0001"
    }
}
