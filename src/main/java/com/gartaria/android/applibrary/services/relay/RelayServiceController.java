/*
 * Builds the intents that start, query and stop RelayService from app code. startDeviceRelay picks
 * an MQTT or a local socket source protocol factory and hands it to startForeground.
 * startForeground then sends the device tag, the factory and the disconnect flag as the extras
 * that RelayService.onStartAction requires.
 */
package com.gartaria.android.applibrary.services.relay;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory;
import com.gartaria.android.core.util.ServiceHelper;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.relay.mqtt.MQTTRelayProtocolFactory;

public class RelayServiceController {

    private static final String TAG = "RelayServiceController";

    public final static String DEVICE_RELAY_MQTT = "MQTT";
    public final static String DEVICE_RELAY_SOCKET = "SOCKET";

    /**
     * Read when startForeground builds its intent, so it must be set before each start it should
     * affect.
     */
    public boolean disconnectDeviceOnStop = false;

    private final Context mContext;

    public RelayServiceController(Context context) {
        mContext = context;
    }

    public void startForeground(@NonNull GartaRiaDevice device, @NonNull ProtocolFactory sourceProtocolFactory) {
        Log.d(TAG, "Request relay start with parameters " +
                "device = " + device +
                " - Source protocol: " + sourceProtocolFactory);
        Intent intent = createIntent(Constants.ACTION.START);
        intent.putExtra(Constants.INTENT_EXTRA.DEVICE_TAG, device.getTag());
        // The factory travels as a Parcelable extra and is read back in the service, which calls
        // its create method there.
        intent.putExtra(Constants.INTENT_EXTRA.RELAY_INFO, sourceProtocolFactory);
        intent.putExtra(Constants.INTENT_EXTRA.DISCONNECT_DEVICE, disconnectDeviceOnStop);
        mContext.startService(intent);
    }

    public void stopForeground() {
        Intent intent = createIntent(Constants.ACTION.STOP);
        // stopService uses the intent only to find the service, so the STOP action never reaches
        // onStartCommand; cleanup runs through RelayService.onDestroy instead.
        mContext.stopService(intent);
    }

    public Intent createIntent(String action) {
        Intent intent = new Intent(mContext, RelayService.class);
        intent.setAction(action);
        return intent;
    }

    public void startDeviceRelay(GartaRiaDevice device, String type) throws Exception{
        // A null type makes the switch throw NullPointerException, and any unknown type falls
        // through to the socket relay.
        switch (type) {
            case DEVICE_RELAY_MQTT:
                MQTTRelayProtocolFactory relayProtocolFactory = new MQTTRelayProtocolFactory(device);
                startForeground(device, relayProtocolFactory);
                break;
            case DEVICE_RELAY_SOCKET:
            default:
                // The socket relay uses a local server created from this controller's context.
                SocketProtocolFactory socketProtocolFactory = SocketProtocolFactory.createLocalServer(mContext);
                startForeground(device, socketProtocolFactory);
                break;
        }
    }

    public boolean isRunning() {
        return ServiceHelper.isServiceRunning(mContext, RelayService.class);
    }

    /**
     * Sends INFO only when the service is running, because startService would otherwise create the
     * service. Returns whether the request was sent.
     */
    public boolean requestInfos() {
        boolean isRunning = isRunning();
        if (isRunning) {
            Intent intent = createIntent(Constants.ACTION.INFO);
            mContext.startService(intent);
        }
        return isRunning;
    }

    public void connect(){}

    /**
     * Uses the context passed in, not the one given to the constructor.
     */
    public void stopAll(Context mContext) {
        mContext.stopService(new Intent(mContext, RelayService.class));
    }

}
