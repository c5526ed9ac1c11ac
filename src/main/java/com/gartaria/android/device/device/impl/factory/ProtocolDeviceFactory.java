/*
 * Builds a GartaRiaDevice from a ComProtocol made by the stored ProtocolFactory and registers it
 * with the default DeviceManager. create connects the protocol and runs service discovery when it
 * is a BLEProtocol. It then reads the basic device info, tags the device and registers it. Each
 * step is announced as a CreateDeviceProgressCode event on a BehaviorSubject, so a late subscriber
 * still receives the latest event. On failure create emits ERROR_OCCURRED with the throwable,
 * disconnects a connected protocol and rethrows.
 */
package com.gartaria.android.device.device.impl.factory;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.protocol.ble.BLEProtocol;
import com.gartaria.android.device.api.rx.Event;
import com.gartaria.android.device.api.rx.GetEventStream;
import com.gartaria.android.device.device.impl.DeviceFactory;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.manager.CreateDeviceProgressCode;
import com.gartaria.android.device.device.impl.manager.DeviceManager;
import com.gartaria.android.device.device.impl.response.TapResponse;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class ProtocolDeviceFactory implements DeviceFactory, GetEventStream<Object, Object> {
  private static final String TAG = "ProtocolDeviceFactory";
  @NonNull ProtocolFactory<?> protocolFactory;
  /**
   * Tag given to every device this factory creates; when null, the tag read from the device itself
   * is used instead.
   */
  @Nullable  private String deviceTag;

  public ProtocolDeviceFactory(@NonNull ProtocolFactory<?> protocolFactory) {
    this.protocolFactory = protocolFactory;
    eventStream$ = BehaviorSubject.create();
  }

  public ProtocolDeviceFactory(@NonNull ProtocolFactory<?> protocolFactory, String deviceTag) {
    this(protocolFactory);
    this.deviceTag = deviceTag;
  }

  /**
   * Created in the one-argument constructor, which the two-argument one calls first, so it is set
   * after either constructor.
   */
  private final BehaviorSubject<Event<Object,Object>> eventStream$;

  @Override
  public Observable<Event<Object,Object>> getEventStreams() {
    return eventStream$;
  }

  @NonNull
  @Override
  public GartaRiaDevice create(@NonNull Context context) throws Exception {
    eventStream$.onNext(Event.fromType(CreateDeviceProgressCode.CONNECTING_TO_DEVICE));
    // Made before the try, so an exception from the protocol factory emits no ERROR_OCCURRED event
    // and there is nothing to disconnect.
    ComProtocol protocol = this.protocolFactory.create(context);
    try {
      protocol.connect();
      GartaRiaDevice device = GartaRiaDevice.Companion.fromProtocol(protocol);
      eventStream$.onNext(new Event(CreateDeviceProgressCode.CONNECTED_TO_DEVICE, device));
      // Android's BLE GATT API begins at API level 18, so service discovery is skipped on older
      // versions.
      if (Build.VERSION.SDK_INT >= 18) {
        if (protocol instanceof BLEProtocol) {
          eventStream$.onNext(new Event(CreateDeviceProgressCode.DISCOVERING_SERVICES, device));
          ((BLEProtocol) protocol).discoverServices();
          eventStream$.onNext(new Event(CreateDeviceProgressCode.SERVICES_DISCOVERED, device));
        }
      }
      eventStream$.onNext(new Event(CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_START, device));
      TapResponse<List<TapResponse<?>>> response = DeviceManager.readRequiredInfo(device);
      // readRequiredInfo passes the serial number request as its first command; this casts the
      // body of the first entry in the response list to a String.
      String defaultTag = (String) response.body().get(0).body();
      Log.i(TAG, "Device responses: " + response);
      eventStream$.onNext(new Event(CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_END, device));
      if (deviceTag != null) {
        device.setTag(deviceTag);
      } else {
        device.setTag(defaultTag);
      }
      DeviceManager.getDefaultInstance().registerDevice(device);
      eventStream$.onNext(new Event(CreateDeviceProgressCode.DEVICE_REGISTERED, device));
      return device;
    } catch (Throwable e) {
      eventStream$.onNext(new Event(CreateDeviceProgressCode.ERROR_OCCURRED, e));
      // Only a connected protocol is disconnected, and DEVICE_DISCONNECTING is emitted after the
      // disconnect call; the original throwable is rethrown either way.
      if (protocol.isConnected()) {
        protocol.disconnect();
        eventStream$.onNext(new Event<>(CreateDeviceProgressCode.DEVICE_DISCONNECTING));
      }
      throw e;
    }
  }


}
