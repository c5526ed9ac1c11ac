/*
 * Tests WebSocketServer on four points. Binary messages from clients reach
 * IServerCallback.onMessage along with the connection's path. broadcast leaves out the connections
 * its filter matches. start returns even when the server starts early. A failed bind surfaces both
 * from start and at onError. The server calls back from its own threads, so events land in
 * thread-safe queues and a latch that the tests poll with timeouts. server() records each server
 * so that @After stops it, and the RxJava hook one test installs is reset there as well.
 */
package com.gartaria.android.device.socket

import com.gartaria.android.core.filter.Filter
import com.gartaria.android.core.util.Helper
import io.reactivex.plugins.RxJavaPlugins
import java.net.BindException
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebSocketServerTest {
    private val started = CountDownLatch(1)
    private val messages = LinkedBlockingQueue<String>()
    private val errors = LinkedBlockingQueue<Pair<WebSocket?, Exception>>()
    private val callback = object : IServerCallback {
        override fun onMessage(conn: WebSocket, message: ByteBuffer) {
            // Records each message as the connection's path plus the bytes in hex. For example,
            // bytes 0x0A, 0xFF from a client at /tap give "/tap 0AFF".
            messages.add(conn.resourceDescriptor + " " + Helper.ByteArrayToHexString(message.array()))
        }
        override fun onError(conn: WebSocket?, ex: Exception) { errors.add(conn to ex) }
        override fun onStart() = started.countDown()
    }
    private val servers = mutableListOf<WebSocketServer>()

    private class Client(uri: URI) : WebSocketClient(uri) {
        val received = LinkedBlockingQueue<String>()
        override fun onMessage(bytes: ByteBuffer) { received.add(Helper.ByteArrayToHexString(bytes.array())) }
        override fun onOpen(handshake: ServerHandshake) {}
        override fun onMessage(message: String) {}
        override fun onClose(code: Int, reason: String, remote: Boolean) {}
        override fun onError(ex: Exception) {}
    }

    /**
     * Port 0 leaves the choice of a free port to the system, and the tests read it back from uri
     * and port.
     */
    private fun server() = WebSocketServer.createOnLocalhost(0).setCallbacks(callback).also { servers.add(it) }

    /**
     * Fails the test unless the handshake completes within 5 s, so later sends go over an open
     * connection.
     */
    private fun client(uri: URI) = Client(uri).apply { assertTrue(connectBlocking(5, SECONDS)) }

    @After
    fun stop() {
        servers.forEach { it.stop() }
        RxJavaPlugins.reset()
    }

    @Test
    fun startsOnALocalPortAndHandsTheBinaryMessagesOfItsClientsToItsCallback() {
        val server = server().apply { start() }
        val uri = URI.create("${server.uri}/tap")
        val client = client(uri)
        client.send(byteArrayOf(0x0A, 0xFF.toByte()))
        client.send(byteArrayOf(3))
        assertEquals("/tap 0AFF", messages.poll(5, SECONDS))
        assertEquals("/tap 03", messages.poll(5, SECONDS))

        server.stop()
        // A stopped server no longer accepts connections.
        assertFalse(Client(uri).connectBlocking(5, SECONDS))
    }

    @Test
    fun broadcastsToTheClientsTheFilterLetsThrough() {
        val server = server().apply { start() }
        // Subscribed before either client connects, so both openings are caught. Waiting on it
        // below ensures the broadcasts see two connections.
        val opened = server.connections.take(2).toList().toFuture()
        val a = client(URI.create("${server.uri}/a"))
        val b = client(URI.create("${server.uri}/b"))
        opened.get(5, SECONDS)

        // The filter picks the connections to leave out. 01 reaches only /a, and a filter that
        // matches nothing sends 02 to both clients.
        server.broadcast(byteArrayOf(1), Filter { it.resourceDescriptor == "/b" })
        server.broadcast(byteArrayOf(2), Filter { false })
        assertEquals("01", a.received.poll(5, SECONDS))
        assertEquals("02", a.received.poll(5, SECONDS))
        assertEquals("02", b.received.poll(5, SECONDS))
    }

    /**
     * The timeout fails the test if start blocks waiting for a start it has already missed.
     */
    @Test(timeout = 10000)
    fun startReturnsWhenTheServerStartsBeforeTheWaitForItBegins() {
        // A snapshot of the threads alive before any server exists, so a thread the server adds
        // shows up in the difference.
        val threads = Thread.getAllStackTraces().keys
        // Once the server's thread runs, any wait assembled after it is held back until the server has started
        RxJavaPlugins.setOnObservableAssembly {
            if ((Thread.getAllStackTraces().keys - threads).isNotEmpty()) started.await(5, SECONDS)
            // The hook must hand back the assembled Observable unchanged; it only delays the
            // assembly.
            it
        }
        server().start()
        assertTrue(started.await(5, SECONDS))
    }

    @Test(timeout = 10000)
    fun aFailedBindEndsTheStartWithItsErrorAndTellsTheCallback() {
        val taken = server().apply { start() }
        try {
            // A second server on the port the first one holds, whose start must throw the
            // BindException rather than return.
            WebSocketServer.create("localhost", taken.port).setCallbacks(callback).start()
            fail("started on a port in use")
        } catch (e: BindException) {
        }
        // The bind error reaches onError with no connection attached.
        val (conn, ex) = errors.poll(5, SECONDS)
        assertNull(conn)
        assertTrue(ex is BindException)
    }
}
