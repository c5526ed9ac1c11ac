package com.gartaria.android.communicationapp.app.ui.splash

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.gartaria.android.applibrary.services.relay.RelayService
import com.gartaria.android.communication.client.impl.testing.MockProtocolFactory
import com.gartaria.android.communicationapp.AppLauncher
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.ui.main.MainActivity
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapNfcTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app opened from its launcher (or an NFC tag): where the splash routes. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val deviceScreen = "com.gartaria.android.communicationapp.app.ui.device.DeviceActivity"

    @After
    fun clear() {
        AppLauncher.closeAll()
        DeviceManager.getDefaultInstance().clear()
    }

    @Test
    fun opensHomeWithNoDeviceAndFollowsTheAppToTheBackground() {
        val screen = AppLauncher.launch()
        assertTrue(screen.activity is MainActivity)
        assertTrue(screen.trail.single() is SplashActivity && screen.trail.single().isFinishing)
        assertEquals(app.getString(R.string.page_title_scan_device), screen.activity.title)

        // The application hears the process go to the background and come back
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertTrue(BaseApplication.isAppBackgrounded)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertFalse(BaseApplication.isAppBackgrounded)
    }

    @Test
    fun opensTheRegisteredDeviceOrTheRelayThatRuns() {
        DeviceManager.getDefaultInstance().create(MockProtocolFactory().create(app).apply { connectDelay = 0 })
        var screen = AppLauncher.launch()
        // The device screen, on its default page; the splash stays below it
        assertTrue(screen.trail.single() is SplashActivity && !screen.trail.single().isFinishing)
        assertEquals(deviceScreen, screen.activity.javaClass.name)
        assertEquals("MOCKTAP0001", screen.activity.intent.getStringExtra("GartaRiaDeviceTag"))
        assertEquals(-1, screen.activity.intent.getIntExtra("StartFragmentId", 0))

        // While the relay service runs, the relay page of home, with the device to relay
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo()
            .apply { service = ComponentName(app, RelayService::class.java) }))
        screen = AppLauncher.launch()
        assertTrue(screen.activity is MainActivity)
        // The splash is gone, so back leaves the app in place of reopening the relay
        assertTrue(screen.trail.single() is SplashActivity && screen.trail.single().isFinishing)
        assertEquals(app.getString(R.string.page_title_relay), screen.activity.title)
        assertTrue(screen.texts.contains("MOCKTAP0001"))
    }

    @Test
    fun opensTheTapOfTheTagThatLaunchedTheApp() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val tag = TapNfcTag(TapDevice(resources = mapOf("/3//2" to "TAP0099".toByteArray(), "/1024//11" to "$2/tap.example".toByteArray())),
            mapOf("protocol" to "NFC"))
        // Dispatched by its technology
        val screen = AppLauncher.launch(tag.intent(NfcAdapter.ACTION_TECH_DISCOVERED).setType(null))
        // The TAP is read in the background: its screen opens during the launch or is started after it
        val started = if (screen.activity.javaClass.name == deviceScreen) screen.activity.intent else screen.pending ?: shadowOf(screen.activity).run {
            AppLauncher.until { peekNextStartedActivity() != null }
            nextStartedActivity
        }
        assertEquals(deviceScreen, started.component!!.className)
        assertEquals("TAP0099", DeviceManager.getDefaultInstance().get(started.getStringExtra("GartaRiaDeviceTag")!!).serialNumber)
    }

    @Test
    fun aRefusedPermissionEndsTheStartAsTheCodeSays() {
        // Location refused: said, and the app ends
        var screen = AppLauncher.launch { it != Manifest.permission.ACCESS_FINE_LOCATION }
        assertTrue(screen.activity is SplashActivity && screen.activity.isFinishing)
        assertEquals(app.getString(R.string.grant_location), ShadowToast.getTextOfLatestToast())
        assertNull(screen.pending)

        // NFC refused: said, and the splash stays where it is
        screen = AppLauncher.launch { it != Manifest.permission.NFC }
        assertTrue(screen.activity is SplashActivity && !screen.activity.isFinishing)
        assertEquals(app.getString(R.string.grant_nfc), ShadowToast.getTextOfLatestToast())
        assertNull(screen.pending)
    }
}
