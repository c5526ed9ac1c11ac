/*
 * Builds a GartaRiaDevice from an NFC intent. create parses the tag, connects once over the
 * initial protocol (an NFCProtocolFactory unless initialProtocolFactoryBuilder is set), then
 * optionally pairs and enables encryption. If the tag advertises another protocol, a WIFI or BLE
 * factory is built from tag and device data and added to the device's client; when
 * switchToAlternativeProtocol is set, that protocol is also made current. Each stage is published
 * on a BehaviorSubject, so a late subscriber first receives the latest event. The device is
 * registered with the default DeviceManager when addToDeviceManager is set.
 */
package com.gartaria.android.device.device.impl.factory;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.nfc.Tag;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.protocol.ble.BLEProtocolFactory;
import com.gartaria.android.communication.protocol.nfc.NFCIntentParser;
import com.gartaria.android.communication.protocol.nfc.NFCProtocolFactory;
import com.gartaria.android.communication.protocol.socket.wifi.WIFIProtocol;
import com.gartaria.android.communication.protocol.socket.wifi.WIFIProtocolFactory;
import com.gartaria.android.core.function.FunctionCompat;
import com.gartaria.android.device.api.rx.Event;
import com.gartaria.android.device.api.rx.GetEventStream;
import com.gartaria.android.device.device.impl.DeviceFactory;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.manager.DeviceManager;
import com.gartaria.android.device.device.impl.response.TapResponse;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.subjects.BehaviorSubject;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NFCIntentDeviceFactory implements DeviceFactory, GetEventStream<Object, NFCIntentDeviceFactory.EventType> {

  /**
   * When set, receives the NFC tag and supplies the factory for the first connection instead of
   * NFCProtocolFactory.
   */
  @Nullable
  public FunctionCompat<Tag, ProtocolFactory<?>> initialProtocolFactoryBuilder;
  /**
   * Besides selecting the switch, this decides whether a failure to build or add the alternative
   * protocol aborts create.
   */
  public boolean switchToAlternativeProtocol;
  private static final String TAG = "NFCIntentDeviceFactory";
  private final Intent intent;
  /**
   * No code in this class completes or errors the subject. Failures reach the caller as exceptions
   * from create, not as stream errors.
   */
  private final BehaviorSubject<Event<Object, EventType>> eventStream$;
  private boolean nfcPairing = false;
  private boolean enableEncryption;
  private boolean addToDeviceManager = true;
  @Nullable
  private ProtocolFactory alternativeProtocolFactory;
  /**
   * When true, a failed switch falls back to NFC instead of throwing
   * CannotSwitchProtocolException.
   */
  private boolean switchBackToNFCProtocolOnError = false;

  public enum EventType {
    READ_NFC_TAG,
    START_NFC_CONNECTION,
    NFC_CONNECTION_SUCCESSFUL,
    NFC_PAIRING_SUCCESSFUL,

    START_SWITCH_TO_PREFERED_PROTOCOl,
    SWITCH_TO_PREFERED_PROTOCOL_SUCCESS,
    SWITCH_TO_PREFERED_PROTOCOL_ERROR,
    DEVICE_CREATED,
    ENCRYPTION_ENABLED,
    ENABLING_ENCRYPTION
  }

  public NFCIntentDeviceFactory(Intent intent, boolean switchToAlternativeProtocol, boolean nfcPairing, boolean enableEncryption, boolean addToDeviceManager) {
    this.intent = intent;
    this.switchToAlternativeProtocol = switchToAlternativeProtocol;
    this.eventStream$ = BehaviorSubject.create();
    this.nfcPairing = nfcPairing;
    this.enableEncryption = enableEncryption;
    this.addToDeviceManager = addToDeviceManager;
  }

  public boolean isAddToDeviceManager() {
    return addToDeviceManager;
  }

  public void setAddToDeviceManager(boolean addToDeviceManager) {
    this.addToDeviceManager = addToDeviceManager;
  }

  public boolean isNfcPairing() {
    return nfcPairing;
  }

  public void setNfcPairing(boolean nfcPairing) {
    this.nfcPairing = nfcPairing;
  }

  public boolean isSwitchToAlternativeProtocol() {
    return switchToAlternativeProtocol;
  }

  public void setSwitchToAlternativeProtocol(boolean switchToAlternativeProtocol) {
    this.switchToAlternativeProtocol = switchToAlternativeProtocol;
  }

  public boolean isSwitchBackToNFCProtocolOnError() {
    return switchBackToNFCProtocolOnError;
  }

  public void setSwitchBackToNFCProtocolOnError(boolean switchBackToNFCProtocolOnError) {
    this.switchBackToNFCProtocolOnError = switchBackToNFCProtocolOnError;
  }

  public boolean isEnableEncryption() {
    return enableEncryption;
  }

  public void setEnableEncryption(boolean enableEncryption) {
    this.enableEncryption = enableEncryption;
  }

  @Nullable
  public ProtocolFactory getAlternativeProtocolFactory() {
    return alternativeProtocolFactory;
  }

  @Override
  public GartaRiaDevice create(Context p_context)
      throws Exception, CannotSwitchProtocolException {
    alternativeProtocolFactory = null;
    NFCIntentParser parser = getIntentParser();
    GartaRiaDevice device = initDeviceFromNFC(p_context, parser);
    // A null protocol means the tag offers no alternative, so the device stays on its initial
    // connection.
    HostProtocol prefered = parser.getAvailableProtocol();
    if (prefered != null) {
      try {
        // Get connect information for prefered protocol
        alternativeProtocolFactory = getAlternativeProtocolFactory(parser, device, prefered);
        // Add protocol
        if (alternativeProtocolFactory != null) {
          device.getClient().addComProtocol(p_context, alternativeProtocolFactory);
        }
      } catch (Exception e) {
        // When no switch is wanted, errors while reading WIFI settings or adding the protocol are
        // only logged, and create continues with the initial connection.
        Log.w(TAG, e.getMessage(), e);
        if (this.switchToAlternativeProtocol) { // Only need this protocol if we want to switch to it
          throw new CannotSwitchProtocolException(prefered, e);
        }
      }
      // A protocol other than WIFI or BLE yields no factory, so nothing is switched even when a
      // switch is requested.
      if (this.switchToAlternativeProtocol && alternativeProtocolFactory != null) {
        doSwitchToAlternativeProtocol(device, alternativeProtocolFactory);
      }
    }
    if (this.addToDeviceManager) {
      DeviceManager.getDefaultInstance().create(device);
    }
    // Emitted only after registration, so DEVICE_CREATED is the last event of a successful create.
    this.eventStream$.onNext(new Event<>(EventType.DEVICE_CREATED, device));
    return device;
  }

  /**
   * times is the total number of attempts, with a pause after each failure but the last. Example:
   * times 3 and 100 ms give at most three connects and two 100 ms sleeps, and the third failure is
   * rethrown. With times 1 the first failure is rethrown and the pause is never used. A connect
   * that returns without error but leaves the device not connected counts as a failed attempt.
   */
  public static void connectWithRetry(GartaRiaDevice device, int times, int millisBetweenAttempt)
      throws Exception {
    // The first log line counts from 0 while the failure line counts from 1. With times 0 or
    // below, the first failure is still rethrown because 1 >= times. A successful connect ends the
    // loop through the while test.
    int nbAttempt = 0;
    do {
      try {
        Log.d(TAG, "Connection try n°" + nbAttempt + "...");
        nbAttempt++;
        device.connect();
        if (!device.isConnected()) {
          throw new Exception("Device is still not connected after connect");
        }
      } catch (Exception e) {
        if (nbAttempt >= times) {
          throw e;
        }
        Log.d(TAG, "Connection try n°" + nbAttempt + " failed with error: " + e.getMessage());
        Thread.sleep(millisBetweenAttempt);
      }
    } while (device.isConnected() == false);
  }

  private GartaRiaDevice initDeviceFromNFC(Context context, NFCIntentParser parser) throws Exception {
    // Create Device from NFC protocol factory
    ProtocolFactory protocolFactory = getInitialProtocolFactory(parser.getTag());
    GartaRiaDevice device = GartaRiaDevice.fromProtocol(protocolFactory.create(context));

    eventStream$.onNext(new Event<>(EventType.START_NFC_CONNECTION));
    // A single attempt: any NFC connection failure leaves create before pairing, encryption or any
    // switch.
    connectWithRetry(device, 1, 100);
    eventStream$.onNext(new Event<>(EventType.NFC_CONNECTION_SUCCESSFUL));

    // Pairing and encryption run over the initial connection, before any alternative protocol is
    // built.
    if (nfcPairing) {
      byte[] response = device.nfcPairing();
      eventStream$.onNext(new Event<>(EventType.NFC_PAIRING_SUCCESSFUL, response));
    }
    if (enableEncryption) {
      eventStream$.onNext(new Event<>(EventType.ENABLING_ENCRYPTION));
      device.encryption(true, true);
      eventStream$.onNext(new Event<>(EventType.ENCRYPTION_ENABLED));
    }
    return device;
  }

  @NonNull
  private NFCIntentParser getIntentParser() {
    NFCIntentParser parser = new NFCIntentParser(this.intent);
    // A missing tag stops create before any event is emitted.
    if (parser.getTag() == null) {
      Log.wtf(TAG, "Intent has a nfc tag null. Intent = " + this.intent);
      throw new IllegalArgumentException("NFC tag is null. Retry nfc tap ?");
    }
    this.eventStream$.onNext(new Event<>(EventType.READ_NFC_TAG));
    return parser;
  }

  private void doSwitchToAlternativeProtocol(@NonNull GartaRiaDevice device,
                                             @NonNull ProtocolFactory protocolFactory)
      throws Exception {
    // Only WIFI factories are checked before switching. A bad address fails here without touching
    // the current connection.
    if (protocolFactory instanceof WIFIProtocolFactory) {
      validateWifiProtocolFactory((WIFIProtocolFactory) protocolFactory);
    }

    try {
      changeProtocol(device, protocolFactory.getType());
      eventStream$.onNext(
          new Event<>(EventType.SWITCH_TO_PREFERED_PROTOCOL_SUCCESS, protocolFactory.getType()));
    } catch (Exception e) {
      if (this.switchBackToNFCProtocolOnError) {
        eventStream$.onNext(new Event<>(EventType.SWITCH_TO_PREFERED_PROTOCOL_ERROR, e));
        Log.e(TAG, "Cancel changing protocol due to error: " + e.getMessage());
        // The fallback reselects NFC and reconnects. An exception from that reconnect propagates,
        // while a success lets create go on with the device on NFC.
        device.useComProtocol(HostProtocol.NFC);
        device.connect();
      } else {
        throw new CannotSwitchProtocolException(protocolFactory, e);
      }
    }
  }

  private void validateWifiProtocolFactory(WIFIProtocolFactory protocolFactory)
      throws CannotSwitchProtocolException {
    String hostname = protocolFactory.getDeviceIp();
    if (hostname == null || hostname.isEmpty() || hostname.equals("0.0.0.0")) {
      throw new CannotSwitchProtocolException(protocolFactory.getType(),
          new InvalidWifiConfigurationException(
              "This tap does not have an IP. " +
                  "It's probably due to an invalid configuration wifi configuration."
          ));
    } else {
      try {
        // A literal address is parsed without network access, but a name may need a lookup, which
        // Android rejects on the main thread with NetworkOnMainThreadException. Both failures
        // become CannotSwitchProtocolException.
        InetAddress.getByName(hostname);
      } catch (UnknownHostException e) {
        Log.e(TAG, "Hostname read on device is not valid");
        CannotSwitchProtocolException switchProtocolException = new CannotSwitchProtocolException(
            protocolFactory.getType(),
            new InvalidWifiConfigurationException(
                "Tap device has not a valid IP \"" + hostname + "\""));
        throw switchProtocolException;
      } catch (NetworkOnMainThreadException e) {
        Log.e(TAG, "Cannot read hostname on main thread", e);
        throw new CannotSwitchProtocolException(protocolFactory.getType(), new Exception(e));
      }
    }
  }

  @NonNull
  private ProtocolFactory getInitialProtocolFactory(Tag tag) {
    FunctionCompat<Tag, ProtocolFactory<?>> builder = this.initialProtocolFactoryBuilder;
    // Read once into a local so the same value is both checked and applied.
    if (builder != null) {
      return builder.apply(tag);
    }
    return new NFCProtocolFactory(tag);
  }

  @Nullable
  private ProtocolFactory getAlternativeProtocolFactory(NFCIntentParser parser, GartaRiaDevice device,
                                                        HostProtocol prefered) throws Exception {
    // Only WIFI and BLE produce a factory; any other protocol returns null.
    switch (prefered) {
      case WIFI:
        Log.d(TAG, "Trying to add wifi connection mode");
        String ssid = parser.getSSID();
        String wifiKey = null;
        // The WIFI key is read from the device over its already open initial connection.
        TapResponse<String> wepKeyResponse = device.service.wifi.getKey().execute();
        if (!wepKeyResponse.isSuccessful()) {
          int statusCode = wepKeyResponse.getStatusInt();
          switch (statusCode) {
            // Status codes for which a missing wep key is tolerated
            case 0x81:
            case 0xA1:
            case 0xA3:
              // For these listed codes, wifiKey stays null and the configuration is built without
              // a key.
              Log.w(TAG,"Cannot read wep key (code=" + statusCode + ")");
              break;
            default:
              wepKeyResponse.successful();
              break;
          }
        } else {
          wifiKey = wepKeyResponse.body();
        }
        // The hostname is cast to String and checked by validateWifiProtocolFactory before any
        // switch.
        String hostname = (String) device.service.wifi.getHostname().get();
        // The security type is always WPA, with wifiKey possibly null.
        WifiConfiguration config = WIFIProtocol.createConfiguration(ssid, "WPA", wifiKey);
        return new WIFIProtocolFactory(config, hostname);
      case BLE:
        String macAddress = parser.getMacAddress();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter only logs a warning; the BLE factory is still returned.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
          Log.w(TAG,
              "Found bluetooth capability on the gartaria device but " +
                  "bluetooth is not enable on the smartphone");
        }
        return new BLEProtocolFactory(macAddress);
    }
    return null;
  }

  private void changeProtocol(GartaRiaDevice device, HostProtocol protocol)
      throws Exception {
    Log.i(TAG, "tryChangingProtocol to " + protocol);
    // The event is emitted before the protocol change, so it appears even when the switch then
    // fails.
    eventStream$.onNext(new Event<>(EventType.START_SWITCH_TO_PREFERED_PROTOCOl, protocol));
    device.useComProtocol(protocol);
    device.connect();
  }

  @Override
  public Observable<Event<Object, EventType>> getEventStreams() {
    return eventStream$;
  }

  /**
   * An inner, non-static class, so code outside the factory needs a factory instance to create
   * one. The message is copied from the cause.
   */
  public class CannotSwitchProtocolException extends Exception {

    private final HostProtocol type;

    public CannotSwitchProtocolException(ProtocolFactory protocolFactory, Exception e) {
      this(protocolFactory.getType(), e);
    }

    public CannotSwitchProtocolException(HostProtocol type, Exception e) {
      super(e.getMessage(), e);
      this.type = type;
    }

    public HostProtocol getProtocolType() {
      return type;
    }
  }

  /**
   * Also an inner class. Used as the cause of CannotSwitchProtocolException when the WIFI address
   * is missing or unresolvable.
   */
  public class InvalidWifiConfigurationException extends Exception {

    public InvalidWifiConfigurationException(String message) {
      super(message);
    }
  }
}
