/*
 * Runs a relay between a remote source protocol and a device's current protocol as a started,
 * unbound service. START reads the device tag and a source ProtocolFactory from the intent, shows
 * the foreground notification and replaces any running RelayEngine. STOP and onDestroy both go
 * through cleanStop, and INFO asks the info model to notify its observers. Failures become
 * RelayServiceException codes recorded on the shared RelayServiceInfoModel. The observer set up in
 * onCreate turns each model it receives into a notification update and a broadcast.
 */
package com.gartaria.android.applibrary.services.relay;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.services.BaseService;
import com.gartaria.android.communication.client.impl.TapClientError;
import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.device.device.api.exception.UnknownDeviceException;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.manager.DeviceManager;
import com.gartaria.android.device.device.impl.response.ResponseError;
import com.gartaria.android.device.relay.RelayEngine;
import com.gartaria.android.device.relay.RelayServiceException;
import com.gartaria.android.device.relay.RelayServiceInfoModel;

import java.net.UnknownHostException;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public class RelayService extends BaseService {

    private static final String TAG = "RelayService";
    /**
     * Static, so one factory serves every instance, and it must be set before START to affect that
     * start's notification.
     */
    private static RelayNotificationBuilder.NotificationBuilderFactory notificationBuilderFactory;
    private @Nullable RelayEngine mRelayEngine;

    /**
     * Taken from each START intent and read by cleanStop, including the run that comes from
     * onDestroy.
     */
    private boolean disconnectDeviceOnStop;

    /**
     * Information (state & last error emitted) of the service.
     */
    private RelayServiceInfoModel infoModel;

    public static void setNotificationBuilderFactory(RelayNotificationBuilder.NotificationBuilderFactory notificationBuilderFactory) {
        RelayService.notificationBuilderFactory = notificationBuilderFactory;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        infoModel = new RelayServiceInfoModel();
        infoModel.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object arg) {
                // A null argument is ignored, so only notifications that pass the model itself
                // reach the notification and the broadcast.
                if (arg == null) {
                    return;
                }
                RelayServiceInfoModel info = (RelayServiceInfoModel) arg;
                // When getBuilder returns null the notification update is skipped, but the model
                // is still broadcast.
                RelayNotificationBuilder builder = (RelayNotificationBuilder) serviceNotification.getBuilder();
                if (builder != null) {
                    builder.setInfo(info);
                    serviceNotification.update();
                }
                broadcastRelayInfo(info);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent after it was killed.
        // With no device or protocol to relay, the service stops instead.
        if (intent == null) {
            Log.wtf(TAG, "Received null intent. Stopping service");
            cleanStop();
            return START_NOT_STICKY;
        }
        try {
            String action = intent.getAction();
            // A null action makes the String switch throw NullPointerException, which the last
            // catch turns into code 1. Unknown actions are only logged and end with
            // START_NOT_STICKY.
            switch (action) {
                case Constants.ACTION.START:
                    Log.i(TAG, "Received Start Foreground Intent ");
                    return onStartAction(intent);
                case Constants.ACTION.STOP:
                    Log.i(TAG, "Received Stop Foreground Intent");
                    return onStopAction(intent);
                case Constants.ACTION.INFO:
                    Log.i(TAG, "Received info action ");
                    return onInfoAction(intent);
                default:
                    Log.e(TAG, "Unknown action: " + action);
            }
        } catch (RelayServiceException e) {
            notifyError(e);
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException maps to code 5, the invalid intent argument message in
            // RelayServiceErrorCodeMap. Any other exception maps to code 1, the unknown error
            // message.
            notifyError(new RelayServiceException(5, e));
        } catch (Exception e) {
            notifyError(new RelayServiceException(1, e));
        }
        return START_NOT_STICKY;
    }

    private int onInfoAction(Intent intent) {
        if (infoModel != null) {
            infoModel.notifyObservers();
        }
        return START_STICKY;
    }

    private void broadcastRelayInfo(RelayServiceInfoModel info) {
        broadcastValue(Constants.RESULT.DATA, Constants.INTENT_EXTRA.RELAY_INFO, info);
    }

    private int onStopAction(Intent intent) {
        cleanStop();
        return START_NOT_STICKY;
    }

    /**
     * Must run before stopRelay in cleanStop, because stopRelay drops the engine and with it the
     * only path to the target protocol. Errors are logged and never interrupt the cleanup.
     */
    private void disconnectDevice() {
        try {
            if (mRelayEngine != null) {
                ComProtocol targetProtocol = mRelayEngine.getTargetProtocol();
                if (targetProtocol != null && targetProtocol.isConnected()) {
                    targetProtocol.disconnect();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot properly disconnect device", e);
        }
    }

    /**
     * Can run twice for a STOP intent, because stopSelf leads to onDestroy, which calls it again.
     * On the second pass mRelayEngine is already null, so stopRelay does nothing.
     */
    private void cleanStop() {
        if (disconnectDeviceOnStop) {
            disconnectDevice();
        }
        infoModel.setState(RelayServiceInfoModel.State.STOPPED);
        infoModel.clearError();
        stopRelay();
        // stopForeground(false) leaves the notification posted, and the next line removes it.
        stopForeground(false);
        serviceNotification.cancel();
        stopSelf();
    }

    /**
     * Override point for subclasses. A factory set through setNotificationBuilderFactory takes
     * precedence over the default builder.
     */
    protected RelayNotificationBuilder getNotificationBuilder(GartaRiaDevice gartaRiaDevice) {
        if (notificationBuilderFactory != null) {
            return notificationBuilderFactory.create(this, gartaRiaDevice);
        } else {
            return new RelayNotificationBuilder(this, gartaRiaDevice);
        }
    }

    private int onStartAction(Intent intent) throws RelayServiceException {
        try {
            // STARTING is set before the extras are validated, so a missing extra ends with
            // notifyError recording the error and setting STOPPED.
            infoModel.setState(RelayServiceInfoModel.State.STARTING);
            String deviceTag = intent.getStringExtra(Constants.INTENT_EXTRA.DEVICE_TAG);
            disconnectDeviceOnStop = intent.getBooleanExtra(Constants.INTENT_EXTRA.DISCONNECT_DEVICE, false);

            // Both extras come from RelayServiceController.startForeground; if either one is
            // missing, the start fails with code 5.
            if (deviceTag == null) {
                Log.w(TAG, "Illegal argument: missing argument " + Constants.INTENT_EXTRA.DEVICE_TAG);
                throw new RelayServiceException(5);
            }
            ProtocolFactory sourceProtocolFactory = intent.getParcelableExtra(Constants.INTENT_EXTRA.RELAY_INFO);
            if (sourceProtocolFactory == null) {
                Log.w(TAG, "Illegal argument: missing argument " + Constants.INTENT_EXTRA.RELAY_INFO);
                throw new RelayServiceException(5);
            }
            // Retrieve device
            GartaRiaDevice device = DeviceManager.getDefaultInstance().get(deviceTag);
            // If the device lookup throws UnknownDeviceException, the start fails with code 4
            // before any notification is shown.
            serviceNotification.setBuilder(getNotificationBuilder(device));
            serviceNotification.show(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE);

            // Create source protocol
            ComProtocol sourceProtocol = sourceProtocolFactory.create(getApplicationContext());
            // Create target protocol
            ComProtocol targetProtocol = device.getCurrentProtocol();

            // Stops and drops any engine left from an earlier START, so a second START replaces
            // the relay instead of running two.
            stopRelay();
            // From API level 16 the engine also receives the platform's network service discovery
            // manager.
            if (Build.VERSION.SDK_INT >= 16) {
                mRelayEngine = new RelayEngine(infoModel, sourceProtocol,  targetProtocol, (NsdManager) getSystemService(Context.NSD_SERVICE));
            }
            else {
                mRelayEngine = new RelayEngine(infoModel, sourceProtocol,  targetProtocol);
            }

            mRelayEngine.runAsync();
            // An error left by an earlier failed start is cleared only once the new engine has
            // been started.
            infoModel.clearError();
            return START_STICKY;
        } catch (UnknownDeviceException e) {
            throw new RelayServiceException(4, e);
        } catch (MqttSecurityException e){
            throw new RelayServiceException(6, e, "Check your MQTT credentials");
        } catch (RelayServiceException e) {
            // Rethrown unchanged so that codes chosen above, such as 5, are not replaced by code 1
            // in the last catch.
            throw e;
        } catch (TapClientError e) {
            throw new RelayServiceException(8, e);
        } catch (ResponseError e) {
            throw new RelayServiceException(8, e);
        } catch (Exception e) {
            Log.e(TAG, "Unknown exception: " + e.getMessage(), e);
            // Only the direct cause is checked. An exception that directly wraps an
            // UnknownHostException gives code 7, the cannot-resolve-host message, while one nested
            // deeper gives code 1.
            if (e.getCause() != null && e.getCause() instanceof UnknownHostException) {
                throw new RelayServiceException(7, e);
            }
            throw new RelayServiceException(1, e);
        }
    }

    /**
     * Records the error and the STOPPED state on the model only; the relay engine and the service
     * are left as they are.
     */
    private void notifyError(RelayServiceException e) {
        Log.e(TAG, "notifyError: " + e.getMessage(), e);
        infoModel.setLastError(e);
        infoModel.setState(RelayServiceInfoModel.State.STOPPED);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        cleanStop();
        super.onDestroy();
    }

    /**
     * The finally block clears the reference even when stop throws, so a failing engine is never
     * stopped again or reused.
     */
    private void stopRelay() {
        if (mRelayEngine != null) {
            try {
                mRelayEngine.stop();
            } catch (Exception e) {
                 Log.e(TAG, "Cannot stop properly relay due to error " + e.getMessage(), e);
            } finally {
                mRelayEngine = null;
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service, which callers reach through intents and
        // broadcasts.
        return null;
    }

}
