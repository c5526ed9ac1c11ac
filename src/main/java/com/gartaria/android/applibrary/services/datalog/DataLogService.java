/*
 * Runs data logging as a foreground service driven by intent actions: start, stop and requestinfo.
 * A start looks up the device by its tag name and shows the notification. A background task then
 * connects the device, checks that logging is usable, connects the MQTT client, reads the packet
 * count and launches a DataLogEngine that moves packets from the device to the client.
 * DataLogInfoModel is the shared state: the engine listener and the setup steps write to it, and
 * its observer pushes each change into the notification and a broadcast. Stop and destroy both go
 * through cleanStop, which cancels the engine and resets the model to STOPPED so a new start is
 * accepted.
 */
package com.gartaria.android.applibrary.services.datalog;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.gartaria.android.applibrary.services.BaseService;
import com.gartaria.android.applibrary.services.NotificationBuilder;
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException;
import com.gartaria.android.communication.protocol.mqtt.GartaRiaMQTTClient;
import com.gartaria.android.core.kotlin.KtType;
import com.gartaria.android.device.api.client.exceptions.DeviceNotConnectedException;
import com.gartaria.android.device.datalog.DataLogEngine;
import com.gartaria.android.device.device.api.exception.UnknownDeviceException;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.manager.DeviceManager;
import com.gartaria.android.device.device.impl.response.TapResponse;
import com.gartaria.android.device.mqtt.DataLogMqttClientFactory;
import com.gartaria.ics.deviceapi.R;

import java.net.UnknownHostException;
import java.util.Observable;
import java.util.Observer;

import kotlin.UInt;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Datalogging service
 */

public class DataLogService extends BaseService {

    private static final String TAG = "DataLogService";

    /**
     * Static, so it applies to every instance of the service and must be set before a start to
     * take effect; when null the default builder is used.
     */
    private static NotificationBuilderFactory notificationBuilderFactory;

    /**
     * Passed to the engine's setPeriod when it is built.
     */
    private static final long GETPACKET_DEFAULT_PERIOD_MILLIS = 100L;
    /**
     * Set by each start, then used by the background setup steps, the packet count query and the
     * engine.
     */
    private GartaRiaDevice tapDevice;
    protected DataLogInfoModel dataLogInfoModel;
    protected DataLogEngine mDataLoggingTask;
    protected GartaRiaMQTTClient mqttClient;

    public static void setNotificationBuilderFactory(NotificationBuilderFactory factory) {
        DataLogService.notificationBuilderFactory = factory;
    }

    public DataLogService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The model and its observer are created once per service instance, so onStartCommand can
        // rely on the model not being null.
        dataLogInfoModel = new DataLogInfoModel();
        dataLogInfoModel.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The argument is cast to the model below, so notifications carrying no model are
                // ignored.
                if (arg == null) {
                    return;
                }
                // No builder exists until a start sets one.
                if (((DataLogNotificationBuilder) serviceNotification.getBuilder()) == null) {
                    return;
                }

                DataLogInfoModel info = (DataLogInfoModel) arg;
                ((DataLogNotificationBuilder) serviceNotification.getBuilder())
                        .setInfo(info);
                serviceNotification.update();

                broadcastInfo(info);
            }
        });
    }

    /**
     * The model travels as the extra of a broadcast, so receivers get the same fields the
     * notification shows.
     */
    private void broadcastInfo(DataLogInfoModel info) {
        broadcastValue(
                "com.gartaria.ics.service.datalog.result.data",
                "com.gartaria.ics.service.datalog.extraRelayInfo",
                info
        );
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android delivers a null intent when it restarts a sticky service. NOT_STICKY keeps the
        // system from restarting it again.
        if (intent == null) {
            Log.wtf(TAG, "Received null intent. Stopping service");
            stopService(new Intent(this, DataLogService.class));
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        try {
            Log.d(TAG, "Action received: " + action);
            switch (action) {
                case "com.gartaria.ics.service.datalog.action.start": {
                    return onStartAction(intent);
                }

                case "com.gartaria.ics.service.datalog.action.requestinfo": {
                    return onRequestInfo(intent);
                }

                case "com.gartaria.ics.service.datalog.action.stop": {
                    return onStopAction(intent);
                }

                default: {
                    Log.e(TAG, "Unknown action: " + action);
                    break;
                }
            }
        }
        catch (DataLogException dle) {
            Log.e(TAG, "Error executing action " + action + " => " + dle.getMessage(), dle);
            // Marks the model STOPPED and records the error; the observer then shows the error in
            // the notification and broadcasts it.
            onDataLogException(dle);
        }
        return START_NOT_STICKY;
    }

    private void onDataLogException(DataLogException e) {
        dataLogInfoModel.setState(DataLogInfoModel.State.STOPPED);
        dataLogInfoModel.setLastError(e);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        cleanStop();
        super.onDestroy();
    }

    /**
     * Shared by the stop action and onDestroy. stopSelf leads to onDestroy, which calls this
     * again; by then the task is null, so only the teardown is repeated.
     */
    private void cleanStop() {
        try {
            // stop the task
            if (mDataLoggingTask != null) {
                // Cancelling with interrupt makes the engine's fetch fail with an
                // InterruptedException cause, which the listener below ignores.
                mDataLoggingTask.cancel(true);
            }
            // kill the notification on action stop
            stopForeground(false);
            // stopForeground(false) leaves the notification in place, so it is removed explicitly
            // here.
            serviceNotification.cancel();
            stopSelf();
        }
        catch (Throwable ex) {
            Log.e(TAG, "onStopAction() " + ex.getMessage(), ex);
        }
        finally {
            // Runs even if the teardown threw, so the model always returns to STOPPED and the
            // start guard will accept the next start.
            dataLogInfoModel
                    .setLastError(null)
                    .setState(DataLogInfoModel.State.STOPPED)
                    .setMessage(null);
            mDataLoggingTask = null;
        }
    }

    private int onRequestInfo(Intent intent) {
        if (dataLogInfoModel != null) {
            // Re-reads the remaining count from the device before broadcasting, so the receiver
            // gets a fresh value.
            updateRemainingPacketCount();
        }
        broadcastInfo(dataLogInfoModel);
        return START_NOT_STICKY;
    }

    private int onStopAction(Intent intent) {
        cleanStop();
        return START_NOT_STICKY;
    }

    /**
     * Action start: start datalogging
     */
    private int onStartAction(@NonNull Intent intent) throws DataLogException {
        // INIT or RUNNING means a start is already under way, so a second start only re-notifies
        // observers.
        if (dataLogInfoModel.state != DataLogInfoModel.State.STOPPED) {
            Log.w(TAG, "Task is already running...");
            dataLogInfoModel.notifyObservers();
            return START_STICKY_COMPATIBILITY;
        }

        String deviceTagName = null;

        try {
            Log.i(TAG, "Starting foreground...");

            deviceTagName = intent.getStringExtra("com.gartaria.ics.service.datalog.extraDeviceTagName");

            // A tag with no known device raises UnknownDeviceException, which the catch below
            // turns into INVALID_INTENT_ARGUMENT.
            tapDevice = DeviceManager.getDefaultInstance().get(deviceTagName);
            dataLogInfoModel.setDevice(tapDevice);
            // The builder must be set before the state changes below reach the observer, which
            // casts it to DataLogNotificationBuilder.
            serviceNotification.setBuilder(getNotificationBuilder(deviceTagName));
            serviceNotification.show(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE);

            // INIT is set before the background work, so a start intent arriving meanwhile hits
            // the guard above.
            dataLogInfoModel.setState(DataLogInfoModel.State.INIT);
            // Device and network calls run off the main thread. The order matters: the device must
            // be connected before it is queried, the MQTT client must exist before the engine gets
            // it, and the count seeds the remaining value. On failure the model returns to
            // STOPPED, so a new start is allowed.
            new AsyncTask<Object, Object, DataLogException>() {
                @Override
                protected DataLogException doInBackground(Object[] objects) {
                    try {
                        initDeviceConnection();
                        checkDataLogEnabled();
                        initMQTTClient();
                        updateRemainingPacketCount();
                        onRunAction();
                        return null;
                    } catch (DataLogException e) {
                        onDataLogException(e);
                        return e;
                    }
                }
            }.execute();
            Log.i(TAG, "Service is now started and running");

            // START_STICKY lets Android restart the service after killing it; the restart arrives
            // as the null intent handled in onStartCommand.
            return START_STICKY;
        }
        catch (UnknownDeviceException uaae) {
            Log.e(TAG, "Error starting service => " + uaae.getMessage(), uaae);
            throw new DataLogException(Constants.ERROR_CODE.INVALID_INTENT_ARGUMENT, uaae);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Creates the data logging engine reading packets from the device and uploading them with the MQTT client.
     */
    @NonNull
    private DataLogEngine initDataLoggingEngine()
            throws DataLogException {
        // Each call builds a fresh engine. The listener turns engine events into model counters
        // and errors, which reach the notification through the observer.
        mDataLoggingTask = new DataLogEngine();
        mDataLoggingTask.setPeriod(GETPACKET_DEFAULT_PERIOD_MILLIS);
        DataLogEngine.Listener listener = new DataLogEngine.Listener() {
            @Override
            public void onPacketFromDevice(TapResponse packet) {
                dataLogInfoModel.increaseReadCount();
            }

            @Override
            public void onPacketSent(TapResponse packet) {
                dataLogInfoModel.increaseUploaded();
            }

            @Override
            public void onGetNextPacketError(Exception exception, TapResponse tapResponse) {
                // Interrupts come from the cancellation in cleanStop, so they are not recorded as
                // errors.
                if (exception.getCause() instanceof InterruptedException) {
                    // This may happen on user stop
                    return;
                }
                DataLogException dataLogException;
                // A lost connection gets DEVICE_DISCONNECTED; any other fetch failure gets
                // CANNOT_GET_NEXT_DATALOG_PACKET.
                if (exception instanceof DeviceNotConnectedException) {
                    dataLogException = new DataLogException(Constants.ERROR_CODE.DEVICE_DISCONNECTED, exception);
                } else {
                    dataLogException = new DataLogException(Constants.ERROR_CODE.CANNOT_GET_NEXT_DATALOG_PACKET, exception);
                }
                dataLogInfoModel.setLastError(dataLogException);
            }

            @Override
            public void onStop() {
                Log.i(TAG, "Stopping task...");
            }

            @Override
            public void onUploadPacketError(Exception exception, TapResponse tapResponse) {
                DataLogException dataLogException =  new DataLogException(Constants.ERROR_CODE.UPLOAD_DATALOG_PACKET_FAILED, exception);
                dataLogInfoModel.setLastError(dataLogException);
                Crashlytics.logException(exception);
            }

            @Override
            public void onPacketCountUpdate(int currentPacketCount) {
                // Updates come from the engine, so the remaining count shown tracks the device as
                // packets are drained.
                dataLogInfoModel.setRemainingOnDevice(currentPacketCount);
            }
        };
        mDataLoggingTask.setListener(listener);
        mDataLoggingTask.setNoLimit();
        // initMQTTClient has already set and connected this client.
        mDataLoggingTask.setMqttClient(mqttClient);
        mDataLoggingTask.setDeviceClient(tapDevice);
        return mDataLoggingTask;
    }

    /**
     * get() waits for the device's answer. Any failure, including a device that is not connected,
     * sets remaining to 0 instead of propagating.
     */
    public void updateRemainingPacketCount() {
        try {
            dataLogInfoModel.setRemainingOnDevice(
                    KtType.toInt((UInt) tapDevice.service.datalog.getPacketCount().get()));
        }
        catch (Exception e) {
            Crashlytics.logException(e);
            dataLogInfoModel.setRemainingOnDevice(0);
            Log.e(TAG, "Cannot get initial packet count due to error " + e.getMessage(), e);
        }
    }

    /**
     * Connects only when the device is not already connected, and posts a connecting message and
     * then a connected one through the model.
     */
    private void initDeviceConnection()
            throws DataLogException {
        try {
            if (!tapDevice.isConnected()) {
                dataLogInfoModel.setMessage(getString(R.string.connecting_to_device,
                        tapDevice.getAppName(),
                        tapDevice.getCurrentProtocol().getType().toString()));
                tapDevice.connect();
            }
            dataLogInfoModel.setMessage(getString(R.string.connected_to_device, tapDevice.getAppName(), tapDevice.getCurrentProtocol().getType().toString()));
        }
        catch (UnknownDeviceException uaae) {
            throw new DataLogException(Constants.ERROR_CODE.INVALID_INTENT_ARGUMENT,
                    "Missing device connection info in intent");
        } catch (TimeOutException tmoe) {
            throw new DataLogException(Constants.ERROR_CODE.CANNOT_CONNECT_TO_DEVICE, tmoe);
        } catch (Exception e) {
            throw new DataLogException(Constants.ERROR_CODE.UNKNOWN, e);
        }
    }

    /**
     * A TAP without data logging answers the packet count with status 161, and one whose upload
     * period is 0 uploads nothing: either ends the start with its error code.
     */
    private void checkDataLogEnabled()
            throws DataLogException {
        try {
            // execute() returns the raw response, so the status code can be read.
            if (tapDevice.service.datalog.getPacketCount().execute().getStatusInt() == 161) {
                throw DataLogException.notSupported();
            }
            if (KtType.toLong((UInt) tapDevice.service.cloud.getDataLogUploadPeriod().get()) == 0) {
                throw new DataLogException(Constants.ERROR_CODE.UPLOAD_PERIOD_SET_TO_0);
            }
        } catch (DataLogException e) {
            throw e;
        } catch (Exception e) {
            throw new DataLogException(Constants.ERROR_CODE.UNKNOWN, e);
        }
    }

    /**
     * Creates the MQTT client for the device if needed and connects it.
     *
     * @throws DataLogException
     */
    private void initMQTTClient()
            throws DataLogException {
        try {
            // The client is kept across starts and reused while it stays connected.
            if (mqttClient == null) {
                mqttClient = DataLogMqttClientFactory.create(tapDevice);
            }
            if (!mqttClient.isConnected()) {
                // wait completion
                mqttClient.connect().waitForCompletion();
            }
        } catch (MqttException e) {
            // Dropped so the next start builds a new client. Without a cause the failure is
            // treated as a configuration error; an unresolved host gives INVALID_CLOUD_HOST.
            mqttClient = null;
            Throwable cause = e.getCause();
            if (cause == null) {
                throw new DataLogException(Constants.ERROR_CODE.INVALID_MQTT_CONFIGURATION, e);
            } else {
                Log.e(TAG, "MQTT Exception while connecting: " + e.getMessage(), cause);
                if (cause instanceof UnknownHostException) {
                    throw new DataLogException(Constants.ERROR_CODE.INVALID_CLOUD_HOST, cause);
                }
                throw new DataLogException(Constants.ERROR_CODE.INVALID_MQTT_CONFIGURATION, cause);
            }
        }
    }

    private void onRunAction()
            throws DataLogException {
        Log.d(TAG, "onRunAction");
        // An AsyncTask that has FINISHED cannot be executed again, so a new engine is built.
        if (mDataLoggingTask == null || mDataLoggingTask.getStatus() == AsyncTask.Status.FINISHED) {
            mDataLoggingTask = initDataLoggingEngine();
        }
        if (mDataLoggingTask != null) {
            // Only a PENDING task may be executed; the thread pool lets the engine run alongside
            // the setup task instead of queueing behind it.
            if (mDataLoggingTask.getStatus() == AsyncTask.Status.PENDING) {
                Log.i(TAG, "onRunAction executing task...");
                //noinspection unchecked
                mDataLoggingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                Log.w(TAG, "onRunAction mDataLoggingTask already executing...");
            }
            // Clears any error left from an earlier run, so the notification shows the running
            // state.
            dataLogInfoModel
                    .setLastError(null)
                    .setState(DataLogInfoModel.State.RUNNING)
                    .setMessage("Data log is running...");
        }
    }

    @NonNull
    public NotificationBuilder getNotificationBuilder(@NonNull String deviceTagName) {
        if (notificationBuilderFactory == null) {
            return new DataLogNotificationBuilder(this);
        }
        // The factory receives the device tag, so it can build a per-device notification.
        return notificationBuilderFactory.create(this, deviceTagName);
    }

    /**
     * Lets the app supply its own DataLogNotificationBuilder subclass for each device tag.
     */
    public interface NotificationBuilderFactory {
        public DataLogNotificationBuilder create(@NonNull Context context, @NonNull String deviceTagName);
    }

}
