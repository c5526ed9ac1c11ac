package com.gartaria.android.device.api.device.scanner;

/**
 * Receives what a scanner finds.
 */
public interface IOnDeviceDiscovered<T> {
    void onDeviceDiscovered(T device);

    void onDeviceLost(T device);

    void onScanFailed(Throwable error);
}
