/*
 * Stores tap responses by request id so ServiceCallRunner can serve repeated GET requests without
 * sending them again. add ignores requests of any other method. Lookups cast the stored entry back
 * to the caller's response type.
 */
package com.gartaria.android.device.device.impl

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.response.TapResponse

import java.util.HashMap
import java.util.NoSuchElementException

class TapRequestCacheContainer() {
    /**
     * Keyed by request.getId(), so requests sharing an id share one entry and the last add wins.
     */
    private val _cache = HashMap<String, TapResponse<*>>()

    fun <ResponseType, BodyType> add(
        request: TapRequest<ResponseType, BodyType>,
        response: TapResponse<ResponseType>
    ) {
        // Any method other than GET is ignored, so those requests are never answered from the
        // cache.
        if (request.definition.method == TapRequestFrame.MethodType.GET) {
            _cache[request.getId()] = response
        }
    }

    fun <ResponseType, BodyType> get(request: TapRequest<ResponseType, BodyType>): TapResponse<ResponseType> {
        // Because of type erasure, the cast checks only that the entry is a TapResponse, not its
        // body type. A missing id throws NoSuchElementException.
        return _cache[request.getId()] as? TapResponse<ResponseType>
            ?: throw NoSuchElementException("Tap request $request is not available in cache")
    }

    fun <ResponseType, BodyType> getOrNull(request: TapRequest<ResponseType, BodyType>): TapResponse<ResponseType>? {
        // Same lookup as get, but a missing id returns null instead of throwing.
        return _cache[request.getId()] as? TapResponse<ResponseType>
    }

    fun <ResponseBodyType, RequestBodyType> has(request: TapRequest<ResponseBodyType, RequestBodyType>): Boolean {
        // add never stores null, so true here means get will not throw for this request.
        return _cache[request.getId()] != null
    }

    fun clear() {
        _cache.clear()
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller alter the cache itself.
     */
    fun getEntries(): HashMap<String, TapResponse<*>> {
        return _cache
    }
}
