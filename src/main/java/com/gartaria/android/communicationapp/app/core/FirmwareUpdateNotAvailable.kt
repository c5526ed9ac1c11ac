/*
 * Exception raised when firmware updating cannot run on this device.
 */
package com.gartaria.android.communicationapp.app.core

/**
 * The message is a fixed sentence, a space, then the reason.
 */
class FirmwareUpdateNotAvailable(reason: String) :
    Exception("Firmware update is not available on this device. $reason")
