/*
 * Simulates a host connection in memory: write turns the request bytes into a response, and a
 * later read hands that response out once. Responses come from mapping, an insertion-ordered map
 * from filters to ResponseBuilders. The first filter that accepts the request wins, and
 * onUnresolvedFrame or an empty array covers every other request. Each of connect, disconnect,
 * write and read sleeps for a delay taken from mockOptions. inputData is the hand-off slot shared
 * by write, setInputData and read, and read clears it when it takes the value.
 */
package com.gartaria.android.communication.client.impl.testing

import android.util.Log

import com.gartaria.android.communication.client.impl.converter.TapClientRequestConverter
import com.gartaria.android.communication.client.impl.converter.TapClientResponseConverter
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.protocol.AbstractComProtocol
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException
import com.gartaria.android.core.filter.Filter
import kotlin.math.min

open class MockProtocol : AbstractComProtocol() {

    /**
     * Fallback used by resolve when no filter in mapping accepts the request; when this is also
     * null, resolve yields an empty array.
     */
    var onUnresolvedFrame: ResponseBuilder? = null

    /**
     * Iterated in insertion order, and findAdapter stops at the first filter whose isFiltered
     * returns false, so an earlier entry shadows any later one that also accepts the same request.
     */
    val mapping: LinkedHashMap<Filter<ByteArray>, ResponseBuilder> = LinkedHashMap()
    val tapRequestConverter = TapClientRequestConverter()
    val tapResponseConverter = TapClientResponseConverter()

    var protocolType: HostProtocol = HostProtocol.MOCK

    /**
     * Both timeouts are 3000 ms, so connect fails for any connectDelay of 3000 or more, and read
     * waits up to 3000 ms for data.
     */
    init {
        protocolConfiguration.connectionTimeoutMillis = 3000L
        protocolConfiguration.sendTimeoutMillis = 3000L
    }


    @JvmField
    var mockOptions = MockOptions()

    /**
     * Delays in milliseconds for each simulated operation: 2 s to connect or disconnect and 10 ms
     * per write or read by default.
     */
    inner class MockOptions {
        @JvmField
        var connectDelay = 2000L
        @JvmField
        var writeDelay = 10L
        @JvmField
        var readDelay = 10L

        var disconnectDelay = 2000L
    }

    var connectDelay: Long
        get() = mockOptions.connectDelay
        set(delay) {
            this.mockOptions.connectDelay = delay
        }

    @JvmName("setConnectDelay_2")
    fun setConnectDelay(connectDelay: Long): MockProtocol {
        this.mockOptions.connectDelay = connectDelay;
        return this;
    }

    fun getDisconnectDelay(): Long  {
        return mockOptions.disconnectDelay;
    }

    fun setDisconnectDelay(disconnectDelay: Long): MockProtocol {
        this.mockOptions.disconnectDelay = disconnectDelay;
        return this;
    }

    @Throws(Exception::class)
    override fun _connect() {
        // Sleeps for the shorter of the delay and the timeout, then fails if the delay reached the
        // timeout. With 2000 against 3000 it sleeps 2000 ms and succeeds. With 5000 it sleeps 3000
        // ms and throws, and exactly 3000 also throws.
        Thread.sleep(min(mockOptions.connectDelay, getConfiguration().connectionTimeoutMillis))
        if (mockOptions.connectDelay >= getConfiguration().connectionTimeoutMillis) {
            throw TimeOutException(getConfiguration().connectionTimeoutMillis)
        }
    }

    @Throws(Exception::class)
    public override fun _disconnect() {
        Thread.sleep(mockOptions.disconnectDelay);
        // Both buffers are cleared after the delay, so a response written before the disconnect
        // cannot be read afterwards.
        outputData = null
        inputData = null;
    }

    @ExperimentalUnsignedTypes
    @Throws(Exception::class)
    override fun write(request: ByteArray) {
        callback?.beforeWrite(request)
        Thread.sleep(mockOptions.writeDelay)

        // The response is computed here and parked in inputData for read. An unmatched request
        // still stores a non-null empty array, so the next read returns at once with no bytes.
        outputData = request
        inputData = resolve(request)
        Log.d(TAG, "Mocking response for " + request + " => " + inputData)
        callback?.afterWrite(request)

    }

    fun resolve(request: ByteArray): ByteArray {
        findAdapter(request)?.adapt(request)?.run {
            return this
        }
        return _onUnresolvedFrame(request)
    }

    private fun _onUnresolvedFrame(request: ByteArray): ByteArray {
        onUnresolvedFrame?.adapt(request)?.run { return this }
        return byteArrayOf()
    }

    fun findAdapter(request: ByteArray): ResponseBuilder? {
        for ((key, value) in mapping) {
            if (!key.isFiltered(request)) {
                return value
            }
        }
        return null
    }

    private var outputData: ByteArray? = null
    /**
     * Volatile because read polls it through hasNewData outside the lock, while write or
     * setInputData may set it from another thread.
     */
    @Volatile
    private var inputData: ByteArray? = null
    interface Callback {
        fun beforeWrite(message: ByteArray?)
        fun afterWrite(data: ByteArray?)
        fun beforeRead()
        fun afterRead(result: ByteArray?)
    }

    private var callback: Callback? = null

    /**
     * Lets a test push a response that the next read returns without any preceding write.
     */
    fun setInputData(inputData: ByteArray?) {
        this.inputData = inputData
    }

    fun setOutputData(outputData: ByteArray?) {
        this.outputData = outputData
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    @Throws(Exception::class)
    override fun read(): ByteArray {
        callback?.beforeRead()
        Thread.sleep(mockOptions.readDelay)
        // Polls every 100 ms until write or setInputData supplies data, for at most the send
        // timeout.
        val end = System.currentTimeMillis() + getConfiguration().sendTimeoutMillis
        while (!hasNewData() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
        }
        // Takes and clears the slot under the lock, so two reads cannot both receive the same
        // response. The copy gives the caller an array separate from the stored one.
        val data = synchronized(this) { inputData.also { inputData = null } }
        if (data != null) {
            val bytes = data.copyOf()
            callback?.afterRead(bytes)
            return bytes
        } else {
            // Reached when no data arrived within sendTimeoutMillis after the read delay; the read
            // fails instead of returning null.
            throw TimeOutException("Read timeout")
        }
    }

    private fun hasNewData(): Boolean {
        return inputData != null
    }

    /**
     * Every existing entry whose filter accepts these exact bytes is removed first, whatever its
     * filter type, including broad filters added through the other overload. The new constant
     * response is therefore the only mapping for them. Mapping the same bytes twice leaves one
     * entry, holding the second response, at the end of the order.
     */
    fun mapResponse(request: ByteArray, response: ByteArray): MockProtocol {
        val filter = EqualRequestFilter(request)
        // Remove the old filter
        val filterToRemove: MutableList<Filter<ByteArray>> = mutableListOf()
        for ((key, value) in mapping) {
            if (!key.isFiltered(request)) {
                filterToRemove.add(key)
            }
        }
        for (key in filterToRemove) mapping.remove(key)

        // Add the new filter
        mapping[filter] = ConstantResponseBuilder(response)
        return this
    }

    fun mapResponse(filter: Filter<ByteArray>, adapter: ResponseBuilder): MockProtocol {
        mapping[filter] = adapter
        return this
    }

    /**
     * Encodes both frames with the tap converters and maps the resulting bytes as a constant pair;
     * any encoding exception reaches the caller.
     */
    @Throws(Exception::class)
    fun mapResponse(
        tapRequestFrame: TapRequestFrame,
        tapResponseFrame: TapResponseFrame
    ): MockProtocol {
        mapResponse(
            tapRequestConverter.encode(tapRequestFrame),
            tapResponseConverter.encode(tapResponseFrame)
        )
        return this
    }

    override fun getType(): HostProtocol {
        return protocolType
    }

    override fun toString(): String {
        return "MockProtocol{" + connectionStatus.toString() + "}"
    }

    override fun sendAsync(responseMessage: ByteArray, event: ComProtocol.IOnEvent<ByteArray>) {
    }



    fun interface ResponseBuilder {
        fun adapt(request: ByteArray): ByteArray
    }

    private inner class ConstantResponseBuilder(private val response: ByteArray) : ResponseBuilder {
        override fun adapt(request: ByteArray): ByteArray {
            return response
        }
    }

    /**
     * isFiltered is true for any bytes that differ from message, so this filter accepts only an
     * exact byte-for-byte match.
     */
    private inner class EqualRequestFilter(private var message: ByteArray) : Filter<ByteArray>  {

        override fun isFiltered(command: ByteArray): Boolean {
            return !message.contentEquals(command)
        }

        /**
         * Equality and hash follow the array contents, so two filters built from equal bytes are
         * the same map key.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as EqualRequestFilter
            return message.contentEquals(that.message)
        }

        override fun hashCode(): Int {
            return message.contentHashCode()
        }
    }

    fun mapAll(commands: Map<ByteArray, ByteArray>): ComProtocol {
        for ((key, value) in commands) {
            mapResponse(key, value)
        }
        return this
    }

    companion object {
        private const val TAG = "MockProtocol"

        /**
         * Echoes every request: the filter never excludes anything and the builder returns the
         * request unchanged, so each read yields a copy of the last write.
         */
        fun mirror(): MockProtocol {
            val protocol = MockProtocol()
            protocol.mapResponse(object: Filter<ByteArray> {
                override fun isFiltered(command: ByteArray): Boolean = false
            }, object: ResponseBuilder {
                override fun adapt(request: ByteArray): ByteArray {
                    return request
                }
            })
            return protocol
        }

    }



}
