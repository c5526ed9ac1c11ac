package com.gartaria.android.device.device.api.exception;

/**
 * No device is registered under the asked tag.
 */
public class UnknownDeviceException extends RuntimeException {
  public UnknownDeviceException() {
    super("Unknown device");
  }
}
