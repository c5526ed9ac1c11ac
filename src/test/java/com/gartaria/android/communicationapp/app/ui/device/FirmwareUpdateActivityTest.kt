/*
 * Drives the firmware update screen end to end under Robolectric, against a TapDevice served on a
 * local TCP port. Each test first builds a plain activity that holds the TAP's TapViewModel
 * through vita. It then opens the update screen through the app's navigator, so both screens share
 * one model. The update helper walks the common path (check step, source, download, apply, reboot,
 * Complete), while the block it is given picks the source: a local file, the cloud package or the
 * firmware bucket. View lookups walk the live view tree, and clear tears down screens, devices and
 * the server after every test.
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.getViewModel
import com.androidisland.vita.vita
import com.gartaria.android.applibrary.tap.config.TapViewModel
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.communicationapp.AppLauncher
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.ui.main.MainActivity
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.testing.createQuickMockProtocol
import com.gartaria.android.device.testing.waitFor
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.gartaria.android.tapcloudplatform.service.auth.SignUpBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.gartaria.android.communicationapp.CloudHosts
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The firmware update opened with the intent of the device screen's settings page, step by step as a user goes. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateActivityTest {
    companion object {
        @get:ClassRule @JvmStatic val hosts = CloudHosts(withS3 = true)
    }

    private val app = RuntimeEnvironment.getApplication()
    // A packet gives its length less 4 at byte 4
    private val packet = ByteArray(1000) { (it * 7).toByte() }.apply { this[4] = (996 shr 8).toByte(); this[5] = 996.toByte() }
    /**
     * The values served here reappear in the tests: 1.2.0 in the check step's text, and TAP0100 as
     * the device the cloud knows and in the bucket key.
     */
    private val device = TapDevice(resources = mapOf("/3//2" to "TAP0100".toByteArray(), "/3//3" to "1.2.0".toByteArray(),
        "/1024//81" to byteArrayOf(0, 0, 0, 1)))
    /**
     * Serves the device on its own port, which tcpTap dials; closed in clear.
     */
    private val server = TapDeviceTcpServer(device)
    /**
     * Every activity controller built in a test, so clear can destroy each one.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    private lateinit var activity: Activity

    @After
    fun clear() {
        // Screens are destroyed before the manager is cleared and the server closed, so no screen
        // or connected device carries over into the next test.
        screens.forEach { it.destroy() }
        DeviceManager.getDefaultInstance().clear()
        server.close()
    }

    /** Opened as from the device screen, which keeps the TAP's view model that this screen shares. */
    private fun open(tap: GartaRiaDevice) {
        val deviceScreen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screens += it }.get()
        // Registers a TapViewModel for the tap with deviceScreen as its owner. The update screen
        // finds this shared model, so deviceScreen must stay alive while it runs.
        vita.with(VitaOwner.Multiple(deviceScreen)).getViewModel { TapViewModel(app, tap, tap.serialNumber) }
        // The !! fails the test at once if open returns null; the controller joins screens for
        // teardown.
        activity = AppLauncher.open(BaseApplication.navigator.firmwareUpdate(tap))!!.also { screens += it }.get()
    }

    /**
     * Connects under the tag "tap" over loopback to the server's port; update checks that this tag
     * is gone from the manager after Complete.
     */
    private fun tcpTap() = DeviceManager.getDefaultInstance()
        .create(SocketProtocolFactory.createFromIp("127.0.0.1", server.port).create(app), "tap").apply { connect() }

    /**
     * Depth first, each root before its children, with hidden views included; callers filter on
     * isShown.
     */
    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf()

    /**
     * Matches on the end of the text, so a label may carry words before the value; Buttons are
     * TextViews and match too.
     */
    private fun shown(text: String) = views().any { it.isShown && it is TextView && it.text.toString().endsWith(text) }

    /**
     * single throws unless exactly one shown Button carries exactly this text, so a hidden button
     * with the same label is ignored.
     */
    private fun button(text: String) = views().filterIsInstance<Button>().single { it.isShown && it.text.toString() == text }

    /** The stepper's Next (Complete on the last step), once the step has enabled it. */
    private fun next(text: String = "Next") {
        // takeIf hands waitFor null while the button is disabled, so the click lands only once the
        // step enables it.
        waitFor { button(text).takeIf { it.isEnabled } }.performClick()
        AppLauncher.idle()
    }

    /** The check, the source the block picks, then download, apply, reboot and home. */
    private fun update(pickSource: () -> Unit) {
        open(tcpTap())
        // The check step is ready once it shows the version the TAP serves.
        waitFor { shown("Current firmware version: 1.2.0").takeIf { it } }
        next()

        pickSource()
        // The download goes on to the update, which goes on to the reboot
        waitFor { shown(app.getString(R.string.firmware_update_rebooted)).takeIf { it } }
        // Whatever the source, the TAP must have executed exactly one packet, equal byte for byte
        // to packet.
        assertArrayEquals(packet, device.executedPackets.single())
        assertEquals(1, device.reboots)

        next("Complete")
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The flags are masked so other flags may be set, but CLEAR_TASK and NEW_TASK must both
        // be.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
            home.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        assertTrue(activity.isFinishing)
        // Complete also removes the TAP from the manager.
        assertFalse(DeviceManager.getDefaultInstance().hasDevice("tap"))
    }

    /**
     * Opens the online source list and taps row which; the tests below use 0 for the cloud package
     * and 1 for the bucket.
     */
    private fun pickOnline(which: Int) {
        button(app.getString(R.string.firmware_update_source_online)).performClick()
        AppLauncher.idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // performItemClick needs a row view, so the adapter builds one for the position; the id
        // passed is the position.
        list.performItemClick(list.adapter.getView(which, null, list), which, which.toLong())
        AppLauncher.idle()
    }

    @Test
    fun updatesTheTapFromAFileOfTheStorage() = update {
        // Writes the packet to a cache file whose file Uri is returned below as the picked
        // document.
        val file = File(app.cacheDir, "tap.izsp").apply { writeBytes(packet) }
        button(app.getString(R.string.firmware_update_source_local_file)).performClick()
        // Takes the start recorded for a result, which must be the document picker.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Answers that request with RESULT_OK and the file's Uri, as the picker would once a file
        // is chosen.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppLauncher.idle()
    }

    @Test
    fun updatesTheTapFromTheCloudPackage() = update {
        // Signs up and logs in an account, registers TAP0100 to it and publishes 1.3.0 carrying
        // packet, so the cloud list has a package to offer.
        BaseApplication.tapCloudApi.authService.signUp(SignUpBody("ann@example.org", "secret")).execute()
        BaseApplication.tapCloudApi.login("ann@example.org", "secret")
        hosts.cloud.addDevice("TAP0100", "KEY-1")
        hosts.cloud.addFirmware("1.3.0", packet)
        pickOnline(0)
    }

    @Test
    fun updatesTheTapFromTheFirmwareBucket() = update {
        pickOnline(1)
        // Not in the bucket yet: the download says so, and Retry tries again
        waitFor { shown("No update available for this device").takeIf { it } }
        assertFalse(button("Next").isEnabled)
        // The key carries the serial TAP0100 that the device serves, so Retry now finds the
        // packet.
        hosts.s3.putObject("firmware-updates.example", "tap-firmware-update/TAP0100/latest.izsp", packet)
        // Retry is clicked once enabled; update then waits for the reboot as usual.
        waitFor { button(app.getString(R.string.retry)).takeIf { it.isEnabled } }.performClick()
    }

    @Test
    fun refusesATapTooOldToUpdate() {
        // The mock TAP answers the single-packet store's info as not implemented
        open(DeviceManager.getDefaultInstance().create(createQuickMockProtocol(), "mock").apply { connect() })
        waitFor { shown("The current firmware version is too old.").takeIf { it } }

        // Next stays off: the update cannot go on
        assertFalse(button("Next").isEnabled)
        // The screen stays on the check step.
        assertTrue(shown(app.getString(R.string.firmware_update_check_title)))
    }
}
