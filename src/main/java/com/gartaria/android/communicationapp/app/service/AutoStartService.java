/*
 * Runs as a started Android service that reacts to device connection changes. When a device
 * connects it logs in, schedules keep-alive requests and, according to its Config, starts relay
 * and data logging; on disconnect it stops data logging and keep-alive and may launch a background
 * reconnection loop. The Config travels in the start intent as a Parcelable and falls back to
 * defaults when absent. Device manager listeners hook new devices and tear down their services on
 * removal, and each device's connection listener funnels into onConnectionStatusChanged until
 * cleanStop, run from onDestroy, shuts the keep-alive executor down and unregisters the listeners.
 */
package com.gartaria.android.communicationapp.app.service;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.account.AccountHelper;
import com.gartaria.android.applibrary.services.BaseService;
import com.gartaria.android.applibrary.services.datalog.DataLogServiceController;
import com.gartaria.android.applibrary.services.relay.RelayServiceController;
import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.AppPreference;
import com.gartaria.android.communicationapp.app.BaseApplication;
import com.gartaria.android.communicationapp.app.utility.DateUtils;
import com.gartaria.android.communicationapp.app.utility.ExponentialBackoffRetry;
import com.gartaria.android.core.kotlin.KtType;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.manager.DeviceManager;
import com.gartaria.android.device.util.OAsync;
import com.gartaria.android.internal.applibrary.utility.AsyncHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.UInt;

/**
 * Service of the communication app.
 * Auto starts relay or data logging if user options are activated, keeps the connection alive
 * and reconnects devices after an unwanted disconnection.
 */
public class AutoStartService extends BaseService {

  private static final String TAG = "AutoStartService";
  /**
   * Default keep-alive interval of one second, used when no period is configured.
   */
  private static final long DEFAULT_KEEP_ALIVE_PERIOD = 1000l;

  @Nullable
  private RelayServiceController relayServiceController;
  @Nullable
  private DataLogServiceController dataLogServiceController;
  @Nullable
  private DeviceManager.OnDeviceCreatedListener onDeviceCreatedListener;
  @Nullable
  private DeviceManager.OnDeviceRemovedListener onDeviceRemovedListener;
  /**
   * Single periodic keep-alive task shared by all devices; at most one is scheduled at a time.
   */
  @Nullable
  private ScheduledFuture<?> keepAliveTask;
  @Nullable
  private ScheduledThreadPoolExecutor keepAliveExecutor;
  @Nullable
  private Config config;
  /**
   * Holds the running reconnection task; a new reconnection starts only once this one has
   * finished.
   */
  @Nullable
  private AsyncTask<Object, Object, Object> autoReconnectTask;

  /**
   * Start options for the service, sent as a Parcelable intent extra; the setters return this so
   * calls can be chained.
   */
  public static class Config implements Parcelable {
    public static String TAG_INTENT = "com.gartaria.android.communicationapp.app.service.AutoStartService.Config";
    public boolean enableDataLogging;
    public boolean enableRelay;
    public boolean enableAutoReconnection;
    public long keepAlivePeriodMs;
    private boolean enableReconnection;
    @Nullable
    public String deviceTag;

    public Config(boolean enableDataLogging, boolean enableRelay, boolean enableAutoReconnection,
                  long keepAlivePeriodMs, @Nullable String deviceTag) {
      this.enableDataLogging = enableDataLogging;
      this.enableRelay = enableRelay;
      this.enableAutoReconnection = enableAutoReconnection;
      this.keepAlivePeriodMs = keepAlivePeriodMs;
      this.deviceTag = deviceTag;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other corrupts every field after the change.
     */
    protected Config(Parcel in) {
      enableDataLogging = in.readByte() != 0;
      enableRelay = in.readByte() != 0;
      enableAutoReconnection = in.readByte() != 0;
      keepAlivePeriodMs = in.readLong();
      enableReconnection = in.readByte() != 0;
      deviceTag = in.readString();
    }

    public static Config createWithDefault() {
      return new Config(true, true, true, DEFAULT_KEEP_ALIVE_PERIOD, null);
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
      @Override
      public Config createFromParcel(Parcel in) {
        return new Config(in);
      }

      @Override
      public Config[] newArray(int size) {
        return new Config[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Booleans are stored as single bytes, 1 for true and 0 for false.
      dest.writeByte((byte) (enableDataLogging ? 1 : 0));
      dest.writeByte((byte) (enableRelay ? 1 : 0));
      dest.writeByte((byte) (enableAutoReconnection ? 1 : 0));
      dest.writeLong(keepAlivePeriodMs);
      dest.writeByte((byte) (enableReconnection ? 1 : 0));
      dest.writeString(deviceTag);
    }

    public Config setKeepAlivePeriodMs(long keepAlivePeriodMs) {
      this.keepAlivePeriodMs = keepAlivePeriodMs;
      return this;
    }

    public Config setEnableDataLogging(boolean enableDataLogging) {
      this.enableDataLogging = enableDataLogging;
      return this;
    }

    public Config setEnableRelay(boolean enableRelay) {
      this.enableRelay = enableRelay;
      return this;
    }

    public Config setEnableAutoReconnection(boolean enableAutoReconnection) {
      this.enableAutoReconnection = enableAutoReconnection;
      return this;
    }

    public Config setEnableKeepAlive(boolean enable) {
      // A period of 0 turns keep-alive off, because startKeepAlive only schedules when the period
      // is positive.
      this.keepAlivePeriodMs = enable ? DEFAULT_KEEP_ALIVE_PERIOD : 0;
      return this;
    }

    public Config setDeviceTag(@Nullable String deviceTag) {
      this.deviceTag = deviceTag;
      return this;
    }

    /**
     * Builds a Config from stored settings. The keep-alive period falls back to 1000 ms, auto
     * reconnection defaults to on, relay and data logging default to off, and no device tag is
     * set.
     */
    public static Config createFromPreference(Context context, AppPreference preference) {
      long keepAlivePeriodMs = preference.getLong(R.string.key_pref_general_keep_alive_period, DEFAULT_KEEP_ALIVE_PERIOD);
      boolean enableAutoReconnection = preference.getBoolean(R.string.key_preference_category_device_auto_reconnect, true);
      boolean enableRelay = BaseApplication.preference.getBoolean(R.string.key_preference_category_relay_enabled, false);
      boolean enableDataLogging = BaseApplication.preference.getBoolean(R.string.key_preference_category_datalogging_enabled, false);
      return new Config(enableDataLogging, enableRelay, enableAutoReconnection, keepAlivePeriodMs, null);
    }
  }

  /**
   * Starts and stops the service through intents; the config rides as an extra under TAG_INTENT so
   * onStart can read it back.
   */
  public static class Controller {

    public void start(@NonNull Context context,
                      @NonNull Config config
    ) {
      Log.i(TAG, "Starting service: " + AutoStartService.class.getCanonicalName());
      Intent intent = new Intent(context, AutoStartService.class);
      intent.putExtra(Config.TAG_INTENT, config);
      context.startService(intent);
    }

    /**
     * Stopping the service leads to onDestroy, which runs cleanStop.
     */
    public void stop(Context context) {
      Intent intent = new Intent(context, AutoStartService.class);
      context.stopService(intent);
    }
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    Log.d(TAG, "Received command from intent " + intent);
    this.onStart(intent);
    // If the service gets killed, restart it with the last delivered intent
    return START_REDELIVER_INTENT;
  }

  /**
   * Each start command replaces the current config and registers the device manager listeners.
   * When a device tag is given, it attaches to that existing device, calling the connect-time work
   * directly if the device is already connected before adding its connection listener.
   */
  public void onStart(Intent intent) {
    Log.i(TAG, "onStart()");
    config = readStartConfig(intent);

    // add a device creation listener to monitor
    DeviceManager deviceManager = DeviceManager.getDefaultInstance();
    deviceManager
        .addListener(getOnDeviceCreatedListener())
        .addListener(getOnDeviceRemovedListener());
    if (config.deviceTag != null) {
      GartaRiaDevice device = deviceManager.getIfExists(config.deviceTag);
      if (device != null) {
        if (device.isConnected()) {
          onConnectionStatusChanged(device, ConnectionState.CONNECTED, null);
        }
        device.addConnectionStateChangeListener(new DeviceAutoStartConnectionStateChangeListener(device), true);
      }
    }
  }

  @NonNull
  private Config readStartConfig(Intent intent) {
    // A missing extra yields the default config rather than null.
    Config config = intent.getParcelableExtra(Config.TAG_INTENT);
    if (config == null) {
      config = Config.createWithDefault();
    }
    return config;
  }

  @NonNull
  private Config getConfig() {
    if (config == null) {
      config = Config.createWithDefault();
    }
    return config;
  }

  @Override
  public void onDestroy() {
    Log.i(TAG, "onDestroy()");
    this.cleanStop();
    super.onDestroy();
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    Log.i(TAG, "onTaskRemove()");
    // Stops the service when the app's task is removed, which in turn runs onDestroy and
    // cleanStop.
    this.stopSelf();
  }

  /**
   * Tears down keep-alive and the listeners. An exception in any step is logged and skips the
   * steps after it.
   */
  private void cleanStop() {
    try {
      // stop keep alive
      if (keepAliveTask != null && !keepAliveTask.isDone()) {
        keepAliveTask.cancel(true);
      }
      if (keepAliveExecutor != null) {
        keepAliveExecutor.shutdownNow();
        keepAliveExecutor = null;
      }
      // Unregister listeners
      for (GartaRiaDevice device : DeviceManager.getDefaultInstance().getDevices().values()) {
        // A fresh listener can remove the registered one because listeners compare equal by
        // device.
        device.getClient().removeOnConnectionStatusChangeListener(new DeviceAutoStartConnectionStateChangeListener(device));
      }
      if (onDeviceCreatedListener != null) {
        DeviceManager.getDefaultInstance()
            .removeListener(onDeviceCreatedListener);
        onDeviceCreatedListener = null;
      }
      if (onDeviceRemovedListener != null) {
        DeviceManager.getDefaultInstance()
            .removeListener(onDeviceRemovedListener);
        onDeviceRemovedListener = null;
      }
    } catch (Throwable e) {
      Log.e(TAG, "onStopAction() " + e.getMessage(), e);
    }
  }

  @Override
  public @Nullable
  IBinder onBind(Intent intent) {
    return null;
  }


  /**
   * Controllers are created lazily and cached; the stop methods check the field, so they do
   * nothing when a controller was never made.
   */
  @NonNull
  public DataLogServiceController getDatalogServiceController() {
    if (dataLogServiceController == null) {
      dataLogServiceController = new DataLogServiceController(this);
    }
    return dataLogServiceController;
  }

  @NonNull
  public RelayServiceController getRelayServiceController() {
    if (relayServiceController == null) {
      relayServiceController = new RelayServiceController(this);
    }
    return relayServiceController;
  }

  @NonNull
  public DeviceManager.OnDeviceRemovedListener getOnDeviceRemovedListener() {
    if (onDeviceRemovedListener == null) {
      onDeviceRemovedListener = new DeviceManager.OnDeviceRemovedListener() {
        @Override
        public void onDeviceRemoved(@NonNull GartaRiaDevice device) {
          stopDataLog(device);
          stopRelay(device);
          stopAutoReconnect(device);
        }
      };
    }
    return onDeviceRemovedListener;
  }

  private void stopAutoReconnect(GartaRiaDevice device) {
    // The shared task is cancelled whichever device was removed, since only one reconnection runs
    // at a time.
    if (autoReconnectTask != null) {
      autoReconnectTask.cancel(true);
    }
  }

  /**
   * Forwards one device's connection changes to onConnectionStatusChanged. equals and hashCode use
   * the device, so a new instance for the same device matches a registered one.
   */
  private class DeviceAutoStartConnectionStateChangeListener implements ComProtocol.OnConnectionStatusChangeListener {
    protected final GartaRiaDevice device;

    public DeviceAutoStartConnectionStateChangeListener(GartaRiaDevice device) {
      this.device = device;
    }

    @Override
    public void onConnectionStatusChange(@NonNull ConnectionState newStatus, @Nullable ConnectionState previousStatus) {
      onConnectionStatusChanged(this.device, newStatus, previousStatus);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      DeviceAutoStartConnectionStateChangeListener that = (DeviceAutoStartConnectionStateChangeListener) o;
      return device.equals(that.device);
    }

    @Override
    public int hashCode() {
      return device.hashCode();
    }
  }

  @NonNull
  public DeviceManager.OnDeviceCreatedListener getOnDeviceCreatedListener() {
    if (onDeviceCreatedListener == null) {
      onDeviceCreatedListener = new DeviceManager.OnDeviceCreatedListener() {
        @Override
        public void onDeviceCreated(@NonNull GartaRiaDevice device) {
          Log.d(TAG, "onDeviceCreated: " + device);
          if (device.isConnected())
            onConnectionStatusChanged(device, ConnectionState.CONNECTED, null);
          // Register the connection listener of the newly created device
          // The listener controls auto start and stop of services
          device.addConnectionStateChangeListener(
              new DeviceAutoStartConnectionStateChangeListener(device), true
          );
        }
      };
    }
    return onDeviceCreatedListener;
  }

  private void stopRelay(GartaRiaDevice device) {
    if (relayServiceController != null) {
      Log.i(TAG, "Stopping relay for " + device);
      // The device is only used in the log line; the relay controller is stopped as a whole.
      relayServiceController.stopForeground();
    }
  }

  /**
   * CONNECTED starts login, keep-alive, relay and data logging. Any other state stops keep-alive,
   * and DISCONNECTED or DISCONNECTING also stops data logging. Reconnection is tried only on
   * DISCONNECTED reached from CONNECTED or DISCONNECTING on a non-NFC protocol, so a drop from
   * CONNECTING does not trigger it. Relay is not stopped here.
   */
  private void onConnectionStatusChanged(GartaRiaDevice device, ConnectionState status, @Nullable ConnectionState previousStatus) {
    Log.d(TAG, "onConnectionStatusChange" + previousStatus + " => " + status);
    if (status == ConnectionState.CONNECTED) {
      loginIfRequired(device);
      startKeepAlive(device);
      startRelayIfRequired(device);
      startDataLoggingIfRequired(device);
    } else {
      if (status == ConnectionState.DISCONNECTED || status == ConnectionState.DISCONNECTING) {
        // stop datalog
        stopDataLog(device);
        // if we want to auto reconnect device
        if (status == ConnectionState.DISCONNECTED
            && (previousStatus == ConnectionState.CONNECTED || previousStatus == ConnectionState.DISCONNECTING)
            && device.getCurrentProtocol().getType() != HostProtocol.NFC
        ) {
          tryToReconnectOnConnectionChangedIfNeeded(device);
        }
      }
      // stop keep alive
      stopKeepAlive();
    }
  }

  private void tryToReconnectOnConnectionChangedIfNeeded(GartaRiaDevice device) {
    // Three conditions must all hold: auto reconnection is enabled, no earlier reconnection task
    // is still running, and the device reports the disconnection as unwanted.
    if (getConfig().enableAutoReconnection
        && AsyncHelper.isTaskFinished(autoReconnectTask)
        && device.isUnwantedDisconnection()
    ) {
      final AutoReconnectDevice autoReconnect = new AutoReconnectDevice(device);
      autoReconnectTask = AsyncHelper.executeInAsyncTask(new Runnable() {
        @Override
        public void run() {
          // Errors from the retry loop are logged so they do not escape the background task.
          try {
            autoReconnect.reconnect();
          } catch (Throwable e) {
            Log.w(TAG, e.getMessage(), e);
          }
        }
      });
    }
  }

  /**
   * Cancels only the task; the executor stays for the next connection and is shut down in
   * cleanStop.
   */
  private void stopKeepAlive() {
    if (keepAliveTask != null) {
      keepAliveTask.cancel(true);
      keepAliveTask = null;
    }
  }

  /**
   * Schedules one fixed-rate task on a single-thread executor and skips scheduling while a task is
   * running, so a second connected device adds no task and the running one keeps checking only the
   * device that started it. With a 1000 ms period the first tick comes 1000 ms after scheduling.
   * Each tick sends a keep-alive only while that device is connected and either nothing has been
   * sent yet or DateUtils reports the period exceeded since the last send.
   */
  private void startKeepAlive(final GartaRiaDevice device) {
    final long keepAlivePeriodMs = getConfig().keepAlivePeriodMs;
    Log.i(TAG, "Keep alive period=" + keepAlivePeriodMs);
    if (keepAlivePeriodMs > 0) {
      if (keepAliveTask == null || keepAliveTask.isDone()) {
        if (keepAliveExecutor == null) {
          keepAliveExecutor = new ScheduledThreadPoolExecutor(1);
        }
        this.keepAliveTask = keepAliveExecutor.scheduleAtFixedRate(() -> {
          if (device.isConnected()) {
            try {
              Long lastSendTime = device.getClient().getLastSendTime();
              if (device != null
                  && (lastSendTime == null || DateUtils.isPeriodExceeded(lastSendTime, keepAlivePeriodMs))) {
                Log.v(TAG, "new keep alive request");
                device.service.gartaria.keepAlive().execute();
              }
            } catch (Throwable e) {
              Log.e(TAG, "Exception in keep alive", e);
            }
          }
        }, keepAlivePeriodMs, keepAlivePeriodMs, TimeUnit.MILLISECONDS);
      }
    }
  }

  /**
   * Drives repeated connect attempts for one device through ExponentialBackoffRetry.
   */
  private static class AutoReconnectDevice {


    public GartaRiaDevice device;

    public AutoReconnectDevice(@NonNull GartaRiaDevice device) {
      this.device = device;
    }

    public void reconnect() throws Exception {
      Log.d(TAG, "Start auto reconnection with exponential backoff!");
      // A one-element array lets the anonymous Callable increment the attempt counter, since
      // captured locals must be effectively final.
      final int[] count = {0};
      ExponentialBackoffRetry._retry(20, 2000, 20000, 2.0, new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          // Returning early once connected turns the remaining attempts into no-ops.
          if (device.isConnected()) {
            return null;
          }
          Log.d(TAG, "Retrying connection: " + (count[0]++));
          device.connect();
          return null;
        }
      });
    }


  }

  /**
   * Runs automatic login through OAsync.runAsyncCatchAll; failures inside are logged and not
   * rethrown.
   */
  private void loginIfRequired(GartaRiaDevice device) {
    AutoStartService service = this;
    OAsync.runAsyncCatchAll(emitter -> {
      AccountManager accountManager = AccountManager.get(service.getApplicationContext());
      try {
        AccountHelper.autoLogin(accountManager, device);
      } catch (Throwable e) {
        Log.e(TAG, "Cannot auto login: " + e.getMessage(), e);
      }
      return null;
    });
  }

  /**
   * Returns true only when the relay controller started without throwing. The relay type comes
   * from preferences and defaults to SOCKET.
   */
  private boolean startRelayIfRequired(GartaRiaDevice device) {
    if (!getConfig().enableRelay) {
      return false;
    }
    if (BaseApplication.preference != null) {
      if (getConfig().enableRelay) {
        String relayType = BaseApplication.preference.getString(R.string.key_preference_category_relay_type, "SOCKET");
        Log.i(TAG, "startRelayIfRequired() User has allowed relay with " + relayType + ". Starting service...");
        try {
          getRelayServiceController().startDeviceRelay(device, relayType);
          return true;
        } catch (Throwable e) {
          Log.e(TAG, "Cannot auto start relay: " + e.getMessage(), e);
          return false;
        }
      } else {
        Log.i(TAG, "startRelayIfRequired() User has not allowed relay");
      }
    } else {
      Log.w(TAG, "startRelayIfRequired() Default shared preference are null...");
    }
    return false;
  }

  /**
   * Asks the device for its data log upload period with a blocking call and starts logging only
   * when the period is positive; zero counts as disabled. Any failure while reading, such as a
   * null body, is logged and nothing starts.
   */
  private void startDataLoggingIfRequired(GartaRiaDevice device) {
    if (this.config != null && !this.config.enableDataLogging) {
      return;
    }
    if (BaseApplication.preference != null) {
      if (this.config.enableDataLogging) {
        Log.i(TAG, "startDataLoggingIfRequired() User has allowed data logging. Starting service...");
        try {
          long uploadPeriod = KtType.toLong((UInt) device.service.cloud.getDataLogUploadPeriod().execute().body());
          if (uploadPeriod > 0) {
            getDatalogServiceController().start(device.getTag());
          } else {
            Log.i(TAG, "data log upload is disabled");
          }
        } catch (Throwable e) {
          Log.w(TAG, "Cannot read data log upload period option on device", e);
        }
      } else {
        Log.i(TAG, "startDataLoggingIfRequired() User has not allowed data logging");
      }
    } else {
      Log.w(TAG, "startDataLoggingIfRequired() Default shared preference are null...");
    }
  }

  /**
   * The device is only used in the log line; the controller's logging is stopped as a whole.
   */
  private void stopDataLog(GartaRiaDevice device) {
    if (dataLogServiceController != null) {
      Log.i(TAG, "Stopping data log for " + device);
      dataLogServiceController.stop();
    }
  }
}
