package com.gartaria.android.device.device.impl.scram

import com.gartaria.android.core.hexstr

/**
 * The server proof does not match the expected one: the device does not know the password.
 */
class InvalidServerKeyError(expected: ByteArray, received: ByteArray) :
    Exception("Invalid server proof ${received.hexstr}, expected ${expected.hexstr}")
