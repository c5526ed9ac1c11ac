/*
 * Wraps a failure to decode a response body in an UnexpectedResponseBodyException built from the
 * response and the original exception.
 */
package com.gartaria.android.device.device.impl

import com.gartaria.android.device.device.impl.response.TapResponse
import com.gartaria.android.device.device.impl.response.UnexpectedResponseBodyException

import java.nio.BufferUnderflowException

import kotlin.jvm.JvmStatic

class TapError {
    companion object {
        @JvmStatic
        fun <DataType> cannotDecodeResponseBody(
            response: TapResponse<DataType>,
            e: Exception
        ): UnexpectedResponseBodyException {
            // A BufferUnderflowException and any other exception give the same result: an
            // UnexpectedResponseBodyException built from the response and e.
            return when (e) {
                is BufferUnderflowException -> {
                    UnexpectedResponseBodyException(response, e)
                }
                else -> UnexpectedResponseBodyException(response, e)
            }
        }
    }
}
