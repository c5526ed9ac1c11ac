/*
 * Drives DeviceComService the way another app would. Requests are intents resolved through the
 * manifest, parcelled as if crossing processes, and started on the service. Results come back as
 * ordered broadcasts caught by the receiver registered in init. send waits for the service's
 * AsyncTask work and then drains the main looper, so results holds the broadcasts before the
 * asserts. The tests cover connecting through a new MockProtocolFactory or an already registered
 * tag, commands and their answers, disconnecting, and the error results for an unknown tag and a
 * missing payload.
 */
package com.gartaria.android.internal.applibrary.devicecom

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.communication.client.impl.testing.MockProtocolFactory
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.device.impl.request.Command
import com.gartaria.android.device.testing.mockdevices.createDefaultMockProtocol
import com.gartaria.android.internal.applibrary.devicecom.model.ComServiceCommand
import com.gartaria.android.internal.applibrary.devicecom.model.ComServiceConnect
import com.gartaria.android.internal.applibrary.devicecom.model.ComServiceDisconnect
import com.gartaria.android.internal.applibrary.devicecom.model.ComServiceResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeviceComServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Saved so restore() can put back the global builder that init replaces.
     */
    private val defaultBuilder = MockProtocolFactory.builder
    private val service = Robolectric.buildService(DeviceComService::class.java).create()
    /**
     * Each startCommand gets the next id, as successive starts of a service would.
     */
    private var startId = 0
    private val results = mutableListOf<Intent>()

    init {
        // The app's MOCK transport without its connect and disconnect delays
        MockProtocolFactory.builder = object : MockProtocolFactory.MockProtocolBuilder {
            override fun build(): MockProtocol = quickMockProtocol()
        }
        val filter = IntentFilter(Constants.RESULT.COMMAND).apply { addAction(Constants.RESULT.CONNECTION_STATE) }
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Copied as if it crossed processes, so the extras are read the way another app
                // would read them.
                results.add(intent.acrossProcesses())
                // The results are ordered broadcasts. Robolectric gives a receiver one pending result for all those in
                // flight at once (a connect sends three), so it is taken and finished once here, not once per broadcast
                goAsync()?.finish()
            }
        }, filter, Context.RECEIVER_EXPORTED)
    }

    @After
    fun restore() {
        MockProtocolFactory.builder = defaultBuilder
        // MockProtocolFactory.builder and the default registry are process-wide. Connected devices
        // would otherwise carry their tags into other tests.
        DeviceManager.getDefaultInstance().clear()
    }

    private fun quickMockProtocol() = createDefaultMockProtocol().apply { connectDelay = 0; setDisconnectDelay(0) }

    /** What another app sends: the action, the payload, and this app's service that the manifest offers for it. */
    private fun request(action: String, payload: Parcelable?): Intent {
        // The component comes from the manifest's declaration for this package, so a request
        // reaches the service only if the manifest offers it for the action.
        val offered = context.packageManager.resolveService(Intent(action).setPackage(context.packageName), 0)
        return Intent(action).setComponent(ComponentName(context, offered.serviceInfo.name))
            .apply { if (payload != null) putExtra(Constants.INTENT_EXTRA.PAYLOAD, payload) }
    }

    private fun send(intent: Intent) {
        // The intent is parcelled first, so its payload must survive the round trip just like one
        // sent by another app.
        service.withIntent(intent.acrossProcesses()).startCommand(0, ++startId)
        // The service works on AsyncTask's serial executor: a task queued after its own runs once it is done
        val done = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // Runs the result broadcasts that the service queued on the main thread, so results is
        // filled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Intents that go from one process to another are parcelled; the receiving side reads them with its class loader. */
    private fun Intent.acrossProcesses(): Intent {
        val parcel = Parcel.obtain()
        try {
            writeToParcel(parcel, 0)
            // Rewinds the parcel so reading starts at the data just written.
            parcel.setDataPosition(0)
            // The extras' Parcelable classes are this app's own, and setting the class loader lets
            // them be found when the extras are read.
            return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(DeviceComService::class.java.classLoader) }
        } finally {
            // Returns the parcel to the pool in every case, including a failed read.
            parcel.recycle()
        }
    }

    /**
     * Formats each state change as "new/old". The first one, "DISCONNECTED/null", has no previous
     * state.
     */
    private fun states() = results.filter { it.action == Constants.RESULT.CONNECTION_STATE }.map {
        it.getStringExtra(Constants.INTENT_EXTRA.NEW_CONNECTION_STATE) + "/" + it.getStringExtra(Constants.INTENT_EXTRA.OLD_CONNECTION_STATE)
    }

    private fun responses() = results.filter { it.action == Constants.RESULT.COMMAND }
        .map { it.getParcelableExtra<ComServiceResponse>(Constants.INTENT_EXTRA.PAYLOAD)!! }

    @Test
    fun anotherAppConnectsSendsCommandsAndDisconnectsThroughIntents() {
        send(request(Constants.ACTION.CONNECT, ComServiceConnect("tap", MockProtocolFactory())))
        // A connect reports three states: the initial state, connecting, then connected.
        assertEquals(listOf("DISCONNECTED/null", "CONNECTING/DISCONNECTED", "CONNECTED/CONNECTING"), states())
        assertTrue(DeviceManager.getDefaultInstance().get("tap").isConnected)

        send(request(Constants.ACTION.COMMAND, ComServiceCommand("tap", Command.GET("/3//2"))))
        send(request(Constants.ACTION.COMMAND, ComServiceCommand("tap", Command.PUT("/3//2", byteArrayOf(1)))))
        // Destructuring takes the two responses in the order their commands were sent.
        val (serialNumber, refused) = responses()
        assertEquals(0, serialNumber.errorCode)
        assertEquals("tap", serialNumber.command.deviceTag)
        assertEquals(Command.GET("/3//2"), serialNumber.command.command)
        // codeRet() gives the answer code as an unsigned value, hence the u suffix. The code and
        // body are those the default mock device returns for this path.
        assertEquals(0x45u, serialNumber.response.codeRet())
        assertEquals("MOCKTAP0001", String(serialNumber.response.rawBody()))
        // The device's own refusal is a result too, not a service error
        assertEquals(0, refused.errorCode)
        assertEquals(0xA1u, refused.response.codeRet())

        send(request(Constants.ACTION.DISCONNECT, ComServiceDisconnect("tap")))
        // drop(3) skips the three states reported by the connect.
        assertEquals(listOf("DISCONNECTING/CONNECTED", "DISCONNECTED/DISCONNECTING"), states().drop(3))
        // Disconnecting ends only the connection; the device stays registered under its tag.
        assertFalse(DeviceManager.getDefaultInstance().get("tap").isConnected)
    }

    @Test
    fun aRegisteredDeviceConnectsByItsTagAndACommandConnectsItOnDemand() {
        val device = GartaRiaDevice.fromProtocol(quickMockProtocol()).also { it.tag = "own" }
        DeviceManager.getDefaultInstance().registerDevice(device)
        // With no factory in the request, the service connects the device already registered under
        // the tag.
        send(request(Constants.ACTION.CONNECT, ComServiceConnect("own", null)))
        assertTrue(device.isConnected)

        send(request(Constants.ACTION.DISCONNECT, ComServiceDisconnect("own")))
        assertFalse(device.isConnected)
        // A command to a disconnected device connects it before sending, so the device ends up
        // connected with the answer delivered.
        send(request(Constants.ACTION.COMMAND, ComServiceCommand("own", Command.GET("/3//2"))))
        assertTrue(device.isConnected)
        assertEquals("MOCKTAP0001", String(responses().single().response.rawBody()))
    }

    @Test
    fun anUnknownDeviceTagAndAMalformedIntentGetErrorResults() {
        send(request(Constants.ACTION.COMMAND, ComServiceCommand("nowhere", Command.GET("/3//2"))))
        // A command request without a payload is the malformed case.
        send(request(Constants.ACTION.COMMAND, null))
        val (unknown, malformed) = responses()
        assertTrue(unknown.hasError())
        // Both failures carry error code 1. The unknown tag is echoed back with no response, while
        // the malformed request has no command at all.
        assertEquals(1, unknown.errorCode)
        assertEquals("nowhere", unknown.command.deviceTag)
        assertNull(unknown.response)
        assertEquals(1, malformed.errorCode)
        assertNull(malformed.command)
    }
}
