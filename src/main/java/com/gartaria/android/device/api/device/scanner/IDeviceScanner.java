package com.gartaria.android.device.api.device.scanner;

/**
 * Looks for devices on one medium and reports them to its callback.
 *
 * @param <T> what a discovered device is described by on that medium
 */
public interface IDeviceScanner<T> {
    void setOnDeviceDiscoveredCallback(IOnDeviceDiscovered<T> onDeviceDiscovered);

    void start();

    void stop();
}
