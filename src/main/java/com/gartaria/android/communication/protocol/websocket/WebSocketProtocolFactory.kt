/*
 * Makes WebSocket connection settings Parcelable and builds a WebSocketProtocol from them; create
 * ignores its Context. writeToParcel stores only the meta. The Parcel constructor, which CREATOR
 * calls, reads that same single value back, so the write and the read must stay in step.
 */
package com.gartaria.android.communication.protocol.websocket

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory

class WebSocketProtocolFactory constructor(
        val meta: WebSocketProtocolMeta
) : ProtocolFactory<WebSocketProtocol> {
    override fun create(context: Context): WebSocketProtocol {
        return WebSocketProtocol(meta)
    }

    override fun getType(): HostProtocol {
        return HostProtocol.WEBSOCKET
    }

    constructor(parcel: Parcel) : this(
            parcel.readParcelable(WebSocketProtocolMeta::class.java.classLoader)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(meta, flags)
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel holds no file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebSocketProtocolFactory> = object : Parcelable.Creator<WebSocketProtocolFactory> {
            override fun createFromParcel(parcel: Parcel): WebSocketProtocolFactory {
                return WebSocketProtocolFactory(parcel)
            }

            override fun newArray(size: Int): Array<WebSocketProtocolFactory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
