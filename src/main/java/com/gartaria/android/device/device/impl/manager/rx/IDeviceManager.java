package com.gartaria.android.device.device.impl.manager.rx;

/**
 * Creates devices and registers them.
 */
public interface IDeviceManager {
}
