package com.gartaria.android.device.device.api;

/**
 * Configures a device in one go.
 */
public interface TapConfigurator<T> {
  void configure(T device);
}
