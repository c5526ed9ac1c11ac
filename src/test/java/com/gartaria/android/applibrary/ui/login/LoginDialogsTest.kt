package com.gartaria.android.applibrary.ui.login

import android.accounts.AccountManager
import android.content.DialogInterface
import android.os.Looper
import android.widget.Switch
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.account.AccountHelper
import com.gartaria.android.device.api.device.auth.AuthStateChangeCallback
import com.gartaria.android.device.api.device.auth.DeviceAuth
import com.gartaria.android.device.testing.mockdevices.createDefaultMockDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // BaseApplication is not in the build yet
class LoginDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(dialog: DialogFragment): AlertDialog {
        dialog.show(activity.supportFragmentManager, "dialog")
        idle()
        return dialog.dialog as AlertDialog
    }

    private fun AlertDialog.click(button: Int) {
        getButton(button).performClick()
        idle()
    }

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!

    private fun tapDevice() = createDefaultMockDevice().apply {
        connect()
        // reads the application name, under which the credentials are kept
        service.gartaria.getAppName().execute()
    }

    @Test
    fun loginDialogLogsTheTapInAndRemembersTheCredentialsForAutoLogin() {
        AccountHelper.init(activity)
        val accountManager = AccountManager.get(activity)
        val tap = tapDevice()
        val dialog = TapLoginDialog()
        var submitted: TapLoginDialog.FormInfo? = null
        dialog.setListener { submitted = it }
        val shown = show(dialog)
        assertEquals(activity.getString(R.string.login_dialog_title), shown.text(androidx.appcompat.R.id.alertTitle).text)
        // Auto login is offered once remember me is on
        val autoLogin = shown.findViewById<Switch>(R.id.switch_auto_loggin)!!
        assertEquals(View.GONE, autoLogin.visibility)
        shown.text(R.id.tv_device_username).text = "admin"
        shown.text(R.id.tv_device_password).text = "secret"
        autoLogin.isChecked = true
        idle()
        assertTrue(shown.findViewById<Switch>(R.id.switch_remember_me)!!.isChecked)
        assertEquals(View.VISIBLE, autoLogin.visibility)
        shown.click(DialogInterface.BUTTON_POSITIVE)

        // As the device screen does: log in, then keep the credentials as an account
        val form = submitted!!
        assertEquals(listOf("admin", "secret", true, true), listOf(form.username, form.password, form.rememberMe, form.autoLogin))
        val states = mutableListOf<DeviceAuth.AuthState>()
        tap.login(form.username, form.password).execute(object : AuthStateChangeCallback {
            override fun onNewAuthState(authState: DeviceAuth.AuthState) { states.add(authState) }
            override fun onAuthFailure(error: Throwable) {}
        }).get()
        idle()
        assertTrue(states.single().isLoggedIn("admin"))
        val account = AccountHelper.buildAccount(tap.appName, form.username)
        AccountHelper.removeAccount(accountManager, account)
        AccountHelper.addAccount(accountManager, account, form.username, form.password,
            AccountHelper.AccountOptions(form.username, form.password, form.autoLogin))

        // The next login dialog is filled from the stored account
        val stored = AccountHelper.getAccounts(accountManager, "TestApp").single()
        val options = AccountHelper.AccountOptions.fromAccount(accountManager, stored)
        assertEquals(listOf("admin", "secret", true), listOf(options.username, options.password, options.autoLogin))
        assertTrue(AccountHelper.getAccounts(accountManager, "OtherApp").isEmpty())
        val next = TapLoginDialog()
        next.formInfo.username = options.username
        next.formInfo.isRememberMe = true
        val nextShown = show(next)
        assertEquals("admin", nextShown.text(R.id.tv_device_username).text.toString())
        assertTrue(nextShown.findViewById<Switch>(R.id.switch_remember_me)!!.isChecked)

        // A TAP of the same application that connects again is logged in by itself
        val again = tapDevice()
        AccountHelper.autoLogin(accountManager, again)
        idle()
        assertTrue(again.getAuthState().isLoggedIn("admin"))
    }

    @Test
    fun autoLoginNeedsAnAccountThatAsksForIt() {
        AccountHelper.init(activity)
        val accountManager = AccountManager.get(activity)
        val account = AccountHelper.buildAccount("TestApp", "admin")
        AccountHelper.addAccount(accountManager, account, "admin", "secret", AccountHelper.AccountOptions("admin", "secret", false))
        val tap = tapDevice()
        AccountHelper.autoLogin(accountManager, tap)
        idle()
        assertFalse(tap.getAuthState().isLoggedIn)
    }

    @Test
    fun changePasswordAndRegisterDialogsHandTheirFormsOn() {
        val change = ChangePasswordDialog("admin")
        var password: String? = null
        change.setListener { password = it.password }
        val changeShown = show(change)
        assertEquals(activity.getString(R.string.dialog_title_change_tap_password, "admin"), changeShown.text(androidx.appcompat.R.id.alertTitle).text)
        changeShown.text(R.id.tv_device_password).text = "new-secret"
        changeShown.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("new-secret", password)

        val register = RegisterTapDialog()
        var email: String? = null
        register.setListener { email = it.email }
        val registerShown = show(register)
        registerShown.text(R.id.tv_email).text = "user@example.com"
        registerShown.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("user@example.com", email)

        // Cancel hands nothing on
        email = null
        show(RegisterTapDialog().setListener { email = it.email }).click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(null, email)
    }
}
