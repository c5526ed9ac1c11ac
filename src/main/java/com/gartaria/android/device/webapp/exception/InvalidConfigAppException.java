package com.gartaria.android.device.webapp.exception;

/**
 * The app path configured on a TAP names no app this app can open.
 */
public class InvalidConfigAppException extends Exception {

    public InvalidConfigAppException(String message) {
        super(message);
    }
}
