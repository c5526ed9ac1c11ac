package com.gartaria.android.device.device.api.exception;

/**
 * No device is registered under the asked tag.
 */
public class UnknownDeviceException extends Exception {
  public UnknownDeviceException() {
    super("Unknown device");
  }
}
