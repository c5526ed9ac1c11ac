/*
 * Holds a shared string identifier that Java code reaches through the TapClientKt class.
 */
@file:JvmName("TapClientKt")

package com.gartaria.android.communication.client.impl

val ID_CRYPTED_COM_SEND_RECEIVE: String = "/1024//48"
