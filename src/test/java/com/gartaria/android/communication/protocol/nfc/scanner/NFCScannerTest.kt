/*
 * Checks NFCScanner in a Robolectric activity: it is available only when the device has NFC and it
 * is switched on, start and stop turn foreground dispatch on and off for that activity, and
 * onNewIntent passes on only intents that carry a tag. The delivered intent's tag is then wrapped
 * in an NFCProtocol to check that isSameTag accepts the same tag and refuses one with a different
 * id.
 */
package com.gartaria.android.communication.protocol.nfc.scanner

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import com.gartaria.android.communication.protocol.nfc.NFCIntentParser
import com.gartaria.android.communication.protocol.nfc.NFCProtocol
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapNfcTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NFCScannerTest {

    @Test
    fun deliversATappedTagAndTellsTheSameTagFromAnother() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity))
        val scanner = NFCScanner(activity)
        assertFalse(scanner.isAvailable) // NFC switched off
        adapter.setEnabled(true)
        // Switching the adapter on is all it takes for the scanner to become available.
        assertTrue(scanner.isAvailable)

        val found = mutableListOf<Intent>()
        scanner.setOnDeviceDiscoveredCallback(object : IOnDeviceDiscovered<Intent> {
            override fun onDeviceDiscovered(device: Intent) { found.add(device) }
            override fun onDeviceLost(device: Intent) {}
            // A scan failure is rethrown, so any failure fails the test.
            override fun onScanFailed(e: Throwable) = throw e
        })
        scanner.start()
        // start enables foreground dispatch for the activity, with an intent aimed back at the
        // activity's own component.
        assertSame(activity, adapter.enabledActivity)
        assertEquals(activity.componentName, shadowOf(adapter.intent).savedIntent.component)

        // The activity's onNewIntent hands on what the foreground dispatch brings
        val tap = TapNfcTag(TapDevice())
        scanner.onNewIntent(tap.intent(NfcAdapter.ACTION_TAG_DISCOVERED))
        // An intent with the tag action but no tag is not delivered, so found holds only the TAP's
        // intent.
        scanner.onNewIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED))
        scanner.stop()
        // stop disables foreground dispatch for the same activity.
        assertSame(activity, adapter.disabledActivity)
        assertEquals(1, found.size)

        val protocol = NFCProtocol(NFCIntentParser(found[0]).tag)
        // A fresh intent from the same TapNfcTag gives a tag the protocol counts as the same one.
        assertTrue(protocol.isSameTag(NFCIntentParser(tap.intent()).tag))
        // A tag built with a different id is not counted as the same tag.
        val other = TapNfcTag(TapDevice(), id = byteArrayOf(0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66))
        assertFalse(protocol.isSameTag(other.tag()))
    }
}
