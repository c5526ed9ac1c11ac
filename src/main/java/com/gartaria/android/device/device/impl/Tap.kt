/*
 * Converts a deprecated Command into a TapRequestFrame. It copies the method and the object,
 * instance and resource ids as unsigned ints, and sends an empty byte array when data is null.
 */
package com.gartaria.android.device.device.impl

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.impl.request.Command

fun Command.toTapRequestFrame(): TapRequestFrame {
    return TapRequestFrame(
        TapRequestFrame.Header(
            method,
            TapRequestFrame.Path(
                header.objectId.toUInt(),
                header.objectInstanceId.toUInt(),
                header.resourceId.toUInt()
            )
        ),
        data ?: ByteArray(0)
    )
}
