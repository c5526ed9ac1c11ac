/*
 * Wraps the Java-WebSocket server so that its start, connection and error notifications go out on
 * one Rx PublishSubject, from which `connections` and `state` derive typed streams. Open sockets
 * are kept in a synchronized set, filled by onOpen and emptied by onClose, so that broadcast can
 * send to each one the filter lets through. start() subscribes before starting the server and
 * blocks until onStart or onError reports back, while startAsync returns at once. Binary messages,
 * errors and the start notice are also passed to an optional IServerCallback.
 */
package com.gartaria.android.device.socket

import android.annotation.SuppressLint
import android.util.Log
import com.gartaria.android.core.filter.Filter
import com.gartaria.android.core.util.Helper
import com.gartaria.android.core.util.NetworkUtility
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URI
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashSet
import org.java_websocket.WebSocket
import org.java_websocket.drafts.Draft
import org.java_websocket.exceptions.InvalidDataException
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.handshake.ServerHandshakeBuilder

class WebSocketServer : org.java_websocket.server.WebSocketServer {

    enum class State {
        STOPED,
        STARTED
    }

    enum class EventType {
        SERVER_STATE,
        NEW_CONNECTION,
        ERROR
    }

    data class Event(val type: EventType, val data: Any)

    data class ServerStateEvent(val state: State)

    data class NewConnectionEvent(
        val socket: WebSocket,
        val handshake: ClientHandshake
    )

    /**
     * A PublishSubject does not replay, so a subscriber only sees events emitted after it
     * subscribes.
     */
    private val _events = PublishSubject.create<Event>()
    val events: PublishSubject<Event>
        get() = _events

    /**
     * Each read builds a new filtered stream; the cast holds because onOpen is the only emitter
     * here of NEW_CONNECTION and always attaches a NewConnectionEvent.
     */
    val connections: Observable<NewConnectionEvent>
        get() = _events.filter { it.type == EventType.NEW_CONNECTION }
            .map { it.data as NewConnectionEvent }

    /**
     * Within this class only onStart emits SERVER_STATE, so this stream yields STARTED.
     */
    val state: Observable<State>
        get() = _events.filter { it.type == EventType.SERVER_STATE }
            .map { (it.data as ServerStateEvent).state }

    constructor():super()
    constructor(address:InetSocketAddress):super(address)

    val uri: URI
        get() = URI.create("ws://" + address.address.hostAddress + ":" + port)

    // List of all the connections to keep track of them all
    private val mConnections: MutableSet<WebSocket> =
        Collections.synchronizedSet(HashSet())

    /**
     * Send the data to all other connections
     *
     * @param payload the message to broadcast
     */
    fun broadcast(payload: ByteArray, filter: Filter<WebSocket>) {
        Log.d(TAG, "broadcast 0x" + Helper.ByteArrayToHexString(payload) + " to other connections")
        // A synchronized set must be locked by hand while iterating, so a copy is taken under the
        // lock and sending happens outside it, letting onOpen and onClose proceed meanwhile.
        for (conn in synchronized(mConnections) { mConnections.toList() }) {
            // A true result from the filter means the connection is skipped.
            if(filter.isFiltered(conn)) {
                Log.d(TAG, "    - connection $conn is filtered")
                continue
            }
            Log.d(TAG, "    - sending to $conn")
            // TODO: use a thread safe approach
            conn.send(payload)
        }
    }

    @SuppressLint("CheckResult")
    override fun start() {
        Log.d(TAG,"Requesting server start on port $port")
        // Subscribed before the start, as onStart may come first on the server thread
        val started = _events.filter { it.type != EventType.NEW_CONNECTION }.firstOrError().toFuture()
        super.start()
        // Block until the server reports that it has started, or that it failed to
        val event = started.get()
        // An ERROR event carries the exception given to onError, which is rethrown to the caller;
        // a STARTED event returns normally.
        if (event.type == EventType.ERROR) throw event.data as Exception
    }

    /**
     * Does not wait; the outcome arrives later through `state`, `events` or the callbacks.
     */
    fun startAsync() {
        Log.d(TAG,"Requesting server start on port $port")
        super.start()
    }


    @Throws(InterruptedException::class)
    override fun stop(timeout: Int) {
        Log.d(TAG, "Requesting stop server...")
        super.stop(timeout)
    }
    @Throws(IOException::class, InterruptedException::class)
    override fun stop() {
        Log.d(TAG, "Requesting stop server...")
        super.stop()
    }

    private var callbacks: IServerCallback? = null
    /**
     * Replaces any earlier callback object and returns this server so calls can be chained.
     */
    fun setCallbacks(mCallbacks: IServerCallback): WebSocketServer {
        callbacks = mCallbacks
        return this
    }

    override fun onOpen(
        conn: WebSocket,
        handshake: ClientHandshake
    ) {
        Log.d(TAG, "new connection to " + conn.remoteSocketAddress)
        // Added before the event is emitted, so a subscriber reacting to the new connection
        // already finds it among broadcast targets.
        mConnections.add(conn)
        _events.onNext(Event(EventType.NEW_CONNECTION, NewConnectionEvent(conn, handshake)))
    }

    override fun onClose(
        conn: WebSocket,
        code: Int,
        reason: String,
        remote: Boolean
    ) {
        Log.d(
            TAG,
            "closed " + conn.remoteSocketAddress + " with exit code " + code + " additional info: " + reason
        )
        // No event is emitted for a close; removal only stops later broadcasts from reaching this
        // socket.
        mConnections.remove(conn)
    }

    @Throws(InvalidDataException::class)
    override fun onWebsocketHandshakeReceivedAsServer(
        conn: WebSocket?,
        draft: Draft?,
        request: ClientHandshake?
    ): ServerHandshakeBuilder {
        // Uses the library's default handshake response unchanged.
        val builder = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request)
        return builder
    }

    override fun onMessage(
        conn: WebSocket,
        message: String
    ) {
        // Text messages are only logged and never reach the callbacks.
        Log.d(TAG, "received string $message from " + conn.remoteSocketAddress)
    }

    override fun onMessage(
        conn: WebSocket,
        message: ByteBuffer
    ) {
        Log.d(
            TAG,
            "received bytes 0x" + Helper.ByteArrayToHexString(message.array()) + " from " + conn.remoteSocketAddress
        )
        if (callbacks != null) {
            callbacks!!.onMessage(conn, message)
        }
    }

    /**
     * The connection argument is null when the error belongs to no single connection, such as a
     * failure to bind.
     */
    override fun onError(
        conn: WebSocket?,
        ex: Exception
    ) {
        Log.d(TAG, "an error occurred: $ex")
        // Emitted before the callback so that a blocked start() is released even when no callback
        // is set.
        _events.onNext(Event(EventType.ERROR, ex))
        if (callbacks != null) {
            callbacks!!.onError(conn, ex)
        }
    }

    override fun onStart() {
        Log.d(TAG, "server started successfully on uri $uri")
        _events.onNext(Event(EventType.SERVER_STATE, ServerStateEvent(State.STARTED)))
        if (callbacks != null) {
            callbacks!!.onStart()
        }
    }

    companion object {
        val TAG = "WebSocketServer"

        @JvmStatic
        fun create(): WebSocketServer {
            return WebSocketServer()
        }

        @JvmStatic
        fun create(hostname: String?, port: Int): WebSocketServer {
            return WebSocketServer(
                if (hostname == null)
                    InetSocketAddress(port)
                else
                    InetSocketAddress(hostname, port)
            )
        }

        @JvmStatic
        fun createOnLocalhost(port: Int): WebSocketServer {
            return WebSocketServer( InetSocketAddress("localhost",port))
        }

        @JvmStatic
        @Throws(Throwable::class)
        fun createOnNetwork(serverPort: Int): WebSocketServer {
            val address = NetworkUtility.getIpAddressFromNetwork(true)
            // Fails with an Error rather than an exception when no network address is available.
            if(address == null) throw Error("Cannot get IP Address from network")
            return WebSocketServer(InetSocketAddress(address,serverPort))
        }

    }
}
