/*
 * Tests login, logout, SCRAM login and password change against a mock protocol that records every
 * request frame it is given. The record and answer extensions let a test inspect the exact path
 * and payload sent and script replies per path. login() runs the call, blocks on it, then idles
 * the main looper so that results delivered there have landed in outcome. Plain login sends two
 * 16-byte fields and uses the session hash when the security options ask for it. SCRAM is checked
 * against a TCP-served TAP and against a device whose proof is not derived from the password.
 */
package com.gartaria.android.device.device.impl

import android.os.Looper
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.content
import com.gartaria.android.communication.client.impl.model.error
import com.gartaria.android.communication.client.impl.model.ok
import com.gartaria.android.communication.client.impl.model.toLogString
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.core.filter.Filter
import com.gartaria.android.core.util.KeoComCrypto
import com.gartaria.android.device.api.device.auth.AuthStateChangeCallback
import com.gartaria.android.device.api.device.auth.DeviceAuth
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.LoginCredential
import com.gartaria.android.device.device.impl.model.ScramLoginResponseBody
import com.gartaria.android.device.device.impl.model.SecurityOptions
import com.gartaria.android.device.device.impl.scram.InvalidServerKeyError
import com.gartaria.android.device.device.impl.response.DeviceResponseError
import com.gartaria.android.device.testing.held
import com.gartaria.android.device.testing.mapResponse
import com.gartaria.android.device.testing.protocol
import com.gartaria.android.device.testing.tapIdentity
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.gartaria.android.device.testing.mockdevices.createDefaultMockProtocol
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Records the request frames the device sends, and answers a path with a function of the request. */
fun MockProtocol.record(requests: MutableList<TapRequestFrame>) = apply {
    // Only beforeWrite does work: each outgoing message is decoded into a TapRequestFrame, so
    // tests can assert on its path and payload.
    setCallback(object : MockProtocol.Callback {
        override fun beforeWrite(message: ByteArray?) { requests.add(tapRequestConverter.decode(message!!)) }
        override fun afterWrite(data: ByteArray?) {}
        override fun beforeRead() {}
        override fun afterRead(result: ByteArray?) {}
    })
}

fun MockProtocol.answer(path: String, response: (TapRequestFrame) -> TapResponseFrame) = apply {
    // As in memory(), where Filter { false } takes every request, a true result means this mapping
    // does not answer. So only requests whose path in toLogString form equals path, such as
    // "/1024//40", are decoded and passed to response, and the returned frame is encoded back to
    // bytes.
    mapResponse(Filter { tapRequestConverter.decode(it).header.path.toLogString() != path },
        MockProtocol.ResponseBuilder { tapResponseConverter.encode(response(tapRequestConverter.decode(it))) })
}

/**
 * copyOf pads with zeros or truncates to exactly 16 bytes, so "admin" becomes 5 letter bytes plus
 * 11 zero bytes, matching the fixed-width fields of the login payload.
 */
fun ascii16(text: String) = text.toByteArray().copyOf(16)

@RunWith(RobolectricTestRunner::class)
class DeviceAuthTest {
    private val requests = mutableListOf<TapRequestFrame>()
    // Connect and disconnect delays are zeroed so the tests don't wait, and requests receives
    // every frame written.
    private val mock = createDefaultMockProtocol().setConnectDelay(0).setDisconnectDelay(0).record(requests)
    private val device = GartaRiaDevice.fromProtocol(mock)
    // Collects auth states and failures in the order they arrive, so tests read outcome.last() or
    // outcome.single().
    private val outcome = mutableListOf<Any?>()
    private val callback = object : AuthStateChangeCallback {
        override fun onNewAuthState(authState: DeviceAuth.AuthState) { outcome.add(authState) }
        override fun onAuthFailure(error: Throwable) { outcome.add(error) }
    }

    @Before
    fun connect() {
        device.connect()
    }

    private fun login(password: String = "pwd") {
        // get() blocks until the call completes. idle() then runs what was posted to the main
        // looper, so callbacks delivered there have run before outcome is checked.
        device.login("admin", password).execute(callback).get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Overrides the security options reply. hash makes login and changePassword send the session
    // hash instead of plain bytes, and scram switches login to the proof exchange on "/1024//40"
    // and "/1024//41".
    private fun options(scram: Boolean = false, hash: Boolean = false) =
        mock.mapResponse(InterfaceService.R.getSecurityOptions, SecurityOptions().apply { scramActivated = scram; hashPassword = hash })

    @Test
    fun logsInAndOutTellingListeners() {
        val states = mutableListOf<DeviceAuth.AuthState>()
        device.addAuthStateListener(DeviceAuth.AuthStateListener { states.add(it) })
        login()
        assertTrue((outcome.single() as DeviceAuth.AuthState).isLoggedIn("admin"))
        assertTrue(device.getAuthState().isLoggedIn("admin"))
        val sent = requests.last()
        // Plain login goes to "/1024//0" with a 32-byte payload: 16 zero-padded bytes of user
        // name, then 16 of password.
        assertEquals("/1024//0", sent.header.path.toLogString())
        assertArrayEquals(ascii16("admin") + ascii16("pwd"), sent.payload)

        device.logout().execute().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Logout goes to "/1024//1", and the listener must have seen exactly one login followed by
        // one logout.
        assertEquals("/1024//1", requests.last().header.path.toLogString())
        assertFalse(device.getAuthState().isLoggedIn)
        assertEquals(listOf(true, false), states.map { it.isLoggedIn })

        // A login run without callbacks still records its state
        device.login("admin", "pwd").execute().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(device.getAuthState().isLoggedIn("admin"))
    }

    @Test
    fun sendsTheHashedPasswordWhenTheDeviceAsksForIt() {
        options(hash = true)
        login()
        // Only the password field changes: the user name stays 16 padded bytes, and the password
        // becomes the 16-byte session hash.
        assertArrayEquals(ascii16("admin") + KeoComCrypto.GartaRia_Session_Password_Hash("pwd"), requests.last().payload)
        assertTrue(device.getAuthState().isLoggedIn)
    }

    @Test
    fun aRefusedLoginFailsWithTheDevicesReason() {
        // The exact frame for admin/pwd is built here so that an error status can be mapped to
        // that one login request.
        val loginFrame = InterfaceService.R.login.resolveParameters(LoginCredential("admin", "pwd")).toFrame()
        mock.mapResponse(loginFrame, TapResponseFrame.error(0x81u))
        login()
        // Status 0x81 and status 0xA3 must map to distinct DeviceAuth.Error messages. After both
        // refusals the device is still logged out.
        assertEquals("Invalid login/password", (outcome.last() as DeviceAuth.Error).message)
        mock.mapResponse(loginFrame, TapResponseFrame.error(0xA3u))
        login()
        assertEquals("Too many login attempt", (outcome.last() as DeviceAuth.Error).message)
        assertFalse(device.getAuthState().isLoggedIn)
    }

    @Test
    fun scramLoginProvesThePasswordBothWaysAndEncrypts() {
        // A TAP served over TCP knows user admin with password secret and reports SCRAM as active
        // in its security options.
        val tapDevice = TapDevice(mapOf("admin" to "secret"),
            tapIdentity + InterfaceService.R.getSecurityOptions.held(SecurityOptions().apply { scramActivated = true }))
        TapDeviceTcpServer(tapDevice).use { server ->
            val tap = GartaRiaDevice.fromProtocol(server.protocol()).apply { connect() }
            tap.login("admin", "other").execute(callback).get()
            shadowOf(Looper.getMainLooper()).idle()
            // A wrong password surfaces as a DeviceResponseError carrying status 0x81, not as the
            // DeviceAuth.Error the plain login gives.
            assertEquals(0x81u, (outcome.last() as DeviceResponseError).response.status)

            tap.login("admin", "secret").execute(callback).get()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(tap.getAuthState().isLoggedIn("admin"))
            // After SCRAM both ends hold the same session key and encryption is on, so the serial
            // number read below must pass through the sealed channel.
            assertTrue(tap.isEncryptionEnabled)
            assertArrayEquals(tapDevice.sessionKey, tap.getSessionKey())
            // The requests that follow go sealed with the session key, and are answered
            assertEquals("TAP0001", tap.service.device.getSerialNumber().get())
            tap.disconnect()
        }

        // A device whose proof was not made from the password is refused
        options(scram = true)
        mock.answer("/1024//40") { TapResponseFrame.content(ConverterMapping.scramLoginResponseBody.encode(ScramLoginResponseBody(7u, byteArrayOf(1, 2, 3, 4), 10u))) }
        mock.answer("/1024//41") { TapResponseFrame.content(ByteArray(16)) }
        login("secret")
        assertTrue(outcome.last() is InvalidServerKeyError)
        assertFalse(device.getAuthState().isLoggedIn)
    }

    @Test
    fun changesThePasswordOfTheCurrentGroup() {
        // Without an explicit group, the current group id (2 here) is read first and the password
        // is written to "/1025/2/2". Passing 3u targets "/1025/3/2" directly.
        mock.mapResponse(InterfaceService.R.getCurrentGroupId, 2u)
        mock.answer("/1025/2/2") { TapResponseFrame.ok() }.answer("/1025/3/2") { TapResponseFrame.ok() }
        device.changePassword("new").successful()
        assertEquals("/1025/2/2", requests.last().header.path.toLogString())
        assertArrayEquals("new".toByteArray(), requests.last().payload)

        // With hashing on, the password is written as the 16-byte session hash instead of the raw
        // UTF-8 bytes of "new".
        options(hash = true)
        device.changePassword("new", 3u).successful()
        assertEquals("/1025/3/2", requests.last().header.path.toLogString())
        assertArrayEquals(KeoComCrypto.GartaRia_Session_Password_Hash("new"), requests.last().payload)
    }
}
