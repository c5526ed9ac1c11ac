/*
 * Runs device requests off the main thread: onStartCommand hands each intent to an AsyncTask,
 * which dispatches on the intent's action to the connect, disconnect or command handler. Devices
 * live in DeviceManager's default instance under a tag; connect either reuses a registered device
 * or builds and registers a new one from a protocol factory, which also wires connection-state
 * broadcasts. Command results and state changes go back to the app as broadcast intents whose
 * actions come from Constants.RESULT. The ints returned by the handlers are discarded by the
 * dispatcher.
 */
package com.gartaria.android.internal.applibrary.devicecom;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.services.BaseService;
import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.manager.DeviceManager;
import com.gartaria.android.device.device.impl.response.TapResponse;
import com.gartaria.android.internal.applibrary.devicecom.model.ComServiceCommand;
import com.gartaria.android.internal.applibrary.devicecom.model.ComServiceConnect;
import com.gartaria.android.internal.applibrary.devicecom.model.ComServiceDisconnect;
import com.gartaria.android.internal.applibrary.devicecom.model.ComServiceResponse;

import kotlin.Unit;

/**
 * Service that holds the connection to the tap device.
 * It notifies about its state and result to the Application
 */
public class DeviceComService extends BaseService {

  private static final String TAG = "DeviceComService";

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d(TAG, "Received command with action: " + intent.getAction());
    // The device calls block, so they run in doInBackground instead of on the main thread, where
    // onStartCommand is invoked.
    new AsyncTask<Intent, Integer, Void>() {
      @Override
      protected Void doInBackground(Intent... params) {
        Log.d(TAG, "Running command async");
        Intent intent = params[0];
        String action = intent.getAction();
        try {
          // An intent with no action makes the string switch throw NullPointerException, which the
          // catch below logs; an unknown action matches no case and does nothing.
          switch (action) {
            case Constants.ACTION.COMMAND:
              onDeviceCommand(intent);
              break;
            case Constants.ACTION.CONNECT:
              onConnectCommand(intent);
              break;
            case Constants.ACTION.DISCONNECT:
              onDisconnectCommand(intent);
              break;
          }
        } catch (Exception e) {
          Log.e(TAG, "Exception while performing request: ", e);
        }
        return null;
      }
    }.execute(intent);
    // If the process is killed, the system restarts the service and redelivers the last intent.
    return START_REDELIVER_INTENT;
  }

  /**
   * Extract object {@link T} from the intent
   *
   * @param intent intent to decode
   * @param <T>    type of payload in intent
   * @return T decoded object from the intent
   */
  public <T extends Parcelable> T getPayload(Intent intent) {
    // The unchecked generic lets the caller's target type choose the cast, so a payload of another
    // class fails with ClassCastException at the caller's assignment.
    return intent.getParcelableExtra(Constants.INTENT_EXTRA.PAYLOAD);
  }

  /**
   * Notify {@link Constants.RESULT}
   *
   * @param action  result action
   * @param payload Result object
   */
  public void notifyActionResult(String action, Parcelable payload) {
    Intent intent = new Intent();
    intent.setAction(action);
    intent.putExtra(Constants.INTENT_EXTRA.PAYLOAD, payload);
    broadcastIntent(intent);
  }

  private int onDisconnectCommand(Intent intent) throws Exception {
    ComServiceDisconnect disconnectCommand = getPayload(intent);
    GartaRiaDevice device = DeviceManager.getDefaultInstance().get(disconnectCommand.getDeviceTag());
    // Disconnects only if currently connected, so repeated disconnect requests are harmless.
    if (device.isConnected()) {
      device.disconnect();
    }
    return START_STICKY;
  }

  public int onConnectCommand(Intent intent) {
    Log.d(TAG, "Connect to device");
    ComServiceConnect connectCommand = getPayload(intent);
    try {
      ProtocolFactory protocolFactory = connectCommand.getProtocolFactory();
      String deviceTag = connectCommand.getDeviceTag();
      GartaRiaDevice device = null;
      // A registered device is looked up first, but a non-null protocol factory overrides it: for
      // example, tag "A" with no factory reuses the existing device, while tag "A" with a factory
      // creates and registers a new one.
      if (deviceTag != null && DeviceManager.getDefaultInstance().hasDevice(deviceTag)) {
        device = DeviceManager.getDefaultInstance().get(connectCommand.getDeviceTag());
      }
      if (protocolFactory != null) {
        device = createDevice(protocolFactory, deviceTag);
      }
      if (device == null) {
        // Reached when there is no factory and the tag is null or unregistered; this exception is
        // caught and logged below, like every other failure here.
        throw new IllegalStateException("Should not be here");
      }
      Log.d(TAG, "Trying to connect to client ");
      if (!device.isConnected()) {
        device.connect();
      }
    } catch (Exception e) {
      Log.e(TAG, "ERROR: ", e);
    }
    return START_REDELIVER_INTENT;
  }

  private GartaRiaDevice createDevice(@NonNull ProtocolFactory protocolFactory,
      @NonNull String deviceTag) throws Exception {
    ComProtocol protocol = protocolFactory.create(getApplicationContext());
    GartaRiaDevice device = GartaRiaDevice.Companion.fromProtocol(protocol);
    // The listener is attached before any connect, so every later state change is broadcast.
    device.getClient().addOnConnectionStatusChangeListener(new ComProtocol.OnConnectionStatusChangeListener() {
      @Override
      public void onConnectionStatusChange(@NonNull ConnectionState newState,
          ConnectionState oldState) {
        notifyConnectionState(newState, oldState);
      }
    });
    // The first broadcast has no previous state, so its old-state extra is null.
    notifyConnectionState(device.getConnectionStatus(), null);
    // Registering reads the device's info, so it connects first.
    boolean connectedHere = false;
    if (!device.isConnected()) {
      device.connect();
      connectedHere = true;
    }
    try {
      // If registration fails and this method opened the connection, the connection is closed
      // before rethrowing, so a failed create leaves no open link; a connection that was already
      // open is left alone.
      return DeviceManager.getDefaultInstance().create(device, deviceTag);
    } catch (Exception e) {
      if (connectedHere) {
        device.disconnect();
      }
      throw e;
    }
  }

  private void notifyConnectionState(ConnectionState newState, ConnectionState oldState) {
    Intent intent = new Intent();
    intent.setAction(Constants.RESULT.CONNECTION_STATE);
    Bundle bundle = new Bundle();
    bundle.putString(Constants.INTENT_EXTRA.NEW_CONNECTION_STATE,
        newState.toString()
    );
    bundle.putString(Constants.INTENT_EXTRA.OLD_CONNECTION_STATE,
        oldState != null ? oldState.toString() : null
    );
    intent.putExtras(bundle);
    broadcastIntent(intent);
  }

  public int onDeviceCommand(Intent intent) throws Exception {
    ComServiceCommand message = intent.getParcelableExtra(Constants.INTENT_EXTRA.PAYLOAD);
    try {
      String deviceTag = message.deviceTag;
      GartaRiaDevice device = DeviceManager.getDefaultInstance().get(deviceTag);
      // The device connects on demand, so a command can be sent without a prior connect request.
      if (!device.isConnected()) {
        device.connect();
      }
      // Only the result of execute is broadcast; if connect or execute throws, the catch below
      // sends a COMMAND result instead.
      TapResponse<Unit> response = device.getLwm2m().execute(message.command);
      notifyActionResult(Constants.RESULT.COMMAND, new ComServiceResponse(message, response));
    } catch (Exception e) {
      Log.e(TAG, e.getMessage(), e);
      // The failure result is built with the int 1 instead of a TapResponse and goes out under the
      // same COMMAND action, so each command yields exactly one result broadcast.
      notifyActionResult(Constants.RESULT.COMMAND, new ComServiceResponse(message, 1));
    }
    return START_STICKY_COMPATIBILITY;
  }
}
