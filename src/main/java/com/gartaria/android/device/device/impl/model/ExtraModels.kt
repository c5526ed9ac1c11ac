/*
 * Extension helpers that link commands, frames and versions: a Command becomes a TapRequestFrame,
 * which can be wrapped as a MultiRequestFrame item. Single and multi responses can be checked for
 * success, and TapVersion converts to and from a dotted string.
 */
package com.gartaria.android.device.device.impl.model

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.fromString
import com.gartaria.android.device.device.impl.request.Command

/**
 * Success means status is below 128. For example, 0x05 shr 7 gives 0, which is success, while 0x81
 * shr 7 gives 1, which is failure.
 */
public fun TapResponseFrame.isSuccessful(): Boolean {
    return (this.status shr 7) == 0U
}

public fun MultiResponseFrame.isSuccessful(): Boolean {
    // `all` returns true on an empty response list, so a frame with no responses counts as
    // successful.
    return this.responses.all { it.response.isSuccessful() }
}

public fun MultiRequestFrame.RequestItem.Companion.fromTapRequestFrame(
    tapRequest: TapRequestFrame,
    expectedCode: UInt = MultiRequestFrame.ExpectedResponseStatus.SUCCESS.rawValue
): MultiRequestFrame.RequestItem {
    // The size field is the payload length plus 7, so a 10-byte payload gives 17.
    return MultiRequestFrame.RequestItem(
        (tapRequest.payload.size + 7).toUInt(),
        tapRequest,
        expectedCode
    )
}


public fun TapVersion.toSemantiqueVersionString(): String {
    return "${this.major}.${this.minor}.${this.patch}"
}

public fun TapVersion.Companion.fromString(v: String): TapVersion {
    // Missing parts default to 0 and parts after the third are ignored. For example, "1.2" gives
    // 1.2.0. A part that is not an unsigned number makes toUInt throw.
    val list = v.split(".")
    return TapVersion(
        if (list.isNotEmpty()) list[0].toUInt() else 0U,
        if (list.size >= 2) list[1].toUInt() else 0U,
        if (list.size >= 3) list[2].toUInt() else 0U
    )
}


public fun TapRequestFrame.Companion.fromCommand(command: Command): TapRequestFrame {
    // A null command data becomes an empty payload, so the frame always carries an array.
    return TapRequestFrame(
        TapRequestFrame.Header(
            command.method,
            TapRequestFrame.Path.fromString(command.command)
        ),
        command.data ?: ByteArray(0)
    )
}
