/*
 * Logs a user into the device and reports the outcome to callbacks. doInBackground first reads the
 * device's security options if none were supplied. It then chooses SCRAM login when scramActivated
 * is set, and otherwise a plain or hashed password login. Any exception is stored in error and
 * yields a null state, and the regular path also sets error when the device refuses. onPostExecute
 * stores a non-null state on the device, then calls each callback with either that state or the
 * stored error.
 */
package com.gartaria.android.device.device.impl.task

import android.util.Log

import com.gartaria.android.core.util.KeoComCrypto
import com.gartaria.android.device.api.device.auth.AbstractLoginAuthTask
import com.gartaria.android.device.api.device.auth.AuthStateChangeCallback
import com.gartaria.android.device.api.device.auth.DeviceAuth
import com.gartaria.android.device.api.device.auth.DeviceAuth.AuthState
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.model.LoginCredential
import com.gartaria.android.device.device.impl.model.LoginCredentialHashed
import com.gartaria.android.device.device.impl.model.SecurityOptions
import com.gartaria.android.device.device.impl.response.DeviceResponseError
import com.gartaria.android.device.device.impl.response.TapResponse
import com.gartaria.android.device.device.impl.scram.ScramAuth

class LoginAuthTask(
    private val device: GartaRiaDevice,
    private val username: String,
    private val password: String,
    private var interfaceLockOptions: SecurityOptions? = null
) : AbstractLoginAuthTask() {

    /**
     * Saved by doInBackground so that onPostExecute can notify the same callbacks.
     */
    private var callbacks: Array<out AuthStateChangeCallback>? = null
    /**
     * Set on every failure path and passed to onAuthFailure whenever the resulting state is null.
     */
    private var error: Exception? = null

    override fun doInBackground(vararg callbacks: AuthStateChangeCallback): AuthState? {
        this.callbacks = callbacks
        return try {
            if (interfaceLockOptions == null) {
                Log.d(TAG, "Reading interface lock options from device...")
                // Fetched only when none were passed in. If the body is null, the !! on the next
                // line throws, and the catch below turns that into a failed login.
                interfaceLockOptions = device.service.gartaria.getSecurityOptions().execute().body()
            }
            if (interfaceLockOptions!!.scramActivated) scramLogin() else regularLogin()
        } catch (e: Exception) {
            error = e
            null
        }
    }

    private fun regularLogin(): AuthState? {
        Log.i(TAG, "regularLogin")
        // hashPassword decides whether the hashed password or the clear password is sent, each
        // through its own endpoint.
        val response: TapResponse<Unit> = if (interfaceLockOptions!!.hashPassword) {
            val passwordHash = KeoComCrypto.GartaRia_Session_Password_Hash(password)
            device.service.gartaria.loginWithHash(LoginCredentialHashed(username, passwordHash)).execute()
        } else device.service.gartaria.login(LoginCredential(username, password)).execute()

        if (response.isSuccessful) {
            // This state carries only the username; unlike the SCRAM path, no session key is
            // stored or encryption enabled.
            return AuthState(username)
        } else {
            // Device return codes: 129/134 reject the credentials, 163 reports too many failed attempts
            when(response.codeRet()) {
                129u, 134u -> error = DeviceAuth.Error("Invalid login/password")
                163u -> error = DeviceAuth.Error("Too many login attempt")
                else -> error = DeviceResponseError(response)
            }
        }
        // Reached only after error has been set from the return code.
        return null
    }

    private fun scramLogin(): AuthState? {
        Log.i(TAG, "scramLogin")

        val auth = ScramAuth(device)
        // Any exception thrown here propagates to the catch in doInBackground, which records it as
        // the failure.
        auth.login(ScramAuth.Credentials(username = username, password = password))

        Log.d(TAG, "Scram login successful!")
        val state = AuthState(username, AuthState.State.LOGGED_IN, auth.sessionKey)
        // The device gets the same session key held in the returned state, and it is set before
        // encryption is switched on.
        device.setSessionKey(auth.sessionKey)
        device.enableEncryption(true)
        return state
    }

    override fun onPostExecute(authState: AuthState?) {
        // A failed attempt leaves the device's existing auth state untouched; callbacks are still
        // notified.
        if (authState != null) device.setAuthState(authState)
        callbacks?.forEach { callback ->
            if (authState != null) {
                callback.onNewAuthState(authState)
            } else callback.onAuthFailure(error)
        }
    }

    companion object {
        private const val TAG = "LoginAuthTask"
    }
}
