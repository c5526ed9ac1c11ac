package com.gartaria.android.communicationapp.app.ui.device

import android.accounts.AccountManager
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.toLogString
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.communicationapp.AppLauncher
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.ui.main.MainActivity
import com.gartaria.android.core.filter.Filter
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.testing.createQuickMockProtocol
import com.gartaria.android.device.testing.mapResponse
import com.gartaria.android.device.testing.waitFor
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapNfcTag
import com.gartaria.android.internal.applibrary.ui.dialog.ConfirmActionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicInteger

/** The device screen opened from its intent on the mock TAP: the drawer header, the pages, NFC tags. */
@RunWith(RobolectricTestRunner::class)
class DeviceActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<*>
    private val activity get() = controller.get() as DeviceActivity

    @After
    fun clear() = DeviceManager.getDefaultInstance().clear()

    private fun open(tap: GartaRiaDevice, page: Int = -1): DeviceActivity {
        controller = AppLauncher.open(BaseApplication.navigator.device(tap, page))!!
        return activity
    }

    private fun tap(protocol: MockProtocol = createQuickMockProtocol()) = DeviceManager.getDefaultInstance().create(protocol, null)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        AppLauncher.idle()
    }

    private inline fun <reified T : Dialog> dialog() = ShadowDialog.getShownDialogs().filterIsInstance<T>().last()

    private fun AlertDialog.confirm() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
    }

    /** Answers each request with this header ("POST /3//4") with success, counting them. */
    private fun MockProtocol.count(header: String) = AtomicInteger().also { count ->
        mapResponse(Filter { runCatching { tapRequestConverter.decode(it).header.toLogString() != header }.getOrDefault(true) },
            MockProtocol.ResponseBuilder { count.incrementAndGet(); tapResponseConverter.encode(TapResponseFrame(0x44u, ByteArray(0))) })
    }

    @Test
    fun drawerHeaderConnectsAndLogsInRememberingTheAccount() {
        val tap = tap()
        open(tap)
        assertFalse(activity.isFinishing)
        click(R.id.button_disconnect)
        waitFor { tap.isConnected.takeIf { !it } }
        click(R.id.button_tap_connect)
        waitFor { tap.isConnected.takeIf { it } }

        click(R.id.button_login)
        var login = activity.supportFragmentManager.findFragmentByTag("LoginDialogTag") as DialogFragment
        var form = login.dialog as AlertDialog
        form.findViewById<TextView>(R.id.tv_device_username)!!.text = "admin"
        form.findViewById<TextView>(R.id.tv_device_password)!!.text = "secret"
        form.findViewById<Switch>(R.id.switch_remember_me)!!.isChecked = true
        form.confirm()
        waitFor { tap.getAuthState().takeIf { it.isLoggedIn("admin") } }
        AppLauncher.idle()
        assertEquals("admin", AccountManager.get(app).accounts.single().name.substringAfter(':'))

        click(R.id.button_logout)
        waitFor { tap.getAuthState().takeIf { !it.isLoggedIn() } }
        // Remembered: the form is filled again
        click(R.id.button_login)
        login = activity.supportFragmentManager.findFragmentByTag("LoginDialogTag") as DialogFragment
        form = login.dialog as AlertDialog
        assertEquals("secret", form.findViewById<TextView>(R.id.tv_device_password)!!.text.toString())
    }

    @Test
    fun aRotationKeepsTheDeviceAndQuitRemovesIt() {
        val tap = tap()
        open(tap)
        controller.recreate()
        AppLauncher.idle()
        assertTrue(tap.isConnected)
        assertEquals(tap, DeviceManager.getDefaultInstance().get(tap.tag!!))

        activity.onNavigationItemSelected(activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view_device)
            .menu.findItem(R.id.nav_device_quit))
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        waitFor { tap.isConnected.takeIf { !it } }
        assertTrue(DeviceManager.getDefaultInstance().devices.isEmpty())
    }

    @Test
    fun shellRunsTheCommandOnTheTap() {
        open(tap(), R.id.nav_device_shell)
        assertEquals(app.getString(R.string.page_title_shell), activity.title)
        click(R.id.btn_execute_command)
        val history = activity.findViewById<RecyclerView>(R.id.rv_command_history)
        val code = waitFor {
            AppLauncher.idle()
            history.getChildAt(0)?.findViewById<TextView>(R.id.tv_response_code_value)?.text?.toString()?.takeIf { it.isNotBlank() }
        }
        assertEquals("69", code)
    }

    @Test
    fun settingsRunEachActionOnce() {
        val protocol = createQuickMockProtocol().mapResponse(InterfaceService.R.getCurrentGroupId, 1u)
        val reset = protocol.count("POST /3//5")
        val password = protocol.count("POST /1025/1/2")
        val tap = tap(protocol)
        tap.login("admin", "secret").execute()
        open(tap, R.id.nav_device_settings)
        val settings = activity.supportFragmentManager.findFragmentById(R.id.content_device_frame) as PreferenceFragmentCompat
        fun pick(key: String) { settings.findPreference<androidx.preference.Preference>(key)!!.performClick(); AppLauncher.idle() }

        pick("key_pref_tap_firmware_update")
        assertEquals("com.gartaria.android.communicationapp.app.ui.device.FirmwareUpdateActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)

        pick("key_pref_device_settings_change_password")
        val change = activity.supportFragmentManager.findFragmentByTag("ChangePasswordTag") as DialogFragment
        val changeForm = change.dialog as AlertDialog
        changeForm.findViewById<TextView>(R.id.tv_device_password)!!.text = "newsecret"
        changeForm.confirm()
        waitFor { password.get().takeIf { it > 0 } }

        pick("key_pref_tap_factory_reset")
        dialog<ConfirmActionDialog>().confirm()
        waitFor { (ShadowDialog.getLatestDialog() as android.app.ProgressDialog).takeIf { reset.get() > 0 && tap.isConnected } }
        Thread.sleep(1500)
        AppLauncher.idle()
        assertEquals(1, password.get())
        assertEquals(1, reset.get())
        assertFalse(tap.getAuthState().isLoggedIn())
    }

    @Test
    fun theSameNfcTagReconnectsAnotherOffersToChangeDevice() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val resources = mapOf("/3//2" to "TAP0099".toByteArray(), "/1024//11" to "$2/tap.example".toByteArray())
        val tag = TapNfcTag(TapDevice(resources = resources), mapOf("protocol" to "NFC"))
        val tap = BaseApplication.createNFCIntentDeviceFactor(tag.intent()).create(app)
        open(tap)
        tap.disconnect()
        controller.newIntent(tag.intent())
        waitFor { tap.isConnected.takeIf { it } }
        assertEquals(HostProtocol.NFC, tap.protocol!!.type)

        val other = TapNfcTag(TapDevice(resources = resources + ("/3//2" to "TAP0100".toByteArray())), mapOf("protocol" to "NFC"),
            id = byteArrayOf(0x04, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06))
        controller.newIntent(other.intent())
        val change = dialog<ConfirmActionDialog>()
        assertEquals(app.getString(R.string.dialog_title_change_nfc_device), change.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        change.confirm()
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertTrue(activity.isFinishing)
        assertEquals("TAP0100", DeviceManager.getDefaultInstance().get(next.getStringExtra("GartaRiaDeviceTag")!!).serialNumber)
    }
}
