/*
 * Tests WebSocketProtocol against a TapDeviceWebSocketServer whose TapDevice is given the single
 * pair admin and secret that the login below uses. Each client comes from a
 * WebSocketProtocolFactory that is first written to a Parcel and read back, so the parcelled form
 * is the one that connects. The tests cover requests before and after login, a server that closes
 * the socket, and a peer that refuses the HTTP upgrade.
 */
package com.gartaria.android.communication.protocol.websocket

import android.os.Parcel
import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.client.impl.model.post
import com.gartaria.android.communication.client.impl.model.put
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceWebSocketServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WebSocketProtocolTest {
    private val context = RuntimeEnvironment.getApplication()
    private val device = TapDeviceWebSocketServer(TapDevice(mapOf("admin" to "secret")))

    @After
    fun stop() = device.close()

    private fun connectedClient(): TapClient {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(WebSocketProtocolFactory(WebSocketProtocolMeta(device.port, "127.0.0.1")), 0)
        parcel.setDataPosition(0)
        val factory = parcel.readParcelable<WebSocketProtocolFactory>(javaClass.classLoader)!!
        return TapClient.fromProtocol(factory.create(context)).also { it.connect() }
    }

    @Test
    fun exchangesRequestsWithATapOverAWebSocket() {
        val client = connectedClient()
        // Before login the put gets a status other than the one it gets after the login.
        assertEquals(0x81u, client.request(TapRequestFrame.put("/3/0/2", "1.2".toByteArray())).status)
        // The login body is the user name and then the password, each zero-padded by copyOf to 16
        // bytes, 32 bytes in all.
        val login = "admin".toByteArray().copyOf(16) + "secret".toByteArray().copyOf(16)
        assertEquals(0x44u, client.request(TapRequestFrame.post("/1024//0", login)).status)
        assertEquals(0x44u, client.request(TapRequestFrame.put("/3/0/2", "1.2".toByteArray())).status)
        assertEquals("1.2", String(client.request(TapRequestFrame.get("/3/0/2")).data))
        client.disconnect()
        assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState())
    }

    @Test
    fun disconnectsAfterTheServerClosedTheSocket() {
        val client = connectedClient()
        device.close()
        // The client notices the closed socket by itself; the loop waits until isConnected turns
        // false, and a disconnect after that must still end in DISCONNECTED.
        while (client.isConnected()) Thread.sleep(10)
        client.disconnect()
        assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState())
    }

    /**
     * When the timeout runs out, JUnit interrupts the test thread, so a connect that never returns
     * shows up as the InterruptedException caught below.
     */
    @Test(timeout = 20000)
    fun aRefusedHandshakeFailsTheConnect() {
        ServerSocket(0).use { server ->
            thread {
                // The peer reads the request headers up to the blank line, answers 404 instead of
                // the 101 that a WebSocket upgrade needs, and closes.
                server.accept().use { peer ->
                    val request = peer.getInputStream().bufferedReader()
                    while (request.readLine().isNotEmpty()) {}
                    peer.getOutputStream().write("HTTP/1.1 404 Not Found\r\n\r\n".toByteArray())
                }
            }
            val protocol = WebSocketProtocolFactory(WebSocketProtocolMeta(server.localPort, "127.0.0.1")).create(context)
            try {
                protocol.connect()
                throw AssertionError("connected without a handshake")
            } catch (e: InterruptedException) { // by the timeout
                throw AssertionError("connect still waits after the refused handshake")
            } catch (e: Exception) {
                assertEquals(ConnectionState.DISCONNECTED, protocol.connectionStatus)
            }
        }
    }
}
