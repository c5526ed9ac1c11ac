/*
 * Signals that a device call returned a code other than the expected one, keeping the received
 * code in a public field.
 */
package com.gartaria.android.device.device.impl.response;

import com.gartaria.android.device.api.client.exceptions.DeviceClientException;

public class UnexpectedCodeRetException extends DeviceClientException {
    public final int codeRet;

    public UnexpectedCodeRetException(int codeRet, int expectedCodeRet) {
        super("Not successful code ret: " + codeRet + " but " + expectedCodeRet + " was expected");
        this.codeRet = codeRet;
    }

    public UnexpectedCodeRetException(int codeRet) {
        // With no expected code given, the message reports 0 as the expected value.
        this(codeRet, 0);
    }
}
