/*
 * Sends tap requests through a TapClient and wraps each response frame in a TapResponse. The
 * response is decoded with the request's response converter. GET responses are remembered in a
 * cache. A flag is set when a successful request is marked as needing a reboot. The deprecated
 * Command overloads convert to a TapRequest with a raw-bytes request converter and an empty map,
 * then delegate to the main execute. reset clears both the cache and the flag.
 */
package com.gartaria.android.device.device.impl

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.device.api.client.exceptions.DeviceClientException
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.request.Command
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import com.gartaria.android.device.device.impl.response.TapResponse

import kotlin.ReplaceWith

class ServiceCallRunner(val client: TapClient) {

    /**
     * Shared by all calls on this runner. Only reset empties it.
     */
    val cache = TapRequestCacheContainer()

    /**
     * Stays true once set, until reset is called.
     */
    var rebootRequired = false

    @Deprecated("Using Command object is deprecated", ReplaceWith("execute(TapRequest<>)"))
    fun <T> execute(command: Command, decoder: BodyConverter<T>): TapResponse<T> {
        return execute(
            TapRequest(
                TapRequestDefinition(
                    command.method,
                    command.command,
                    responseBodyConverter = decoder,
                    requestBodyConverter = ConverterMapping.bytes
                ),
                command.data,
                emptyMap()
            )
        )
    }

    @Deprecated("Using Command object is deprecated", ReplaceWith("execute(TapRequest<>)"))
    @Throws(DeviceClientException::class)
    fun execute(command: Command): TapResponse<Unit> {
        return execute(
            TapRequest(
                TapRequestDefinition(
                    command.method,
                    command.command,
                    requestBodyConverter = ConverterMapping.bytes
                ),
                command.data,
                emptyMap()
            )
        )
    }

    /**
     * Executes tap commands
     * @param useCache if true, then a cached response can be provided (depending on the request id)
     */
    fun <ResponseType, RequestBodyType> execute(
        request: TapRequest<ResponseType, RequestBodyType>,
        useCache: Boolean = false
    ): TapResponse<ResponseType> {
        // The cache is consulted only when useCache is true. Responses are still stored below on
        // every call, so a later cached call can return one fetched with useCache false.
        if (useCache && cache.has(request)) {
            return cache.get(request)
        }
        val frame = request.toFrame()
        val responseFrame = client.request(frame)
        val response = TapResponse(
            codeRet = responseFrame.status.toByte(),
            data = responseFrame.data,
            decoder = request.definition.responseBodyConverter
        )
        // Stored whether or not the response succeeded. The container keeps only GET requests.
        cache.add(request, response)
        // Only a successful response to a request marked rebootRequired sets the flag. Failures
        // leave it unchanged.
        if (response.isSuccessful && request.definition.rebootRequired) {
            rebootRequired = true
        }
        return response
    }

    fun <ResponseType, BodyType> toCall(request: TapRequest<ResponseType, BodyType>): TapCall<ResponseType, BodyType> {
        // The call is bound to this runner, so running it later uses this runner's client and
        // cache.
        return TapCall(this, request)
    }

    fun reset() {
        cache.clear()
        rebootRequired = false
    }
}
