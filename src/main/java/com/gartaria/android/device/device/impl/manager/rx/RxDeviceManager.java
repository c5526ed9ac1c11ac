/*
 * Builds and registers a GartaRiaDevice while reporting progress as Event objects on an RxJava
 * emitter. The public overloads wrap the work in Observable.create, so nothing runs until
 * subscription and each subscription repeats it. A thrown error goes to onError rather than to the
 * caller, and success ends with onComplete. The factory form makes the protocol from the stored
 * Context, and the protocol form connects it. The device form reads the basic info and registers
 * the device with the default DeviceManager.
 */
package com.gartaria.android.device.device.impl.manager.rx;

import android.content.Context;

import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.device.api.rx.Event;
import com.gartaria.android.device.api.rx.GetEventStream;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.manager.CreateDeviceProgressCode;
import com.gartaria.android.device.device.impl.manager.DeviceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

public class RxDeviceManager implements IDeviceManager {
  /**
   * Used only by the ProtocolFactory overload to build the protocol.
   */
  private final Context context;

  public RxDeviceManager(Context context) {
    this.context = context;
  }

  public void create(final ComProtocol protocol, final ObservableEmitter<Event<Object, Object>> emitter) throws Exception {
    // The protocol's own events are forwarded only while connecting. The subscription is disposed
    // once connect returns or throws.
    Disposable disp = protocol instanceof GetEventStream
        ? ((GetEventStream<Object, Object>) protocol).getEventStreams()
        .subscribe(protocolEvent -> {
          emitter.onNext(protocolEvent);
        }, emitter::onError)
        : null;
    try {
      protocol.connect();
    } finally {
      if(disp != null) disp.dispose();
    }
    // After a connect here, the private create still emits CONNECTING_TO_DEVICE and then skips
    // connect, because the device is already connected.
    emitter.onNext(Event.fromType(CreateDeviceProgressCode.CREATING_DEVICE));
    create(GartaRiaDevice.Companion.fromProtocol(protocol), emitter);
  }

  public Observable<Event<Object, Object>> create(final ComProtocol protocol) {
    return Observable.create(emitter -> {
      try {
        create(protocol, emitter);
        emitter.onComplete();
      }
      catch (Throwable e) {
        emitter.onError(e);
      }
    });
  }

  private void create(GartaRiaDevice device, ObservableEmitter<Event<Object, Object>> emitter) throws Exception {
    emitter.onNext(Event.fromType(CreateDeviceProgressCode.CONNECTING_TO_DEVICE));
    if(!device.isConnected()) {
      device.connect();
    }
    emitter.onNext(new Event(CreateDeviceProgressCode.CONNECTED_TO_DEVICE, device));
    emitter.onNext(new Event(CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_START, device));
    // Reads four values in one commands call; the response is not kept.
    device.commands(
        device.service.device.getSerialNumber(),
        device.service.gartaria.getAppName(),
        device.service.gartaria.getAppPath(),
        device.service.device.getFirmwareVersion());
    emitter.onNext(new Event(CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_END, device));
    // No tag is set here, so registerDevice keeps the device's current tag or, if that is null,
    // uses its serial number.
    DeviceManager.getDefaultInstance().registerDevice(device);
    emitter.onNext(new Event(CreateDeviceProgressCode.DEVICE_REGISTERED, device));
  }

  public Observable<Event<Object, Object>> create(GartaRiaDevice device) {
    return Observable.create(emitter -> {
      try {
        create(device, emitter);
        emitter.onComplete();
      }
      catch (Throwable e) {
        emitter.onError(e);
      }
    });
  }

  public Observable<Event<Object, Object>> create(ProtocolFactory<?> protocolFactory) {
    return Observable.create(emitter -> {
      try {
        // Emitted before the protocol exists, so its payload is null.
        emitter.onNext(new Event<>(CreateDeviceProgressCode.CREATING_COM_PROTOCOL, null));
        ComProtocol protocol = protocolFactory.create(context);
        create(protocol, emitter);
        emitter.onComplete();
      }
      catch (Throwable e) {
        emitter.onError(e);
      }
    });
  }
}
