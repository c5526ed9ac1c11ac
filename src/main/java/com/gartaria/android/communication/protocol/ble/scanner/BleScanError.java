package com.gartaria.android.communication.protocol.ble.scanner;

/**
 * The LE scan failed; the code is one of ScanCallback's SCAN_FAILED_* values.
 */
public class BleScanError extends Exception {

    public BleScanError(int errorCode) {
        super("BLE scan failed with error code " + errorCode);
    }
}
