/*
 * Drives DataLogEngine end to end against a mocked TAP and an MQTT client aimed at a local port
 * where nothing listens, and checks which listener callback a failure reaches. runEngine builds
 * and connects the device, wires the engine and its listener, then waits until the AsyncTask
 * reports FINISHED. The two error lists then show whether a failure was counted as an upload error
 * or a read error, and how many times.
 */
package com.gartaria.android.device.datalog

import android.os.AsyncTask
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.error
import com.gartaria.android.communication.protocol.mqtt.GartaRiaMQTTClient
import com.gartaria.android.device.device.api.service.definition.DataLogService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.response.TapResponse
import com.gartaria.android.device.device.impl.response.UnexpectedCodeRetException
import com.gartaria.android.device.testing.answer
import com.gartaria.android.device.testing.createQuickMockProtocol
import com.gartaria.android.device.testing.mapResponse
import com.gartaria.android.device.testing.waitFor
import org.eclipse.paho.client.mqttv3.MqttException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLogEngineTest {
    /**
     * Filled by the listener while the engine runs, and read only after waitFor has seen FINISHED.
     */
    private val uploadErrors = mutableListOf<Exception>()
    private val readErrors = mutableListOf<Exception>()

    /** Runs the engine on a TAP whose dequeue answers with the frame, uploading with a client never connected. */
    private fun runEngine(dequeued: TapResponseFrame) {
        val tap = GartaRiaDevice.fromProtocol(createQuickMockProtocol().apply {
            // Reports one pending packet so the engine has something to dequeue, and the dequeue
            // is answered with the frame under test.
            mapResponse(DataLogService.R.getPacketCount, 1u)
            answer(DataLogService.R.dequeueOnePacket) { dequeued }
        }).apply { connect() }
        // Port 1 on the loopback address is expected to refuse the connection, so a publish
        // attempt ends in an MqttException.
        val engine = DataLogEngine().setDeviceClient(tap).setMqttClient(GartaRiaMQTTClient("tcp://127.0.0.1:1", "tap", "topic"))
        engine.setListener(object : DataLogEngine.Listener {
            override fun onPacketSent(packet: TapResponse<*>?) {}
            override fun onUploadPacketError(e: Exception, lastPacket: TapResponse<*>?) { uploadErrors.add(e) }
            override fun onStop() {}
            override fun onPacketCountUpdate(packetCount: Int) {}
            override fun onPacketFromDevice(packet: TapResponse<*>?) {}
            override fun onGetNextPacketError(e: Exception, packet: TapResponse<*>?) { readErrors.add(e) }
        })
        // Runs on the thread pool executor. waitFor then polls until the status becomes FINISHED,
        // so the assertions see every callback.
        engine.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        waitFor { engine.status.takeIf { it == AsyncTask.Status.FINISHED } }
    }

    @Test
    fun reportsAFailedUploadOnce() {
        // A dequeue that succeeds passes the packet on to upload, where the unreachable broker
        // makes it fail. single() requires that this failure be reported exactly once.
        runEngine(TapResponseFrame(0x45u, byteArrayOf(1, 2, 3)))
        assertEquals(0, readErrors.size)
        assertTrue(uploadErrors.single() is MqttException)
    }

    @Test
    fun reportsAFailedReadAsAReadError() {
        // 0x81: unauthorized
        runEngine(TapResponseFrame.error(0x81u))
        // With the read failing, nothing reaches the upload step, and the read error keeps the
        // device's status as codeRet.
        assertEquals(0, uploadErrors.size)
        assertEquals(0x81, (readErrors.single() as UnexpectedCodeRetException).codeRet)
    }
}
