/*
 * Raised when a response body cannot be decoded; its message carries the cause's message.
 */
package com.gartaria.android.device.device.impl.response

open class UnexpectedResponseBodyException(response: TapResponse<*>, cause: Exception)
    : ResponseError(response, "Unexpected Tap response: " + cause.message)
