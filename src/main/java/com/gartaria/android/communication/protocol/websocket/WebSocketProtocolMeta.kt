/*
 * Holds a parcelable host and port pair that configures a WebSocketProtocol.
 */
package com.gartaria.android.communication.protocol.websocket

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WebSocketProtocolMeta(val port: Int, val host: String) : Parcelable
