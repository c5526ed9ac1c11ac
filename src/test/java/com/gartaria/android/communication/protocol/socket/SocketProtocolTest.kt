/*
 * Runs SocketProtocol end to end against a TapDeviceTcpServer on the loopback address. Each test
 * builds a protocol through SocketProtocolFactory and, when frames are exchanged, wraps it in a
 * TapClient. The tests check answers, connection state and the exceptions raised on refused or
 * dropped links. The device field is made anew for each test instance and closed in stop, so a
 * written resource or closesConnections never carries over to another test. The local-server test
 * turns roles around: the protocol listens, and a plain java.net.Socket is its peer.
 */
package com.gartaria.android.communication.protocol.socket

import android.os.Parcel
import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.get
import com.gartaria.android.communication.client.impl.model.put
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.exception.ConnectionException
import com.gartaria.android.communication.protocol.socket.wifi.exceptions.EndOfStreamException
import com.gartaria.android.device.api.client.exceptions.DeviceNotConnectedException
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SocketProtocolTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The device starts with a single resource, /3/0/1 holding the bytes of "TAP"; other paths
     * exist only once a put writes them.
     */
    private val device = TapDeviceTcpServer(TapDevice(resources = mapOf("/3/0/1" to "TAP".toByteArray())))

    @After
    fun stop() = device.close()

    /**
     * Connects before returning, so callers can send requests at once; each call opens a new
     * connection to the same device.
     */
    private fun connectedClient(): TapClient =
        TapClient.fromProtocol(SocketProtocolFactory.createFromIp("127.0.0.1", device.port).create(context))
            .also { it.connect() }

    @Test
    fun exchangesRequestsWithATapOverTcp() {
        val client = connectedClient()
        assertEquals("TAP", String(client.request(TapRequestFrame.get("/3/0/1")).data))
        // The put stores the value on the device, and the following get reads it back; /9/0/9 was
        // never written and gets a different status.
        assertEquals(0x44u, client.request(TapRequestFrame.put("/3/0/2", "1.2".toByteArray())).status)
        assertEquals("1.2", String(client.request(TapRequestFrame.get("/3/0/2")).data))
        assertEquals(0x84u, client.request(TapRequestFrame.get("/9/0/9")).status)
        client.disconnect()
        assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState())
    }

    @Test
    fun aRefusedPortRaisesAConnectionExceptionAndARetryConnectsOnceItListens() {
        // Opening and closing a ServerSocket on port 0 gives a port that was just free and now has
        // no listener, so the first connect is refused.
        val port = ServerSocket(0).use { it.localPort }
        val protocol = SocketProtocolFactory.createFromIp("127.0.0.1", port).create(context)
        try {
            protocol.connect()
            throw AssertionError("connected to a closed port")
        } catch (e: ConnectionException) {
            // The failed connect leaves the protocol DISCONNECTED, and that same object is
            // connected again below.
            assertEquals(ConnectionState.DISCONNECTED, protocol.connectionStatus)
        }
        // The listener never calls accept; TCP completes the connection in the listen backlog,
        // which is enough for CONNECTED.
        ServerSocket(port).use {
            protocol.connect()
            assertEquals(ConnectionState.CONNECTED, protocol.connectionStatus)
            protocol.disconnect()
        }
    }

    @Test
    fun aConnectionClosedByTheTapEndsTheStreamThenRefusesWrites() {
        val client = connectedClient()
        // From here on the device drops each connection instead of answering, so the pending
        // request reads an end of stream.
        device.closesConnections = true
        try {
            client.request(TapRequestFrame.get("/3/0/1"))
            throw AssertionError("answer read from a closed connection")
        } catch (e: EndOfStreamException) {
        }
        // The end of stream leaves the client disconnected, so the second request fails before
        // writing, with DeviceNotConnectedException rather than another EndOfStreamException.
        try {
            client.request(TapRequestFrame.get("/3/0/1"))
            throw AssertionError("request written to a closed connection")
        } catch (e: DeviceNotConnectedException) {
            assertEquals(ConnectionState.DISCONNECTED, client.getConnectionState())
        }
    }

    @Test
    fun theLocalServerAcceptsAClientAndTalksToIt() {
        val parcel = Parcel.obtain() // as the relay hands it to its service
        parcel.writeParcelable(SocketProtocolFactory.createLocalServer(context), 0)
        parcel.setDataPosition(0)
        val factory = parcel.readParcelable<SocketProtocolFactory>(javaClass.classLoader)!!
        assertEquals(HostProtocol.SOCKET, factory.getType())
        assertEquals(SocketProtocol.DEFAULT_PORT, factory.getURI().port)
        val server = factory.create(context)
        // connect on the local server blocks until a peer arrives, so it runs on its own thread,
        // joined once the client socket is open.
        val accepting = thread { server.connect() }
        // The listener may not be up yet when the thread starts, hence the retrying connect.
        val client = connectWhenListening(SocketProtocol.DEFAULT_PORT)
        accepting.join()
        assertTrue(server.isConnected)

        client.getOutputStream().write(byteArrayOf(1, 2, 3))
        assertArrayEquals(byteArrayOf(1, 2, 3), server.read())
        server.write(byteArrayOf(4, 5))
        assertArrayEquals(byteArrayOf(4, 5), client.getInputStream().readNBytes(2))
        client.close()
        server.disconnect()
    }

    /**
     * Retries a refused connect every 20 ms, up to 100 times (about two seconds in all), then
     * fails the test if the port never opened.
     */
    private fun connectWhenListening(port: Int): Socket {
        repeat(100) {
            try {
                return Socket("127.0.0.1", port)
            } catch (e: java.net.ConnectException) {
                Thread.sleep(20)
            }
        }
        throw AssertionError("the server does not listen on $port")
    }
}
