/*
 * Uploads chunks one at a time over blocking service calls and emits progress to an Rx emitter
 * after each accepted chunk. load walks the chunks in order and hands each one to
 * writeChunkWithRetry. That method repeats the call on retryable statuses, sleeping between tries.
 * Once the emitter is disposed, including after onError, the next chunk is not sent.
 */
package com.gartaria.android.device.device.impl.singlepacket

import android.util.Log
import com.gartaria.android.device.device.api.service.definition.SinglePacketService
import com.gartaria.android.device.device.impl.model.SinglePacketChunk
import io.reactivex.ObservableEmitter

class SinglePacketStoreLoader(
        private val packets: Collection<SinglePacketChunk>,
        private val singlePacketService: SinglePacketService,
        private val options: Options = Options()) {

    fun load(observer: ObservableEmitter<SinglePacketProgress>){
        packets.forEachIndexed { index, packet ->
            Log.d(TAG, "sendSinglePacket ${index + 1}/${packets.size} $packet")
            // This is checked before each chunk, so a cancelled subscriber stops further uploads,
            // but a chunk already in progress still finishes.
            if(observer.isDisposed) return
            writeChunkWithRetry(index, packet, observer)
            Log.d(TAG, "Packet ${index + 1}/${packets.size} SENT!")
        }
    }

    /**
     * Progress is emitted only after the device accepts the chunk. Statuses 163 and 164 are
     * retried, and thrown once retries are exhausted; any other failure is reported through
     * onError without further attempts.
     */
    private fun writeChunkWithRetry(index: Int, packet : SinglePacketChunk, observer: ObservableEmitter<SinglePacketProgress>) {
        var tryCount = 0

        val delay = options.retryDelay
        while(true) {
            // tryCount starts at 0 and is compared with maxRetry, so a maxRetry of 3 allows up to
            // four calls.
            if(options.maxRetry < tryCount)
                break
            val call = singlePacketService.writeChunk(packet)

            val response = call.execute()

            if (response.isSuccessful) {
                // Emissions are guarded by a lock on the emitter and are dropped if the emitter
                // was disposed in the meantime.
                synchronized(observer) {
                    if (!observer.isDisposed)
                        observer.onNext(SinglePacketProgress(index + 1, packets.size, false))
                }
                break
            } else {
                when (response.status) {
                    163u, 164u -> {
                        // Retry, until the last attempt fails
                        if (tryCount >= options.maxRetry) throw response.toError()
                    }
                    else -> {
                        synchronized(observer) {
                            if (!observer.isDisposed)
                                observer.onError(response.toError())
                        }
                        // This ends work on this chunk only. load then moves on and sees the
                        // emitter disposed.
                        break
                    }
                }
            }

            Log.d(TAG, "Attempt ${tryCount + 1}/${options.maxRetry} failed with error ${response.toError()}")
            tryCount += 1
            // Blocks the calling thread for retryDelay milliseconds, 500 by default, just as the
            // execute calls block it.
            Thread.sleep(delay)
        }
    }

    data class Options(
            val maxRetry : Int = 3,
            val retryDelay : Long = 500L
    )

    companion object {
        const val TAG = "SinglePacketStoreLoader"
    }
}
