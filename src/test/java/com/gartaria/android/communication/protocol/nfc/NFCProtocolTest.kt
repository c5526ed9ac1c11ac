/*
 * Runs NFCProtocol against TapNfcTag, a simulated tag backed by a TapDevice that holds "TAP" at
 * /3/0/1, both through TapClient and with a raw frame. The first test writes a resource and reads
 * it back; the second takes the tag out of the field mid-exchange and checks that the same
 * protocol can connect again once the tag returns.
 */
package com.gartaria.android.communication.protocol.nfc

import android.nfc.TagLostException
import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.client.impl.model.put
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapNfcTag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NFCProtocolTest {
    private val context = RuntimeEnvironment.getApplication()
    private val tag = TapNfcTag(TapDevice(resources = mapOf("/3/0/1" to "TAP".toByteArray())))

    @Test
    fun exchangesRequestsWithTheTapOverIsoDep() {
        val client = TapClient.fromProtocol(NFCProtocolFactory(tag.tag()).create(context))
        client.connect()

        assertEquals("TAP", String(client.request(TapRequestFrame.get("/3/0/1")).data))
        // The PUT answers 0x44, the GET that follows returns the stored bytes, and the missing
        // /9/0/9 answers 0x84.
        assertEquals(0x44u, client.request(TapRequestFrame.put("/3/0/2", "label".toByteArray())).status)
        assertEquals("label", String(client.request(TapRequestFrame.get("/3/0/2")).data))
        assertEquals(0x84u, client.request(TapRequestFrame.get("/9/0/9")).status)
        client.disconnect()
        assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState())
    }

    @Test
    fun aTagThatLeavesTheFieldEndsTheLinkUntilItIsTappedAgain() {
        val protocol = NFCProtocol(tag.tag()).apply { connect() }
        tag.inField = false
        try {
            // A raw GET /3/0/1 frame; with the tag out of the field, send throws TagLostException
            // and the protocol drops to DISCONNECTED.
            protocol.send(byteArrayOf(0xA2.toByte(), 0xCA.toByte(), 0, 0, 7, 1, 0, 3, 0, 0, 0, 1))
            throw AssertionError("answer read from a tag out of the field")
        } catch (e: TagLostException) {
        }
        assertEquals(ConnectionState.DISCONNECTED, protocol.connectionStatus)

        tag.inField = true
        // The protocol that lost the tag is reused as it is; connecting again works once the tag
        // is back in the field.
        val client = TapClient.fromProtocol(protocol).also { it.connect() }
        assertEquals("TAP", String(client.request(TapRequestFrame.get("/3/0/1")).data))
    }
}
