/*
 * Runs DataLogService under Robolectric. The TAP is served over a local TCP server, and one MQTT
 * broker runs for the whole class. Each test registers a TAP under the tag "tap" in the default
 * DeviceManager and starts the service through DataLogServiceController. It then watches
 * DataLogLiveData, the foreground notification and, for uploads, an MQTT subscriber. The upload
 * test checks the hex payloads, the counts and the state. The error test checks that each refusal
 * stops the service with a code that maps to the expected message.
 */
package com.gartaria.android.applibrary.services.datalog

import android.app.Notification
import android.app.NotificationManager
import com.gartaria.android.device.device.api.service.definition.CloudService
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.testing.createQuickMockProtocol
import com.gartaria.android.device.testing.deliveringBroadcastBursts
import com.gartaria.android.device.testing.held
import com.gartaria.android.device.testing.mapMqttSettings
import com.gartaria.android.device.testing.mqttResources
import com.gartaria.android.device.testing.protocol
import com.gartaria.android.device.testing.runService
import com.gartaria.android.device.testing.tapIdentity
import com.gartaria.android.device.testing.waitFor
import com.gartaria.android.hosts.MqttBroker
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DataLogServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val controller = DataLogServiceController(app)
    /**
     * An empty forever-observer keeps the LiveData active for the whole test, so its value can be
     * polled.
     */
    private val liveData = DataLogLiveData(app).apply { observeForever { } }
    private var service: ServiceController<DataLogService>? = null

    private var server: TapDeviceTcpServer? = null

    @After
    fun stop() {
        // Runs after every test, including a failed one, so the next test starts with no service,
        // no registered TAP and no open server.
        stopDataLog()
        DeviceManager.getDefaultInstance().clear()
        server?.close()
    }

    /** A TAP on the stand-in that holds the packets in its data log, with the given upload period. */
    private fun tap(uploadPeriod: UInt, vararg packets: ByteArray) {
        val device = TapDevice(resources = tapIdentity + mqttResources(broker) + CloudService.R.getDataLogUploadPeriod.held(uploadPeriod))
        device.dataLog.addAll(packets)
        // The server is kept in a field so that stop() can close it. Its protocol is registered
        // under the tag that startDataLog names.
        DeviceManager.getDefaultInstance().create(TapDeviceTcpServer(device).also { server = it }.protocol(), "tap")
    }

    private fun startDataLog() {
        controller.explicitUserStart("tap")
        service = runService(DataLogService::class.java, shadowOf(app).nextStartedService)
    }

    private fun stopDataLog() {
        controller.stop()
        // The service is destroyed only when a new stop intent was recorded. A second call, such
        // as @After following a test's own stop, finds no stop intent and destroys nothing twice.
        if (shadowOf(app).nextStoppedService != null) deliveringBroadcastBursts { service?.destroy() }
        service = null
    }

    private fun notificationText(): String? = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun uploadsTheTapDataLogPacketsToItsBrokerTopic() {
        val uploaded = LinkedBlockingQueue<String>()
        val subscriber = MqttClient(broker.url, "cloud", MemoryPersistence())
        subscriber.connect(MqttConnectOptions().apply { userName = broker.user; password = broker.password.toCharArray() })
        // The subscriber is set up before the TAP is created and the service starts, so no upload
        // happens before it listens.
        subscriber.subscribe("GARTARIA_CLOUD/TAP0001/DATALOG") { _, message -> uploaded.add(String(message.payload)) }
        try {
            tap(60u, byteArrayOf(1, 2, 3), byteArrayOf(4, 5))
            startDataLog()

            // Each packet becomes one message whose text is its bytes in hex, two digits per byte:
            // {1,2,3} gives 010203 and {4,5} gives 0405, in log order.
            assertEquals("010203", uploaded.poll(10, TimeUnit.SECONDS))
            assertEquals("0405", uploaded.poll(10, TimeUnit.SECONDS))
            // takeIf keeps the value null until the counts reach 2 uploaded and 0 remaining, so
            // the test waits for the final counts rather than the first update.
            val info = waitFor { liveData.value?.takeIf { it.uploaded == 2 && it.remainingOnDevice == 0 } }
            assertEquals(DataLogInfoModel.State.RUNNING, info.state)
            assertNull(info.lastError)
            val text = waitFor { notificationText()?.takeIf { it.contains("Uploaded: 2") } }
            // text also serves as the assertion message, so a failure shows the whole
            // notification.
            assertTrue(text, text.endsWith("Device is CONNECTED (over SOCKET)\nUploaded: 2 - Remaining on device: 0"))

            stopDataLog()
            assertEquals(DataLogInfoModel.State.STOPPED, waitFor { liveData.value }.state)
            assertNull(notificationText())
        } finally {
            subscriber.disconnect()
            subscriber.close()
        }
    }

    @Test
    fun endsInTheMappedErrorWhenTheTapCannotUpload() {
        // Upload period 0
        tap(0u)
        startDataLog()
        val periodError = waitFor { liveData.value?.lastError }
        assertEquals(DataLogInfoModel.State.STOPPED, liveData.value!!.state)
        // The code goes through DataLogErrorCodeMap to a string resource, so the test fixes both
        // the code and its message.
        assertEquals("The data log upload period is 0", app.getString(DataLogErrorCodeMap.getResourceId(periodError.code)))
        stopDataLog()

        // A TAP without data log answers "not implemented"
        DeviceManager.getDefaultInstance().create(createQuickMockProtocol().mapMqttSettings(broker), "tap")
        startDataLog()
        val supportError = waitFor { liveData.value?.lastError }
        assertEquals("Data logging is not supported by this device", app.getString(DataLogErrorCodeMap.getResourceId(supportError.code)))
        // The notification adds the numbered code after the mapped message, here code 11.
        waitFor { notificationText()?.takeIf { it.contains("Data logging is not supported by this device (error code n°11)") } }
    }

    companion object {
        private lateinit var broker: MqttBroker

        @BeforeClass @JvmStatic
        fun startBroker() {
            // One broker serves every test in the class, and each TAP gets its settings through
            // mqttResources or mapMqttSettings.
            broker = MqttBroker()
        }

        @AfterClass @JvmStatic
        fun stopBroker() = broker.close()
    }
}
