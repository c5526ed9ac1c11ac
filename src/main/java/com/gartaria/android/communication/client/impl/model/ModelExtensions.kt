/*
 * Connects the Tap request and response frames to the APDU models and adds builders and log
 * helpers for them. A request is built with get, post, put or create, each of which parses a
 * slash-separated path into numeric ids. asApduModel then serializes the whole frame into the data
 * field of an ApduRequest. The response helpers create frames with fixed status codes and test
 * whether a status counts as success. The toLogString functions render a request as text.
 */
package com.gartaria.android.communication.client.impl.model

import com.gartaria.android.communication.client.impl.converter.writeTapRequestFrame
import com.gartaria.android.core.algo.apdu.APDUStatusCode
import com.gartaria.android.core.kaitai.TapStreamWriter

@ExperimentalUnsignedTypes
fun TapRequestFrame.asApduModel(): ApduRequest {
    // writeTapRequestFrame receives the whole frame, not only the payload, so lc below counts
    // every byte it writes rather than payload.size; p1 and p2 stay 0.
    val bs = TapStreamWriter(512).writeTapRequestFrame(this).toBytes()
    val header = ApduRequest.Header()
    header.cla = TapApduRequest.Default.CLA.rawValue;
    when(this.header.methodType) {
        TapRequestFrame.MethodType.GET -> {
            header.ins = TapApduRequest.MethodType.GET.rawValue
        }
        // POST and PUT map to the same ins value, so the two methods cannot be told apart from ins
        // alone.
        TapRequestFrame.MethodType.POST,
        TapRequestFrame.MethodType.PUT -> {
            header.ins = TapApduRequest.MethodType.PUT_OR_POST.rawValue
        }
    }


    // lc is the length of the data field
    header.lc = bs.count().toUInt()

    return ApduRequest(
            header = header,
            data = bs
    )
}


// Missing or empty path segments are set to 65535 (0xFFFF)
@ExperimentalUnsignedTypes
fun TapRequestFrame.Path.Companion.fromString(path: String): TapRequestFrame.Path {
    // Segment 0 is whatever comes before the first slash and is ignored, so the path must start
    // with '/'. For example, "/3/0/1" gives ids 3, 0 and 1, while "3/0/1" gives objectId 0 and
    // objectInstanceId 1. A non-numeric segment makes toUInt throw NumberFormatException.
    val nodes = path.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
    var p = TapRequestFrame.Path()
    p.objectId = if (nodes.size > 1 && nodes[1].isNotEmpty()) {
        nodes[1].toUInt()
    } else 65535u
    p.objectInstanceId = if (nodes.size > 2 && nodes[2].isNotEmpty()) {
        nodes[2].toUInt()
    } else 65535u
    p.resourceId = if (nodes.size > 3 && nodes[3].isNotEmpty()) {
        nodes[3].toUInt()
    } else 65535u
    return p
}

fun TapRequestFrame.Companion.get(path: String, data: ByteArray = ByteArray(0)): TapRequestFrame {
    return TapRequestFrame(
            header = TapRequestFrame.Header(
                    methodType = TapRequestFrame.MethodType.GET,
                    path = TapRequestFrame.Path.fromString(path)
            ),
            payload = data
    )
}

fun TapRequestFrame.Companion.post(path: String, data: ByteArray = ByteArray(0)): TapRequestFrame {
    return TapRequestFrame(
            header = TapRequestFrame.Header(
                    methodType = TapRequestFrame.MethodType.POST,
                    path = TapRequestFrame.Path.fromString(path)
            ),
            payload = data
    )
}

fun TapRequestFrame.Companion.put(path: String, data: ByteArray = ByteArray(0)): TapRequestFrame {
    return TapRequestFrame(
            header = TapRequestFrame.Header(
                    methodType = TapRequestFrame.MethodType.PUT,
                    path = TapRequestFrame.Path.fromString(path)
            ),
            payload = data
    )
}

fun TapRequestFrame.Companion.create(
        method: TapRequestFrame.MethodType,
        path: String,
        data: ByteArray? = null) : TapRequestFrame {
    return TapRequestFrame(
            header = TapRequestFrame.Header(
                    methodType = method,
                    path = TapRequestFrame.Path.fromString(path)
            ),
            payload = data ?: ByteArray(0)
    )
}

@ExperimentalUnsignedTypes
fun TapResponseFrame.isSuccessful(): Boolean {
    // Only these five status values count as success; content and ok produce 69 and 0, and both
    // pass this check.
    return when(this.status) {
        0u,
        65u,
        66u,
        68u,
        69u -> true
        else -> false
    }
}

@ExperimentalUnsignedTypes
fun TapResponseFrame.Companion.content(data: ByteArray): TapResponseFrame {
    return TapResponseFrame(
        status = 69u,
        data = data
    )
}

fun TapResponseFrame.Companion.ok(): TapResponseFrame {
    return TapResponseFrame(
        status = 0u,
        data = ByteArray(0)
    )
}

fun TapResponseFrame.Companion.error(code: UInt): TapResponseFrame {
    return TapResponseFrame(
        status = code,
        data = ByteArray(0)
    )
}

@ExperimentalUnsignedTypes
fun ApduResponse.isSuccessful(): Boolean {
    // The check compares against APDUStatusCode.SUCCESSFUL rather than the nested Status enum.
    return (status == APDUStatusCode.SUCCESSFUL.toUInt())
}


@ExperimentalUnsignedTypes
fun TapRequestFrame.Path.toLogString(): String {
    val builder = StringBuilder()
    builder.append('/')
    builder.append(objectId.toString())
    builder.append('/')
    // Only objectInstanceId hides the 65535 placeholder; the other ids print it, so a path parsed
    // from "/3" logs as "/3//65535".
    builder.append(if (objectInstanceId == 65535u) "" else this.objectInstanceId)
    builder.append('/')
    builder.append(this.resourceId.toString())
    return builder.toString()
}

fun TapRequestFrame.Header.toLogString(): String {
    return methodType.toString() + " " + this.path.toLogString();
}

@ExperimentalUnsignedTypes
fun TapRequestFrame.toLogString(): String {
    // contentToString prints payload bytes as signed decimals, so the bytes 0x01 and 0xFF appear
    // as [1, -1].
    return this.header.toLogString() + " " + this.payload.contentToString();
}
