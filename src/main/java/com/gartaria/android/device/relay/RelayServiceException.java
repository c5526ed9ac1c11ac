package com.gartaria.android.device.relay;

import androidx.annotation.Nullable;

/**
 * A relay failure with the code that RelayServiceErrorCodeMap turns into a message: 1 unknown,
 * 2 device disconnected, 3 remote disconnected, 4 unknown device, 5 invalid intent argument,
 * 6 invalid MQTT credentials, 7 unresolved host, 8 unexpected device response, 9 socket server.
 */
public class RelayServiceException extends Exception {
    private final int code;
    /**
     * A hint shown after the code's message, or null.
     */
    @Nullable
    public final String detail;

    public RelayServiceException(int code) {
        this(code, null);
    }

    public RelayServiceException(int code, @Nullable Throwable cause) {
        this(code, cause, null);
    }

    public RelayServiceException(int code, @Nullable Throwable cause, @Nullable String detail) {
        super("Relay error " + code + (cause != null ? ": " + cause.getMessage() : ""), cause);
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }
}
