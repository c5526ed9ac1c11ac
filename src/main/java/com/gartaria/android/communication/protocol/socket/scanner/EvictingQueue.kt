package com.gartaria.android.communication.protocol.socket.scanner

import java.util.concurrent.LinkedBlockingQueue

/**
 * Bounded queue that drops its oldest element when a new one is added while full.
 */
internal class EvictingQueue<T>(size: Int = BACKLOG_QUEUE_SIZE) : LinkedBlockingQueue<T>(size) {

    override val size: Int
        get() = super.size

    /**
     * When full, the head (oldest entry) is removed first, so super.add finds room instead of
     * throwing IllegalStateException.
     */
    override fun add(element: T): Boolean {
        if (this.remainingCapacity() == 0) {
            this.remove()
        }
        return super.add(element)
    }

}
