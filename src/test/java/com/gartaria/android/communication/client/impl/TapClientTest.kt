/*
 * Exercises TapClient against MockProtocol, which answers each encoded request with the response
 * mapped to it, so the client's encoding, connection handling, protocol switching, timeouts and
 * encryption can be checked without a real transport. Every test starts from the client built on
 * the shared mock and connected in connect(); tests that need other timings build their own
 * MockProtocol. Listeners record transitions as "old>new" strings, so a whole sequence is compared
 * in one assertion. The encrypted-session test plays the TAP side itself: it opens the AES-sealed
 * frame the client sends and seals its reply the same way.
 */
package com.gartaria.android.communication.client.impl

import com.gartaria.android.communication.client.impl.converter.AesCBC128Converter
import com.gartaria.android.communication.client.impl.converter.readTapEncryptedFrame
import com.gartaria.android.communication.client.impl.converter.readTapRequestFrame
import com.gartaria.android.communication.client.impl.converter.writeApduResponse
import com.gartaria.android.communication.client.impl.converter.writeTapEncryptedFrame
import com.gartaria.android.communication.client.impl.converter.writeTapResponseFrame
import com.gartaria.android.communication.client.impl.model.ApduResponse
import com.gartaria.android.communication.client.impl.model.TapEncryptedFrame
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.content
import com.gartaria.android.communication.client.impl.model.fromString
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.communication.client.impl.testing.MockProtocolFactory
import com.gartaria.android.core.filter.Filter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.core.kaitai.TapStreamWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TapClientTest {
    /**
     * Zero connect and disconnect delays keep state changes from waiting, so they are in place by
     * the time the next line asserts on them.
     */
    private val mock = MockProtocol().setConnectDelay(0).setDisconnectDelay(0)
    private val client = TapClient.fromProtocol(mock)

    @Before
    fun connect() {
        // Runs before every test, so each one begins with the client connected over mock.
        client.connect()
    }

    @Test
    fun sendsARequestOverTheMockTransportAndDecodesTheAnswer() {
        // The mock matches this exact request frame and replies with a content response carrying
        // "TAP"; 0x45 is the status a content response carries.
        mock.mapResponse(TapRequestFrame.get("/3/0/1"), TapResponseFrame.content("TAP".toByteArray()))
        val response = client.request(TapRequestFrame.get("/3/0/1"))
        assertEquals(0x45u, response.status)
        assertEquals("TAP", String(response.data))
    }

    @Test
    fun tellsListenersOfConnectionChangesAndRefusesRequestsWhenDisconnected() {
        val changes = mutableListOf<String>()
        client.addOnConnectionStatusChangeListener(object : ComProtocol.OnConnectionStatusChangeListener {
            override fun onConnectionStatusChange(newState: ConnectionState, oldState: ConnectionState?) {
                // oldState is nullable and would print as "null" in the recorded string.
                changes.add("$oldState>$newState")
            }
        })
        client.disconnect()
        client.connect()
        // disconnect() gives CONNECTED>DISCONNECTING>DISCONNECTED and connect() gives
        // DISCONNECTED>CONNECTING>CONNECTED: four changes, in that order.
        assertEquals(listOf("CONNECTED>DISCONNECTING", "DISCONNECTING>DISCONNECTED",
            "DISCONNECTED>CONNECTING", "CONNECTING>CONNECTED"), changes)
        // A disconnect the caller asked for does not count as unwanted.
        assertFalse(mock.isUnwantedDisconnection)

        client.disconnect()
        // With the client disconnected, request must throw TapClientError instead of sending; the
        // AssertionError below is not caught by that catch, so it fails the test if a request got
        // through.
        try {
            client.request(TapRequestFrame.get("/3/0/1"))
            throw AssertionError("request sent while disconnected")
        } catch (e: TapClientError) {
            assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState())
        }
    }

    @Test
    fun switchesToAProtocolMadeByItsParcelledFactory() {
        // Round-trips the factory through a Parcel, so the protocol is made by the copy read back
        // rather than by the original object.
        val parcel = android.os.Parcel.obtain()
        parcel.writeParcelable(MockProtocolFactory(), 0)
        parcel.setDataPosition(0)
        val factory = parcel.readParcelable<ProtocolFactory<*>>(javaClass.classLoader)!!
        val defaultBuilder = MockProtocolFactory.builder
        // MockProtocolFactory.builder is shared static state: the replacement builds a mock that
        // is already connected, and the finally below puts the default back even if the switch
        // throws, so later tests are not affected.
        MockProtocolFactory.builder = object : MockProtocolFactory.MockProtocolBuilder {
            override fun build() = MockProtocol().setConnectDelay(0).apply { connect() }
        }
        val changes = mutableListOf<String>()
        client.addOnConnectionStatusChangeListener(object : ComProtocol.OnConnectionStatusChangeListener {
            override fun onConnectionStatusChange(newState: ConnectionState, oldState: ConnectionState?) {
                changes.add("$oldState>$newState")
            }
        })
        try {
            // addComProtocol registers the protocol the factory builds, and useComProtocol makes
            // the HostProtocol.MOCK entry the current one.
            client.addComProtocol(RuntimeEnvironment.getApplication(), factory).useComProtocol(HostProtocol.MOCK)
        } finally {
            MockProtocolFactory.builder = defaultBuilder
        }
        assertSame(client.getComProtocol(HostProtocol.MOCK), client.getComProtocol())
        // The old mock ends up disconnected, while listeners see a single change,
        // DISCONNECTED>CONNECTED, since the new protocol is already connected when it is built.
        assertEquals(ConnectionState.DISCONNECTED, mock.connectionStatus)
        assertEquals(listOf("DISCONNECTED>CONNECTED"), changes)
        assertTrue(client.isConnected())
    }

    @Test
    fun aConnectionThatTakesTooLongFailsAndLeavesTheProtocolDisconnected() {
        // A 300 ms connect delay against a 100 ms connection timeout forces the timeout.
        val slow = MockProtocol().setConnectDelay(300)
        slow.getConfiguration().connectionTimeoutMillis = 100
        try {
            TapClient(slow).connect()
            throw AssertionError("connected")
        } catch (e: TimeOutException) {
            // After the timeout the protocol is back to DISCONNECTED and keeps the thrown
            // exception as its lastError.
            assertEquals(ConnectionState.DISCONNECTED, slow.connectionStatus)
            assertEquals(e, slow.lastError)
        }
    }

    @Test(expected = TimeOutException::class)
    fun aTransportThatDoesNotAnswerRaisesATimeout() {
        // After each write the callback clears the mock's input, so no answer ever arrives and the
        // read gives up after the 200 ms send timeout with TimeOutException.
        mock.getConfiguration().sendTimeoutMillis = 200
        mock.setCallback(object : MockProtocol.Callback {
            override fun beforeWrite(message: ByteArray?) {}
            override fun afterWrite(data: ByteArray?) = mock.setInputData(null)
            override fun beforeRead() {}
            override fun afterRead(result: ByteArray?) {}
        })
        client.request(TapRequestFrame.get("/3/0/1"))
    }

    @Test
    fun anEncryptedSessionSendsRequestsEncryptedAndDecodesTheirAnswers() {
        // Sixteen bytes, an AES-128 key; the TAP side below decrypts and encrypts with the same
        // converter and key.
        val key = "0123456789abcdef".toByteArray()
        val aes = AesCBC128Converter().apply { setKey(key) }
        val seen = mutableListOf<TapRequestFrame>()
        // The filter compares each decoded request's path with ID_CRYPTED_COM_SEND_RECEIVE, so
        // this builder answers the encrypted exchanges and the plain mapping further down answers
        // "/1024//4".
        mock.mapResponse(object : Filter<ByteArray> {
            override fun isFiltered(item: ByteArray) =
                mock.tapRequestConverter.decode(item).header.path != TapRequestFrame.Path.fromString(ID_CRYPTED_COM_SEND_RECEIVE)
        }, object : MockProtocol.ResponseBuilder {
            // Plays the TAP: decrypts the outer request's payload, reads the TapEncryptedFrame
            // inside and records the request frame it carries, then builds a content frame
            // "secret" inside an APDU response with status 0x9000, seals it in a TapEncryptedFrame
            // that reuses the request's id, AES-encodes it and sends it back as the payload of a
            // content response.
            override fun adapt(request: ByteArray): ByteArray {
                val sealed = mock.tapRequestConverter.decode(request).payload
                val frame = TapStreamReader(aes.decode(sealed)).readTapEncryptedFrame()
                seen.add(TapStreamReader(frame.payload).readTapRequestFrame())
                val inner = TapStreamWriter().writeApduResponse(ApduResponse(
                    TapStreamWriter().writeTapResponseFrame(TapResponseFrame.content("secret".toByteArray())).toBytes(),
                    0x9000u)).toBytes()
                val answer = TapStreamWriter()
                    .writeTapEncryptedFrame(TapEncryptedFrame(frame.id, inner.size.toUInt(), inner, ByteArray(0))).toBytes()
                return mock.tapResponseConverter.encode(TapResponseFrame.content(aes.encode(answer)))
            }
        })
        mock.mapResponse(TapRequestFrame.get("/1024//4"), TapResponseFrame.content("clear".toByteArray()))
        // Key and encryption are both set before any request, so the first request below takes the
        // encrypted path.
        client.setCryptoKey(key)
        client.enableEncryption(true)

        // The client seals this request, so the builder finds it intact inside the frame, and the
        // client hands back only the decrypted content.
        val response = client.request(TapRequestFrame.get("/3/0/2", byteArrayOf(7)))
        assertEquals("secret", String(response.data))
        assertEquals(TapRequestFrame.get("/3/0/2", byteArrayOf(7)), seen.single())
        // Listed commands bypass the encryption.
        assertEquals("clear", String(client.request(TapRequestFrame.get("/1024//4")).data))
        // seen still holds one frame: the "/1024//4" request never reached the encrypted builder.
        assertEquals(1, seen.size)
        assertNotNull(client.getEncryptionAlgo())
        assertTrue(client.isEncryptionEnabled)
    }
}
