/*
 * Contract for a tap client: connect and disconnect, report the connection state, switch
 * encryption, and exchange either raw bytes or typed request and response frames.
 */
package com.gartaria.android.communication.client.impl

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.protocol.ConnectionState

interface TapClientInterface {

    @Throws(Exception::class)
    fun connect()

    fun isConnected(): Boolean

    @Throws(Exception::class)
    fun disconnect()

    @Throws(TapClientError::class)
    fun enableEncryption(enabled: Boolean)

    fun getConnectionState(): ConnectionState

    /**
     * Raw byte exchange, declared to throw any Exception.
     */
    @Throws(Exception::class)
    fun request(data: ByteArray): ByteArray

    /**
     * Frame exchange, whose failures are declared as TapClientError.
     */
    @Throws(TapClientError::class)
    fun request(request: TapRequestFrame): TapResponseFrame

}
