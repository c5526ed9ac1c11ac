/*
 * Upload progress: chunks sent so far, chunk total, and finish flag.
 */
package com.gartaria.android.device.device.impl.singlepacket

data class SinglePacketProgress(
        val current: Int,
        val total: Int,
        val done: Boolean
)
