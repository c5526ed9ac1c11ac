/*
 * Runs BLEProtocol against TapBlePeripheral, a simulated TAP that answers frames from a TapDevice
 * holding the given resources, with the Robolectric Bluetooth adapter switched on before each
 * test. Each test assigns tap, mostly through connectedProtocol, and stop() closes it afterwards;
 * as tap is lateinit, a test that never set it would fail there. Tests drive the protocol both
 * through TapClient and with raw frames via send and write, and set the peripheral's flags to drop
 * the link, garble an answer or offer the fast service.
 */
package com.gartaria.android.communication.protocol.ble

import android.bluetooth.BluetoothAdapter
import android.os.Parcel
import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.client.impl.model.put
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.protocol.ble.exception.UnexpectedDisconnectionException
import com.gartaria.android.communication.protocol.ble.exception.WritePacketIsTooBigException
import com.gartaria.android.hosts.TapBlePeripheral
import com.gartaria.android.hosts.TapDevice
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BLEProtocolTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var tap: TapBlePeripheral
    /**
     * A raw GET /3/0/1 in the request converter's layout: A2 CA 00 00, Lc 7, method 01, then
     * object 3, instance 0 and resource 1 as two-byte fields.
     */
    private val getName = byteArrayOf(0xA2.toByte(), 0xCA.toByte(), 0, 0, 7, 1, 0, 3, 0, 0, 0, 1)
    /**
     * The answer to getName: status 0x45, the resource's bytes "TAP", then status word 90 00.
     */
    private val nameAnswer = byteArrayOf(0x45) + "TAP".toByteArray() + byteArrayOf(0x90.toByte(), 0)

    @Before
    fun bluetoothOn() = shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)

    @After
    fun stop() = tap.close()

    private fun connectedProtocol(fast: Boolean = false): BLEProtocol {
        tap = TapBlePeripheral(TapDevice(resources = mapOf("/3/0/1" to "TAP".toByteArray())), fast = fast)
        // The factory finds the peripheral by its address, and connect() runs before the protocol
        // is handed back.
        return BLEProtocolFactory(tap.address).create(context).apply { connect() }
    }

    @Test
    fun connectsByAddressAndExchangesFramesSplitIntoPackets() {
        tap = TapBlePeripheral(TapDevice(resources = mapOf("/3/0/1" to "TAP".toByteArray())))
        val parcel = Parcel.obtain() // as the scan screen hands the factory on
        // The address is written in lower case and the peripheral is still found; the factory used
        // below is the copy read back from the parcel.
        parcel.writeParcelable(BLEProtocolFactory(tap.address.lowercase()), 0)
        parcel.setDataPosition(0)
        val factory = parcel.readParcelable<BLEProtocolFactory>(javaClass.classLoader)!!
        val client = TapClient.fromProtocol(factory.create(context)).also { it.connect() }

        assertEquals("TAP", String(client.request(TapRequestFrame.get("/3/0/1")).data))
        // The text is longer than 20 bytes, so the PUT and the GET that reads it back each span
        // several packets.
        val text = "a value longer than one BLE packet of twenty bytes"
        assertEquals(0x44u, client.request(TapRequestFrame.put("/3/0/2", text.toByteArray())).status)
        assertEquals(text, String(client.request(TapRequestFrame.get("/3/0/2")).data))
        // /9/0/9 holds nothing on the simulated TAP, so it answers 0x84.
        assertEquals(0x84u, client.request(TapRequestFrame.get("/9/0/9")).status)
        client.disconnect()
        assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState())
    }

    @Test
    fun aLostConnectionRaisesAnUnexpectedDisconnection() {
        val protocol = connectedProtocol()
        // The peripheral drops the link when the next request arrives, so send throws
        // UnexpectedDisconnectionException instead of returning an answer.
        tap.dropsLinkOnNextRequest = true
        try {
            protocol.send(getName)
            throw AssertionError("answer read from a lost connection")
        } catch (e: UnexpectedDisconnectionException) {
        }
        tap.settle()
        assertEquals(ConnectionState.DISCONNECTED, protocol.connectionStatus)
        // The link was lost without a disconnect call, so the protocol marks the disconnection as
        // unwanted.
        assertTrue(protocol.isUnwantedDisconnection)
    }

    @Test
    fun framesAndPacketsThatAreTooBigAreRefused() {
        val protocol = connectedProtocol()
        try {
            // A 246-byte frame is over the frame limit and throws IllegalArgumentException.
            protocol.write(ByteArray(246))
            throw AssertionError("246-byte frame written")
        } catch (e: IllegalArgumentException) {
        }
        // With the packet limit lowered to 20, a 30-byte frame passes the frame check but yields a
        // packet the failure message puts at 21 bytes, one more than the limit, so write throws
        // WritePacketIsTooBigException.
        protocol.bleConfig.maxPacketLengthWithoutOffset = 20
        try {
            protocol.write(ByteArray(30))
            throw AssertionError("21-byte packet written")
        } catch (e: WritePacketIsTooBigException) {
        }
    }

    @Test
    fun anAnswerWithAWrongChecksumEndsInTheChecksumErrorStatus() {
        val protocol = connectedProtocol()
        // The next answer arrives with a bad checksum: send still returns the status and data, but
        // the last two bytes are 66 02 in place of 90 00, and the following send gets a clean
        // answer, so the error does not carry over.
        tap.garblesNextAnswer = true
        assertArrayEquals(byteArrayOf(0x45) + "TAP".toByteArray() + byteArrayOf(0x66, 0x02), protocol.send(getName))
        assertArrayEquals(nameAnswer, protocol.send(getName))
    }

    @Test
    fun theFastServiceCarriesWholeFramesAtTheMtuTheTapGrants() {
        // The fast peripheral carries whole frames at the MTU it grants; two sends in a row both
        // return the full answer.
        val protocol = connectedProtocol(fast = true)
        assertArrayEquals(nameAnswer, protocol.send(getName))
        assertArrayEquals(nameAnswer, protocol.send(getName))
        protocol.disconnect()
    }
}
