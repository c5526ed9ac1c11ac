/*
 * Pairs one of the EventType strings with the device it concerns, and is the value DeviceLiveData
 * posts to its observers. The type is a plain string, so observers compare it against these
 * constants with equals.
 */
package com.gartaria.android.applibrary.services.devicemanager.livedata;

import com.gartaria.android.device.device.impl.GartaRiaDevice;

public class DeviceEvent {

  public interface EventType {

    String DEVICE_CREATED = "created";
    String DEVICE_REMOVED = "removed";

    String PROTOCOL_CHANGED = "protocolchanged";
    String CONNECTION_STATUS_CHANGED = "connectionstatuschanged";
    String PROTOCOL_ERROR = "protocolerror";
    String AUTH_STATE_CHANGE = "authstatechanged";
    String ERROR = "error";

  }

  public String type;
  public GartaRiaDevice gartaRiaDevice;

  public DeviceEvent(String type, GartaRiaDevice device) {
    this.type = type;
    this.gartaRiaDevice = device;
  }

  public GartaRiaDevice getDevice() {
    return gartaRiaDevice;
  }

  @Override
  public String toString() {
    return "DeviceEvent{" +
      "type='" + type + '\'' +
      ", device=" + gartaRiaDevice +
      '}';
  }

  public String getType() {
    return type;
  }
}
