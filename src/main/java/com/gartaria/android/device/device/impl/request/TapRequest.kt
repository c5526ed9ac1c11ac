/*
 * Pairs a request definition with a concrete body and path parameter values. It turns them into a
 * TapRequestFrame by filling in the path and encoding the body.
 */
package com.gartaria.android.device.device.impl.request

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.create

open class TapRequest<ResponseBodyType,RequestBodyType> (
    val definition: TapRequestDefinition<ResponseBodyType,RequestBodyType>,
    var body: RequestBodyType?,
    var pathParameters: Map<String, UInt>
) {

    fun resolvedPath(): String{
        var path = definition.path
        // Each "{key}" placeholder is replaced by the decimal value, e.g. "/a/{id}" with id=3
        // gives "/a/3". Placeholders without a matching key stay as written.
        pathParameters.forEach {
            path = path.replace("{${it.key}}","${it.value}")
        }
        return path
    }

    fun getId(): String {
        return "${definition.method} ${resolvedPath()}"
    }

    fun toFrame(): TapRequestFrame {
        return TapRequestFrame.create(
            definition.method,
            resolvedPath(),
            encodeBody()
        )
    }

    fun encodeBody(): ByteArray {
        // A null body and a definition without a request converter both yield an empty array.
        val body = body ?: return ByteArray(0)
        return definition.requestBodyConverter?.encode(body)
            ?: ByteArray(0)
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("${definition.method}".uppercase())
            append(" ")
            append(definition.pathAlias ?: definition.path)
            append(" (")
            append(definition.path)
            append(") ")
            append(this@TapRequest.body)
        }.toString()
    }
}
