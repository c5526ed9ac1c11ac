/*
 * Holds the default capacity for EvictingQueue, the scanner's resolve backlog.
 */
@file:JvmName("NetworkDiscoveryScannerKt")

package com.gartaria.android.communication.protocol.socket.scanner

internal const val BACKLOG_QUEUE_SIZE = 32
