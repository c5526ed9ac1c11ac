/*
 * Keeps a registry of GartaRiaDevice objects keyed by tag, guarded by locking on the map, and
 * tells listeners when a device is stored or removed. The create overloads chain from protocol to
 * device. The protocol form connects if needed, and the device form reads the basic info, sets the
 * tag and calls registerDevice. Progress codes go to one optional OnEvent listener.
 * getDefaultInstance shares one manager created on first call, while newInstance gives separate
 * managers with their own map and listeners.
 */
package com.gartaria.android.device.device.impl.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.core.util.ListenerList;
import com.gartaria.android.device.device.api.exception.UnknownDeviceException;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.response.TapResponse;
import com.gartaria.android.device.util.CallableWithEmitter;
import com.gartaria.android.device.util.OAsync;

import io.reactivex.Emitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device manager
 */

public class DeviceManager {
  private static final String TAG = "DeviceManager";

  @Nullable
  private static DeviceManager instance = null;
  @NonNull
  public static DeviceManager getDefaultInstance() {
    if(instance == null) {
      instance = new DeviceManager();
    }
    return instance;
  }

  @NonNull
  public static DeviceManager newInstance() {
    return new DeviceManager();
  }

  @NonNull private final HashMap<String, GartaRiaDevice> devices = new HashMap<>();
  /**
   * Receives only the progress code; the payload passed to notifyCreateDeviceProgress is just
   * logged.
   */
  @Nullable private OnEvent progressListener;

  public interface OnDeviceCreatedListener {
    void onDeviceCreated(@NonNull GartaRiaDevice device);
  }

  public interface OnDeviceRemovedListener {
    void onDeviceRemoved(@NonNull GartaRiaDevice device);
  }

  public interface OnEvent {
    void onDeviceManagerEvent(final CreateDeviceProgressCode code);
  }

  /**
   * Each list stays null until the first listener of its kind is added, so every use checks for
   * null first.
   */
  @Nullable private ListenerList<OnDeviceCreatedListener> onDeviceCreatedListeners = null;
  @Nullable private ListenerList<OnDeviceRemovedListener> onDeviceRemovedListeners = null;

  private DeviceManager() {

  }

  public DeviceManager addListener(@NonNull OnDeviceCreatedListener listener) {
    if(this.onDeviceCreatedListeners == null) {
      this.onDeviceCreatedListeners = new ListenerList<>();
    }
    this.onDeviceCreatedListeners.add(listener);
    return this;
  }

  public void addListener(@NonNull OnDeviceRemovedListener listener) {
    if(this.onDeviceRemovedListeners == null) {
      this.onDeviceRemovedListeners = new ListenerList<>();
    }
    this.onDeviceRemovedListeners.add(listener);
  }

  public boolean removeListener(@NonNull OnDeviceCreatedListener listener) {
    return this.onDeviceCreatedListeners != null && this.onDeviceCreatedListeners.remove(listener);
  }

  public boolean removeListener(@NonNull OnDeviceRemovedListener listener) {
    return this.onDeviceRemovedListeners != null && this.onDeviceRemovedListeners.remove(listener);
  }

  @Nullable
  public OnEvent getProgressListener() {
    return progressListener;
  }

  public void setProgressListener(@Nullable OnEvent progressListener) {
    this.progressListener = progressListener;
  }

  @NonNull
  public GartaRiaDevice get(@NonNull String tag) throws UnknownDeviceException {
    // The lookup runs under the map's lock and the exception is thrown after leaving it; a missing
    // tag ends in UnknownDeviceException.
    synchronized (this.devices) {
      GartaRiaDevice device = this.devices.get(tag);
      if (device != null) {
        return device;
      }
    }
    throw new UnknownDeviceException();
  }

  /**
   * Sends five reads in one commands call, in this order: serial number, app name, app path,
   * firmware version, config version. Any Exception is wrapped in a new one whose message starts
   * with "Reading basic configuration info failed" and that keeps the cause.
   */
  public static TapResponse<List<TapResponse<?>>> readRequiredInfo(GartaRiaDevice device) throws Exception {
    try {
      return device.commands(device.service.device.getSerialNumber(), device.service.gartaria.getAppName(),
          device.service.gartaria.getAppPath(),
          device.service.device.getFirmwareVersion(), device.service.gartaria.getConfigVersion());
    } catch (Exception e) {
      throw new Exception("Reading basic configuration info failed: " + e.getMessage(), e);
    }
  }

  @NonNull
  public GartaRiaDevice create(@NonNull GartaRiaDevice device, @NonNull String tag)
      throws Exception {
    try {
      notifyCreateDeviceProgress(CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_START, null);
      // The response is discarded here; only the tag argument decides where the device is
      // registered.
      DeviceManager.readRequiredInfo(device);
      notifyCreateDeviceProgress(CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_END, device);
      device.setTag(tag);
      this.registerDevice(device);
      notifyCreateDeviceProgress(CreateDeviceProgressCode.DEVICE_REGISTERED, device);
      return device;
    } catch (Exception e) {
      Log.e(TAG, "Cannot create client due to error " + e.getMessage(), e);
      throw e;
    }
  }

  @NonNull
  public GartaRiaDevice create(@NonNull GartaRiaDevice device)
      throws Exception {
    // Every device created through this overload goes under "default", so a second one replaces
    // the first. registerDevice removes the earlier device, disconnecting it if it is connected.
    return this.create(device, "default");
  }

  @NonNull
  public GartaRiaDevice create(@NonNull ComProtocol protocol, @Nullable String tag)
      throws Exception {
    GartaRiaDevice device = GartaRiaDevice.Companion.fromProtocol(protocol);
    // Records whether this call opened the connection, so that on failure only a connection made
    // here is closed; a device that arrived connected stays connected.
    boolean connectedHere = false;
    if(!device.isConnected()) {
      notifyCreateDeviceProgress(CreateDeviceProgressCode.CONNECTING_TO_DEVICE, null);
      device.connect();
      connectedHere = true;
    }
    // Sent whether or not connecting was needed; an exception from connect itself propagates
    // before the try and skips the cleanup below.
    notifyCreateDeviceProgress(CreateDeviceProgressCode.CONNECTED_TO_DEVICE, null);
    try {
      return this.create(device, tag);
    } catch (Exception e) {
      if(connectedHere) {
        try {
          device.disconnect();
        } catch (Exception disconnectError) {
          // A disconnect failure is only logged, so the caller still receives the exception from
          // create.
          Log.e(TAG, "Cannot disconnect device: " + device, disconnectError);
        }
      }
      throw e;
    }
  }

  @NonNull
  public GartaRiaDevice create(@NonNull ComProtocol protocol)
      throws Exception {
    return this.create(protocol, null);
  }

  /**
   * Register device
   * @param device Device to register
   */
  public void registerDevice(@NonNull GartaRiaDevice device) {
    synchronized (this.devices) {
      String tag = device.getTag();
      if(tag == null) {
        device.setTag(device.getSerialNumber());
        tag = device.getTag();
      }
      // This runs inside the lock, and get and remove take the same lock again; Java allows this
      // because synchronized locks are reentrant.
      GartaRiaDevice existingDevice = this.getIfExists(tag);
      if(existingDevice != null) {
        // Registering the same instance again changes nothing and fires no listeners. For example,
        // if device B is registered under a tag held by device A, A is removed and removed
        // listeners fire for A. Then B is stored and created listeners fire for B.
        if(device == existingDevice) return;
        this.remove(existingDevice);
      }
      this.devices.put(device.getTag(), device);
      if (this.onDeviceCreatedListeners != null) {
        onDeviceCreatedListeners.notifyListeners(listener -> listener.onDeviceCreated(device));
      }
    }
  }

  @NonNull
  public HashMap<String, GartaRiaDevice> getDevices() {
    // Returns the live map, not a copy; changes made through it skip the lock and the listeners.
    return this.devices;
  }

  @Nullable
  public GartaRiaDevice getFirstConnectedDevice() {
    // HashMap order is unspecified, so with several connected devices the one returned is not
    // fixed.
    for(Map.Entry<String, GartaRiaDevice> entry:this.devices.entrySet()) {
      if(entry.getValue().isConnected()) {
        return entry.getValue();
      }
    }
    return null;
  }

  public void remove(final GartaRiaDevice gartaRiaDevice) {
    Log.i(TAG, "Removing device " + gartaRiaDevice + " from manager");
    if(gartaRiaDevice.isConnected()){
      // The disconnect is wrapped in a CallableWithEmitter and handed to OAsync.runAsyncCall; the
      // map removal below neither waits for it nor checks its outcome.
      OAsync.runAsyncCall(new CallableWithEmitter<Object>() {
        @Nullable
        @Override
        public Object call(@NonNull Emitter<Object> emitter) throws Throwable {
          gartaRiaDevice.disconnect();
          return null;
        }
      });
    }
    synchronized (this.devices) {
      // Only this device leaves its tag: another one registered since under the same tag stays.
      // Listeners fire only if it was stored there.
      GartaRiaDevice device = this.devices.remove(gartaRiaDevice.getTag(), gartaRiaDevice) ? gartaRiaDevice : null;
      if(device != null) {
        if (this.onDeviceRemovedListeners != null) {
          onDeviceRemovedListeners.notifyListeners(listener -> listener.onDeviceRemoved(device));
        }
      }
    }
  }

  public void clear() {
    // A failed disconnect is logged and the loop moves on to the next device; the map is then
    // emptied without notifying removal listeners.
    for(GartaRiaDevice gartaRiaDevice : this.devices.values()) {
      if(gartaRiaDevice.isConnected()) {
        try {
          gartaRiaDevice.disconnect();
        } catch (Exception e) {
          Log.e(TAG, "Cannot disconnect device: " + gartaRiaDevice, e);
        }
      }
    }
    this.devices.clear();
  }

  public boolean hasDevice(String tag) {
    return this.devices.containsKey(tag);
  }
  @NonNull
  public GartaRiaDevice getSafely(String tag)  {
    try {
      return get(tag);
    }
    catch (UnknownDeviceException e) {
      // Turns the checked UnknownDeviceException into an unchecked IllegalArgumentException naming
      // the tag, while getIfExists returns null instead.
      throw new IllegalArgumentException("Device " + tag + " does not exist");
    }
  }

  @Nullable
  public GartaRiaDevice getIfExists(String tag) {
    try {
      return this.get(tag);
    }
    catch (UnknownDeviceException e) {
      return null;
    }
  }

  private void notifyCreateDeviceProgress(CreateDeviceProgressCode code, Object payload) {
    Log.d(TAG, "Notify progress with code " + code + ". Payload: " + payload);
    if(this.progressListener != null)
      this.progressListener.onDeviceManagerEvent(code);
  }
}
