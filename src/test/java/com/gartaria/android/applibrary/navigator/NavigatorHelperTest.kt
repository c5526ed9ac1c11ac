/*
 * Covers both branches of NavigatorHelper.openApp under Robolectric. A package that has a launcher
 * activity in the shadow package manager is started with the TAP's details as string extras. A
 * package that is not known leads to its Play Store page instead. The intents that get started are
 * read back in order from the activity's shadow.
 */
package com.gartaria.android.applibrary.navigator

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigatorHelperTest {
    /** The app opens it from the device screen's dialog. */
    private val context = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val tapInfo = OpenExternalAppTapInfo("TAP0042", "Weather", "android://com.example.weather", HostProtocol.BLE)

    @Test
    fun opensTheTapsAppWithItsInfoOrItsStorePage() {
        // The TAP's app is installed: it is launched with the TAP's details
        val launcher = ComponentName("com.example.weather", "com.example.weather.Main")
        // The activity gets a MAIN/LAUNCHER intent filter, so the shadow package manager treats
        // the package as launchable.
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        NavigatorHelper.openApp(context, "com.example.weather", tapInfo)
        val launched = shadowOf(context).nextStartedActivity
        assertEquals(launcher, launched.component)
        // Each extra key is the com.gartaria.android.tap. prefix followed by a field name, and the
        // protocol arrives as its enum name, BLE.
        assertEquals(listOf("TAP0042", "Weather", "android://com.example.weather", "BLE"),
            listOf("serialNumber", "appName", "appPath", "device.protocol").map { launched.getStringExtra("com.gartaria.android.tap.$it") })

        // Not installed: its store page opens instead
        NavigatorHelper.openApp(context, "com.example.garden", tapInfo.copy(protocolType = null))
        // nextStartedActivity hands out one intent at a time, so this is the intent from the
        // second openApp call, the one whose protocol is null.
        val store = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.garden", store.dataString)
        // The shadow package manager never registered this package, so isAppInstalled reports
        // false.
        assertFalse(NavigatorHelper.isAppInstalled(context, "com.example.garden"))
    }
}
