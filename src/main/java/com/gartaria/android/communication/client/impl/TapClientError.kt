/*
 * Builds the exceptions the tap client raises. Each companion factory formats a message from the
 * values it is given, and unexpectedError, cannotDecodeResponseError and
 * cannotEncodTapRequestFrame also keep the caught exception as the cause.
 */
package com.gartaria.android.communication.client.impl

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.toLogString

class TapClientError(
        message: String,
        cause: Throwable? = null) : Exception(message, cause) {

    companion object {

        /**
         * The message states both the limit and the actual length; for example, a limit of 255
         * with a 300-byte array reports 255 and 300.
         */
        fun requestMaxSizeError(maximumFrameLength: Int, data: ByteArray): Throwable =
                TapClientError("Maximum size of $maximumFrameLength bytes for an gartaria request has been exceeded (size is ${data.size} bytes")

        fun encryptedRequestFailed(response: TapResponseFrame, tapRequestFrame: TapRequestFrame): Throwable {
            return TapClientError("Encrypted request failed")
        }

        fun unexpectedError(e: Exception) = TapClientError("Unexpected error", e)


        /**
         * The request is described by its toLogString form, and the decoding error's message is
         * added to the text.
         */
        fun cannotDecodeResponseError(err: Throwable, request: TapRequestFrame): TapClientError {
            return TapClientError("Request ${request.toLogString()} failed. Received from device an unexpected response that cannot be decoded (${err.message}", err)
        }


        /**
         * The request is described by its default string form here, not by toLogString.
         */
        fun cannotEncodTapRequestFrame(e: Exception, request: TapRequestFrame): Throwable =
                TapClientError("Error encoding $request: ${e.message}", e)
    }
}
