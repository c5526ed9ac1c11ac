/*
 * A fragment that scans for nearby devices over Wi-Fi, network service discovery, Bluetooth LE,
 * NFC and a service scanner, and lists what it finds in one FlexibleAdapter. BundleOptions, read
 * in onCreate, decides which scanners onViewCreated creates. Lifecycle callbacks start and stop
 * them in two phases: onStart and onStop handle BLE, Wi-Fi and the service scanner, while onResume
 * and onPause handle NFC and network discovery. The toggle button's checked state is the shared
 * "scanning" flag. Tapping a result, or an NFC tap, builds a device factory that
 * AppDeviceFactoryTask runs, and the task reports the outcome to a host implementing
 * OnScanDeviceFragmentEvent.
 */
package com.gartaria.android.applibrary.ui.device.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringDef;
import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.databinding.FragmentScanDeviceBinding;
import com.gartaria.android.applibrary.ui.device.AppDeviceFactoryTask;
import com.gartaria.android.applibrary.ui.deviceadapter.AbstractScanDeviceAdapter;
import com.gartaria.android.applibrary.ui.deviceadapter.BluetoothDeviceAdapter;
import com.gartaria.android.applibrary.ui.deviceadapter.ICreateProtocolFactoryCallback;
import com.gartaria.android.applibrary.ui.deviceadapter.NetworkDiscoveryDeviceAdapter;
import com.gartaria.android.applibrary.ui.deviceadapter.ServiceDeviceAdapter;
import com.gartaria.android.applibrary.ui.deviceadapter.WifiDeviceAdapter;
import com.gartaria.android.applibrary.ui.feedback.SnackFeedbackHelper;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.protocol.ble.scanner.BLEScanner;
import com.gartaria.android.communication.protocol.nfc.scanner.NFCScanner;
import com.gartaria.android.communication.protocol.socket.scanner.NetworkDiscoveryScanner;
import com.gartaria.android.communication.protocol.socket.scanner.WifiScanner;
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.factory.NFCIntentDeviceFactory;
import com.gartaria.android.device.device.impl.factory.ProtocolDeviceFactory;
import com.gartaria.android.device.scanner.impl.protocol.ServiceScanner;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.List;

public class ScanDeviceFragment extends Fragment implements NFCTagDiscoveredListener {

  private static final String TAG = "ScanDeviceFragment";
  /**
   * Request codes used by startActivityForResult and requestPermissions, and matched again in
   * onActivityResult and onRequestPermissionsResult.
   */
  private static final int REQUEST_ENABLE_BT = 1;
  private static final int REQUEST_ENABLE_WIFI = 2;
  private static final int REQUEST_ENABLE_LOCATION = 3;

  /**
   * Each scanner stays null when its option is off or its hardware or permission is unavailable,
   * so every use checks for null first.
   */
  @Nullable
  protected BLEScanner bleScanner;
  @Nullable
  protected NFCScanner mNFCScanner;

  @Nullable
  protected WifiScanner wifiScanner;
  @Nullable
  protected NetworkDiscoveryScanner networkScanner;
  @Nullable
  protected ServiceScanner mServiceScanner;
  // dialog
  @Nullable
  private AppDeviceFactoryTask appDeviceFactoryTask;
  /**
   * Set in onCreate and read by the init methods in onViewCreated, so it is never null once
   * scanners are built.
   */
  private BundleOptions options;
  // view
  private RecyclerView recyclerView;
  private ProgressBar progressBar;
  // settings
  private boolean userRefusedToEnableBle = false;
  private SwipeRefreshLayout swipeAndRefreshLayout;
  private FragmentScanDeviceBinding mBinding;
  private FlexibleAdapter<AbstractScanDeviceAdapter> mScanResultAdapter;
  /**
   * Its checked state is what isScannerStarted reports, so it drives the logic as well as the UI.
   */
  private ToggleButton toggleScanBtn;

  /**
   * Registered in onResume and unregistered in onPause. It only asks the binding to re-read its
   * warning getters when radio or location state changes.
   */
  private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
            BluetoothAdapter.ERROR);
        switch (state) {
          // Only the final on and off states matter, and intermediate turning states are ignored.
          // The location warning is refreshed as well because it depends on the BLE warning.
          case BluetoothAdapter.STATE_OFF:
          case BluetoothAdapter.STATE_ON:
            mBinding.getBindingData().notifyPropertyChanged(BR.locationDisabledWarning);
            mBinding.getBindingData().notifyPropertyChanged(BR.bleDisableWarning);
            break;
        }
      }
      if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
        mBinding.getBindingData().notifyPropertyChanged(BR.locationDisabledWarning);
      }
      if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
        mBinding.getBindingData().notifyPropertyChanged(BR.wifiDisableWarning);
      }
    }
  };
  private Disposable createStreamSubscription;

  /**
   * Newly create a fragment.
   *
   * @return A new instance of fragment.
   */
  @NonNull
  public static ScanDeviceFragment newInstance() {
    // With no arguments, onCreate falls back to BundleOptions.createWithAllScanners.
    return new ScanDeviceFragment();
  }

  @NonNull
  public static ScanDeviceFragment newInstance(Bundle bundle) {
    // The bundle is parsed by BundleOptions.fromBundle in onCreate, so it is normally built with
    // BundleOptions.toBundle.
    ScanDeviceFragment fragment = new ScanDeviceFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A new task is made on each attach. Creation results reach the host only when the context
    // implements OnScanDeviceFragmentEvent; otherwise the task keeps a null listener.
    appDeviceFactoryTask = new AppDeviceFactoryTask(context, null);

    if (context instanceof OnScanDeviceFragmentEvent) {
      Log.d(TAG, "Attach listener " + context.toString());
      appDeviceFactoryTask
          .setListener(new AppDeviceFactoryTask.Callback() {
            @Override
            public void onCreateDeviceError(@NonNull Throwable error) {
              ((OnScanDeviceFragmentEvent) context).onCreateDeviceError(error);
            }

            @Override
            public void onCreateDeviceSuccess(@NonNull GartaRiaDevice device) {
              ((OnScanDeviceFragmentEvent) context).onCreateDeviceSuccess(device);
            }

            @Override
            public void onRetryCancel() {

            }
          });
    } else {
      Log.w(TAG, context.toString()
          + " should implement OnScanDeviceFragmentEvent");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // get arguments
    Bundle arguments = this.getArguments();
    if (arguments != null) {
      options = BundleOptions.fromBundle(arguments);
    } else {
      options = BundleOptions.createWithAllScanners();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Dropping the listener keeps late creation results from reaching the detached activity.
    if (appDeviceFactoryTask != null)
      appDeviceFactoryTask.mListener = null;
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan_device, container, false);
    // BindingModel reads the fragment's fields directly. mScanResultAdapter is still null at this
    // point, which is why getScanResultCount guards against null.
    mBinding.setBindingData(new BindingModel());

    return mBinding.getRoot();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onViewCreated(
      @NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toggleScanBtn = view.findViewById(R.id.action_toggle_scan);
    swipeAndRefreshLayout = view.findViewById(R.id.swipe_refresh);
    // A pull restarts the whole scan. The swipe spinner is hidden at once because the progress bar
    // already shows that scanning is running.
    swipeAndRefreshLayout.setOnRefreshListener(() -> {
      this.refreshScan();
      swipeAndRefreshLayout.setRefreshing(false);
    });
    progressBar = view.findViewById(R.id.gartaria_scan_progress_bar);
    progressBar.setIndeterminate(true);
    progressBar.setVisibility(View.INVISIBLE);

    recyclerView = view.findViewById(R.id.rv_devices);

    // The adapter must exist before the scanners, because their discovery callbacks write straight
    // into mScanResultAdapter.
    this.initDeviceAdapter();
    this.initScanners();
  }

  /**
   * Each init method returns early when its option is off. BLE also needs API 18, so below that
   * bleScanner stays null.
   */
  private void initScanners() {
    this.initWifiScanner();
    this.initNetworkDiscoveryScanner();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      this.initBLEScanner();
    }
    this.initNFCScanner();
    this.initCustomScanner();
  }

  /**
   * Only runs when the service option is set, which createWithAllScanners leaves off. Results go
   * through addOrUpdateItem, so repeated sightings refresh one row; lost devices are ignored.
   */
  private void initCustomScanner() {
    if (!options.hasScanner(Args.SCANNER_TYPE_SERVICE)) {
      return;
    }
    if (mServiceScanner == null) {
      mServiceScanner = new ServiceScanner();
      mServiceScanner.setOnDeviceDiscoveredCallback(new IOnDeviceDiscovered<ServiceScanner.ScanResult>() {
        @Override
        public void onDeviceDiscovered(ServiceScanner.ScanResult data) {
          ServiceDeviceAdapter abstractScanDeviceAdapter = new ServiceDeviceAdapter(data);
          addOrUpdateItem(abstractScanDeviceAdapter);
        }

        @Override
        public void onScanFailed(Throwable e) {
          showError(e.getMessage());
        }

        @Override
        public void onDeviceLost(ServiceScanner.ScanResult deviceDiscoveryInfo) {

        }
      });
    }
  }

  /**
   * A negative position means no equal item is in the list yet. An item that is already listed is
   * left untouched, so later data for it is dropped, unlike addOrUpdateItem.
   */
  private void addItemOnce(AbstractScanDeviceAdapter abstractScanDeviceAdapter) {
    if (mScanResultAdapter.getGlobalPositionOf(abstractScanDeviceAdapter) < 0) {
      mScanResultAdapter.addItem(abstractScanDeviceAdapter);
      mBinding.getBindingData().notifyPropertyChanged(BR.scanResultCount);
    }
  }

  /**
   * Keeps the listed instance and copies the new data into it, then redraws only that row, so a
   * device that reports again keeps its position. Synchronized on the fragment, like removeItem,
   * so the two never interleave.
   */
  private synchronized void addOrUpdateItem(AbstractScanDeviceAdapter abstractScanDeviceAdapter) {
    int index = mScanResultAdapter.getGlobalPositionOf(abstractScanDeviceAdapter);
    if (index >= 0) {
      AbstractScanDeviceAdapter data = mScanResultAdapter.getItem(index);
      if(data != null) {
        data.setData(abstractScanDeviceAdapter.getData());
        mScanResultAdapter.notifyItemChanged(index);
      }
    } else {
      mScanResultAdapter.addItem(abstractScanDeviceAdapter);
    }
    mBinding.getBindingData().notifyPropertyChanged(BR.scanResultCount);
  }

  /**
   * Removes the listed item equal to the given one. The caller passes a fresh adapter built from
   * the lost device, so matching relies on equality, not identity.
   */
  private synchronized void removeItem(AbstractScanDeviceAdapter abstractScanDeviceAdapter) {
    int globalPosition = mScanResultAdapter.getGlobalPositionOf(abstractScanDeviceAdapter);
    if (globalPosition >= 0) {
      mScanResultAdapter.removeItem(globalPosition);
      mScanResultAdapter.notifyDataSetChanged();
    }
    mBinding.getBindingData().notifyPropertyChanged(BR.scanResultCount);
  }

  /**
   * Cancels any device creation still pending, such as one left open when the fragment stops and
   * starts again.
   */
  private void hideOpenDeviceDialog() {
    if (appDeviceFactoryTask != null)
      appDeviceFactoryTask.cancel();
  }

  /**
   * True when either the GPS or the network provider is on. A detached fragment, a missing
   * LocationManager or any exception from the query all count as disabled.
   */
  private boolean areLocationServicesEnabled() {
    Context context = this.getContext();
    if (context == null) {
      return false;
    }

    LocationManager lm = (LocationManager) context
        .getSystemService(Context.LOCATION_SERVICE);
    if (lm == null) {
      return false;
    }

    try {
      if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
          || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        return true;
      } else {
        return false;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  private void initBLEScanner() {
    if (!options.hasScanner(Args.SCANNER_TYPE_BLE)) {
      return;
    }
    // A device without Bluetooth leaves bleScanner null, so BLE starts are skipped and the BLE
    // warning reads false.
    final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter == null) {
      Log.w(TAG, "Bluetooth adapter is not available");
      return;
    }
    if (this.bleScanner == null) {
      Log.d(TAG, "initBLEScanner()");
      this.bleScanner = new BLEScanner(this.requireContext(), bluetoothAdapter);
      this.bleScanner
          .setOnDeviceDiscoveredCallback(new IOnDeviceDiscovered<BLEScanner.BLEScanData>() {
            @Override
            public void onDeviceDiscovered(BLEScanner.BLEScanData data) {
              // BLE scanner
              final BluetoothDeviceAdapter abstractScanDeviceAdapter = new BluetoothDeviceAdapter(data);
              // Keeps the first sighting only. The location warning is re-read because any BLE
              // result turns it off.
              ScanDeviceFragment.this.addItemOnce(abstractScanDeviceAdapter);
              ScanDeviceFragment.this.mBinding.getBindingData().notifyPropertyChanged(BR.locationDisabledWarning);
            }

            @Override
            public void onScanFailed(Throwable e) {
              ScanDeviceFragment.this.showError("An error occurred during bluetooth scan");
            }

            @Override
            public void onDeviceLost(BLEScanner.BLEScanData deviceDiscoveryInfo) {

            }
          });
    }
  }

  /**
   * Needs the binding's root view, so it only works after onCreateView.
   */
  final void showError(String message) {
    SnackFeedbackHelper.show(mBinding.getRoot(), message);
  }

  /**
   * Network service discovery has no option of its own and is enabled by the Wi-Fi scanner option.
   * It also needs API 16 and an attached activity.
   */
  private void initNetworkDiscoveryScanner() {
    if (!options.hasScanner(Args.SCANNER_TYPE_WIFI)
        || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      return;
    }

    if (this.networkScanner == null) {
      FragmentActivity activity = this.getActivity();
      if (activity == null) {
        return;
      }
      this.networkScanner = NetworkDiscoveryScanner.create(activity);
      this.networkScanner
          .setOnDeviceDiscoveredCallback(new IOnDeviceDiscovered<NsdServiceInfo>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onDeviceDiscovered(NsdServiceInfo deviceDiscoveryInfo) {
              // The adapter is given the scanner, so a selected entry can work with the same
              // discovery instance.
              AbstractScanDeviceAdapter scanDeviceAdapter = new NetworkDiscoveryDeviceAdapter(
                  deviceDiscoveryInfo, networkScanner);
              addOrUpdateItem(scanDeviceAdapter);
            }

            @Override
            public void onDeviceLost(NsdServiceInfo deviceDiscoveryInfo) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                AbstractScanDeviceAdapter scanDeviceAdapter = new NetworkDiscoveryDeviceAdapter(
                    deviceDiscoveryInfo, networkScanner);
                // Removal matches by equality, since a new adapter is built from the lost service
                // info.
                removeItem(scanDeviceAdapter);
              }
            }

            @Override
            public void onScanFailed(Throwable e) {
              showError(e.getMessage());
            }
          });
    }
  }

  /**
   * On API 23+ without coarse location, this requests the permission and returns with wifiScanner
   * still null. onRequestPermissionsResult calls it again once the permission is granted.
   */
  private void initWifiScanner() {
    if (!options.hasScanner(Args.SCANNER_TYPE_WIFI)) {
      return;
    }
    if (this.wifiScanner == null) {
      Context context = this.getContext();
      if (context == null) {
        return;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (ContextCompat.checkSelfPermission(context,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
          requestPermissions(
              new String[]{
                  android.Manifest.permission.ACCESS_COARSE_LOCATION
              },
              REQUEST_ENABLE_LOCATION);
          return;
        }
      }
      this.wifiScanner = new WifiScanner(context);
      this.wifiScanner
          .setOnDeviceDiscoveredCallback(new IOnDeviceDiscovered<ScanResult>() {
            @Override
            public void onDeviceDiscovered(ScanResult deviceDiscoveryInfo) {
              final WifiDeviceAdapter abstractScanDeviceAdapter = new WifiDeviceAdapter(deviceDiscoveryInfo);
              // Uses contains rather than a position check. An already-listed network is neither
              // updated nor re-added.
              if (!mScanResultAdapter.contains(abstractScanDeviceAdapter)) {
                mScanResultAdapter.addItem(abstractScanDeviceAdapter);
                mBinding.getBindingData().notifyPropertyChanged(BR.scanResultCount);
              }
            }

            @Override
            public void onScanFailed(Throwable e) {
              Log.w(TAG, "WIFI scan failed", e);
              showError("WiFi scanner error: " + e.getMessage());
            }

            @Override
            public void onDeviceLost(ScanResult deviceDiscoveryInfo) {

            }
          });
    }
  }

  /**
   * An NFC tap does not add a list row. It stops the onStart-phase scanners (API 21+) and starts
   * device creation straight from the tag intent.
   */
  private void initNFCScanner() {
    if (!options.hasScanner(Args.SCANNER_TYPE_NFC)) {
      return;
    }
    if (this.mNFCScanner == null) {
      this.mNFCScanner = new NFCScanner(this.getActivity());
      this.mNFCScanner
          .setOnDeviceDiscoveredCallback(new IOnDeviceDiscovered<Intent>() {
            @Override
            public void onDeviceDiscovered(Intent deviceDiscoveryInfo) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                onStopStopScan();
              }
              if (ScanDeviceFragment.this.appDeviceFactoryTask != null) {
                ScanDeviceFragment.this.appDeviceFactoryTask.create(
                    getNFCDeviceFactoryTask(deviceDiscoveryInfo), "NFC connection");
              }
            }

            @Override
            public void onDeviceLost(Intent deviceDiscoveryInfo) {

            }

            @Override
            public void onScanFailed(Throwable e) {

            }
          });
    }
  }

  /**
   * Protected so subclasses can supply a different factory. The three option flags are passed
   * through unchanged.
   */
  @NonNull
  protected NFCIntentDeviceFactory getNFCDeviceFactoryTask(@NonNull Intent intent) {
    return new NFCIntentDeviceFactory(intent,
        options.switchProtocolOnNfcTap,
        options.nfcPairing,
        options.enableEncryptionWithNFC,
        true);
  }

  /**
   * The device tag from the options is attached to every device created from a list selection.
   */
  final void onDeviceSelected(ProtocolFactory<?> factory) {
    if (appDeviceFactoryTask != null) {
      appDeviceFactoryTask.create(
          new ProtocolDeviceFactory(factory, this.options.deviceTag));
    }
  }

  /**
   * The host forwards NFC intents here. Without a created and available scanner they are dropped.
   */
  @Override
  public void onNFCTagDiscovered(Intent intent) {
    if (this.mNFCScanner != null && mNFCScanner.isAvailable()) {
      this.mNFCScanner.onNewIntent(intent);
    }
  }

  /**
   * When runScanOnStart is set, the toggle is checked before onResume runs, so onResumeStartScan
   * also starts network discovery. Without this, only the onStart-phase scanners would run.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public void onStart() {
    super.onStart();
    if (this.runScanOnStart()) {
      this.toggleScanBtn.setChecked(true);
      this.progressBar.animate();
      this.progressBar.setVisibility(View.VISIBLE);
      this.onStartStartScan();
    }
    this.hideOpenDeviceDialog();
  }

  public boolean runScanOnStart() {
    return options.runScanOnStart;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Starts NFC and, if the toggle is checked, network discovery. onPause undoes both.
    this.onResumeStartScan();
    Context context = this.getContext();
    if (context != null) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
      filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
      filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
      context.registerReceiver(mBroadcastReceiver,
          filter);
    }
    // Radio and location state may have changed while paused, so all three warnings are re-read.
    mBinding.getBindingData().notifyPropertyChanged(BR.wifiDisableWarning);
    mBinding.getBindingData().notifyPropertyChanged(BR.bleDisableWarning);
    mBinding.getBindingData().notifyPropertyChanged(BR.locationDisabledWarning);
  }

  private boolean isScannerStarted() {
    return this.toggleScanBtn.isChecked();
  }

  /**
   * Stop, clear, start: clearing between the two leaves only results from the new scan. The toggle
   * ends up checked.
   */
  protected void refreshScan() {
    this.stopScan();
    this.clearResults();
    this.startScan();
  }

  /**
   * Runs both start phases because it is called outside the lifecycle, from the toggle and from
   * the refresh.
   */
  void startScan() {
    Log.d(TAG, "Start scan");
    this.toggleScanBtn.setChecked(true);
    this.progressBar.animate();
    this.progressBar.setVisibility(View.VISIBLE);
    this.onStartStartScan();
    this.onResumeStartScan();
  }

  /**
   * NFC starts whenever it is available, whatever the toggle says. Network discovery starts only
   * when the toggle is checked and Wi-Fi is switched on, as read from the application-context
   * WifiManager.
   */
  private void onResumeStartScan() {
    if (this.mNFCScanner != null && this.mNFCScanner.isAvailable()) {
      this.mNFCScanner.start();
    }
    if (this.isScannerStarted()) {
      Context context = getContext();
      if (context != null) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
        if (this.networkScanner != null && wifiManager != null && wifiManager.isWifiEnabled()
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          this.networkScanner.start();
        }

      }
    }
  }

  /**
   * BLE either starts or, when the adapter is present but off and the user has not refused, opens
   * the system enable dialog; onActivityResult then starts it on OK. Wi-Fi starts only when it is
   * enabled. The service scanner starts whenever it exists.
   */
  private void onStartStartScan() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (this.bleScanner != null) {
        if (this.bleScanner.isEnabled()) {
          this.bleScanner.start();
        } else if (this.bleScanner.isAvailable() && !userRefusedToEnableBle) {
          Log.i(TAG, "BLE is not enabled yet...");
          // BLE
          Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
          startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
      }
    }
    if (this.wifiScanner != null) {
      if (wifiScanner.isEnabled()) {
        this.wifiScanner.start();
      } else if (this.wifiScanner.isAvailable()) {
      }
    }
    if (this.mServiceScanner != null) {
      this.mServiceScanner.start();
    }
  }

  /**
   * BLE is stopped only on API 21+. Network discovery is stopped here too, so stopScan and onStop
   * halt it whatever the toggle state.
   */
  private void onStopStopScan() {
    if (this.wifiScanner != null) {
      this.wifiScanner.stop();
    }
    if (this.bleScanner != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this.bleScanner.stop();
      }
    }
    if (this.mServiceScanner != null) {
      mServiceScanner.stop();
    }
    if (this.networkScanner != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        this.networkScanner.stop();
      }
    }
  }

  /**
   * The scanners are stopped before the toggle is unchecked, because onPauseStopScan only acts
   * while isScannerStarted is true.
   */
  void stopScan() {
    Log.d(TAG, "Stop scan");
    this.onStopStopScan();
    this.onPauseStopScan();
    this.toggleScanBtn.setChecked(false);
    this.progressBar.setVisibility(View.INVISIBLE);
  }

  /**
   * Leaves the toggle alone, so the checked state survives a pause and onResume starts discovery
   * again.
   */
  private void onPauseStopScan() {
    if (this.networkScanner != null && isScannerStarted()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        this.networkScanner.stop();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelling sets the refusal flag so later starts do not reopen the dialog. OK starts BLE
    // right away instead of waiting for the next start.
    if (requestCode == REQUEST_ENABLE_BT) {
      if (resultCode == Activity.RESULT_CANCELED) {
        //Bluetooth not enabled.
        this.userRefusedToEnableBle = true;
      } else if (resultCode == Activity.RESULT_OK) {
        if (this.bleScanner != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          this.bleScanner.start();
        }
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first grant result is checked, matching the single permission requested in
    // initWifiScanner. The scanner is started only if scanning is on and Wi-Fi is enabled.
    if (requestCode == REQUEST_ENABLE_LOCATION && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      this.initWifiScanner();
      if (this.wifiScanner != null && this.isScannerStarted() && this.wifiScanner.isEnabled()) {
        this.wifiScanner.start();
      }
      // wifiScanner may now be non-null, so the Wi-Fi warning getter can give a different answer.
      mBinding.getBindingData().notifyPropertyChanged(BR.wifiDisableWarning);
    }
  }

  /**
   * Empties the list without stopping any scanner, so running scanners can add new results at
   * once.
   */
  void clearResults() {
    mScanResultAdapter.clear();
    mScanResultAdapter.notifyDataSetChanged();
  }

  @Override
  public void onPause() {
    // Mirrors onResume: stops network discovery and NFC, and unregisters the receiver registered
    // there.
    this.onPauseStopScan();
    if (this.mNFCScanner != null && this.mNFCScanner.isAvailable()) {
      this.mNFCScanner.stop();
    }
    Context context = this.getContext();
    if (context != null) {
      context.unregisterReceiver(mBroadcastReceiver);
    }
    super.onPause();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onStop() {
    Log.d(TAG, "onStop()");
    // Stops the onStart-phase scanners and clears the list, so the next start begins with an empty
    // list.
    this.onStopStopScan();
    this.hideOpenDeviceDialog();
    this.clearResults();

    if (this.appDeviceFactoryTask != null) {
      this.appDeviceFactoryTask.cancel();
    }
    if (createStreamSubscription != null) {
      createStreamSubscription.dispose();
      createStreamSubscription = null;
    }
    super.onStop();
  }

  /**
   * Acts on the button's current checked state: checked starts a scan, unchecked stops one.
   */
  private void toggleScan() {
    if (this.toggleScanBtn.isChecked()) {
      this.startScan();
    } else {
      this.stopScan();
    }
  }

  private void initDeviceAdapter() {
    final List<AbstractScanDeviceAdapter> scanResultAdapter = new LinkedList<>();
    mScanResultAdapter = new FlexibleAdapter<AbstractScanDeviceAdapter>(scanResultAdapter);
    ScanDeviceFragment fragment = this;
    // A tap asks the item to build its protocol factory. On success the factory goes to
    // onDeviceSelected and scanning stops; errors are shown as a snackbar. Returning true marks
    // the click as handled.
    mScanResultAdapter.addListener((FlexibleAdapter.OnItemClickListener) (view, position) -> {
      Log.v(TAG, "Item clicked:" + position);
      // A null item is logged and the click is reported as not handled.
      AbstractScanDeviceAdapter item = mScanResultAdapter.getItem(position);
      if (item == null) {
        Log.e(TAG, "onItemClick " + position + " has null data");
        return false;
      }
      Log.d(TAG, "Device selected: " + item);
      item.createProtocol(new ICreateProtocolFactoryCallback() {
        @Override
        public void onProtocolFactoryCreated(ProtocolFactory<?> protocolFactory) {
          fragment.onDeviceSelected(protocolFactory);
          fragment.stopScan();
        }

        @Override
        public void onProtocolFactoryCreateError(Throwable error) {
          fragment.showError(error.getMessage());
        }
      });
      return true;
    });

    // set recycler view
    recyclerView.setLayoutManager(
        new LinearLayoutManager(this.getContext()
            , RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(mScanResultAdapter);
    recyclerView.addItemDecoration(
        new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
  }

  @SuppressLint("UnusedParameters")
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  /**
   * Linear pass over the shown items, stopping at the first Bluetooth result. The location warning
   * uses it.
   */
  private boolean hasBleResults() {
    for (AbstractScanDeviceAdapter result : mScanResultAdapter.getCurrentItems()) {
      if (result instanceof BluetoothDeviceAdapter) {
        return true;
      }
    }
    return false;
  }

  /**
   * Options passed to the fragment through its arguments Bundle. Field defaults differ from
   * fromBundle() defaults: a missing key reads back as true for NFC tap switching, encryption and
   * pairing.
   */
  public static class BundleOptions {

    public boolean enableEncryptionWithNFC;
    public boolean nfcPairing;
    @SuppressLint("WeakerAccess")
    public boolean runScanOnStart = true;
    @Nullable
    public String deviceTag = null;
    public boolean switchProtocolOnNfcTap = true;

    @NonNull
    final LinkedList<String> scanners = new LinkedList<>();

    /**
     * add does not reject duplicates and remove drops only one occurrence. Enabling the same type
     * twice and then disabling it once leaves hasScanner true.
     */
    @SuppressLint("UnusedReturnValue")
    public BundleOptions setScanner(
        @Args.ScannerType String scannerType, boolean enabled) {
      if (enabled) {
        this.scanners.add(scannerType);
      } else {
        this.scanners.remove(scannerType);
      }
      return this;
    }

    /**
     * Only enabled scanners are written, so fromBundle() reads any unlisted scanner as off.
     */
    public Bundle toBundle() {
      Bundle ret = new Bundle();
      for (String scannerType : this.scanners) {
        ret.putBoolean(scannerType, true);
      }
      ret.putString(Args.DEVICE_TAG, this.deviceTag);
      ret.putBoolean(Args.RUN_SCAN_ON_START, this.runScanOnStart);
      ret.putBoolean(Args.SWITCH_PROTOCOL_ON_NFC_TAP, this.switchProtocolOnNfcTap);
      ret.putBoolean(Args.ENABLE_ENCRYPTION_WITH_NFC, this.enableEncryptionWithNFC);
      ret.putBoolean(Args.ENABLE_NFC_PAIRING, this.nfcPairing);
      return ret;
    }

    @SuppressLint("WeakerAccess")
    public static BundleOptions fromBundle(Bundle arg) {
      BundleOptions ret = new BundleOptions();
      ret.deviceTag = arg.getString(Args.DEVICE_TAG);
      ret._setIsScannerEnabled(arg, Args.SCANNER_TYPE_WIFI);
      ret._setIsScannerEnabled(arg, Args.SCANNER_TYPE_NFC);
      ret._setIsScannerEnabled(arg, Args.SCANNER_TYPE_BLE);
      ret._setIsScannerEnabled(arg, Args.SCANNER_TYPE_SERVICE);
      ret.runScanOnStart = arg.getBoolean(Args.RUN_SCAN_ON_START, true);
      ret.switchProtocolOnNfcTap = arg.getBoolean(Args.SWITCH_PROTOCOL_ON_NFC_TAP, true);
      ret.enableEncryptionWithNFC = arg.getBoolean(Args.ENABLE_ENCRYPTION_WITH_NFC, true);
      ret.nfcPairing = arg.getBoolean(Args.ENABLE_NFC_PAIRING, true);
      return ret;
    }

    private void _setIsScannerEnabled(
        Bundle bundle, @Args.ScannerType String scannerType) {
      // Adds the type only when its key holds true. A false or missing key leaves the list
      // unchanged.
      if (bundle.getBoolean(scannerType, false)) {
        this.scanners.add(scannerType);
      }
    }

    @SuppressLint("WeakerAccess")
    public static BundleOptions createWithAllScanners() {
      BundleOptions ret = new BundleOptions();
      ret.runScanOnStart = true;
      ret.setScanner(Args.SCANNER_TYPE_WIFI, true);
      ret.setScanner(Args.SCANNER_TYPE_NFC, true);
      ret.setScanner(Args.SCANNER_TYPE_BLE, true);
      ret.setScanner(Args.SCANNER_TYPE_SERVICE, false);
      return ret;
    }

    @SuppressLint("WeakerAccess")
    public boolean hasScanner(@Args.ScannerType String scannerType) {
      return scanners.contains(scannerType);
    }

    public BundleOptions setDeviceTag(@Nullable String tag) {
      this.deviceTag = tag;
      return this;
    }
  }

  /**
   * Bundle keys shared by toBundle and fromBundle. The four scanner keys double as the values the
   * ScannerType annotation allows.
   */
  public interface Args {

    String SCANNER_TYPE_NFC = "nfcscannerenabled";
    String SCANNER_TYPE_WIFI = "wifiscannerenabled";
    String SCANNER_TYPE_BLE = "blescannerenabled";
    String SCANNER_TYPE_SERVICE = "servicescannerenabled";
    String DEVICE_TAG = "devicetag";
    String RUN_SCAN_ON_START = "runscanonstart";
    String SWITCH_PROTOCOL_ON_NFC_TAP = "switchprotocolonnfctap";
    String ENABLE_ENCRYPTION_WITH_NFC = "enableEncryptionWithNFC";
    String ENABLE_NFC_PAIRING = "enableNFCPairing";

    @StringDef({SCANNER_TYPE_NFC, SCANNER_TYPE_WIFI, SCANNER_TYPE_BLE, SCANNER_TYPE_SERVICE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ScannerType {

    }

  }

  /**
   * Implemented by the host activity to receive the device built from a tap on a result or an NFC
   * tap.
   */
  public interface OnScanDeviceFragmentEvent {

    void onCreateDeviceError(Throwable error);

    void onCreateDeviceSuccess(GartaRiaDevice device);


  }

  /**
   * Inner class, so it reads the fragment's live state. The view sees new values only after
   * notifyPropertyChanged names the property.
   */
  public class BindingModel extends BaseObservable {

    @Bindable
    public int getScanResultCount() {
      if (mScanResultAdapter == null)
        return 0;
      return ScanDeviceFragment.this.mScanResultAdapter.getItemCount();
    }

    public void toggleScan() {
      ScanDeviceFragment.this.toggleScan();
    }

    @Bindable
    public boolean getWifiDisableWarning() {
      return ScanDeviceFragment.this.wifiScanner != null
          && !ScanDeviceFragment.this.wifiScanner.isEnabled();
    }

    @Bindable
    public boolean getBleDisableWarning() {
      // Below API 18 this is always true, since no BLE scanner can exist there. On newer versions
      // it is true only for a created scanner whose adapter is off.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        return ScanDeviceFragment.this.bleScanner != null && !ScanDeviceFragment.this.bleScanner.isEnabled();
      }
      return true;
    }

    @Bindable
    public boolean getLocationDisabledWarning() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return false;
      }
      return !getBleDisableWarning()
          && !ScanDeviceFragment.this.hasBleResults()
          && !ScanDeviceFragment.this.areLocationServicesEnabled();
    }

    /**
     * Opens the system location settings. The receiver refreshes the warning when providers
     * change.
     */
    public void onLocationDisableClick(View view) {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      ScanDeviceFragment.this.startActivity(intent);
    }

    /**
     * Opens the Wi-Fi settings. The receiver's Wi-Fi state action refreshes the warning
     * afterwards.
     */
    public void onWifiDisableClick(View view) {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_WIFI_SETTINGS);
      ScanDeviceFragment.this.startActivity(intent);
    }

    /**
     * Opens the Bluetooth settings. The receiver's Bluetooth state action refreshes the warning
     * afterwards.
     */
    public void onBleDisableClick(View view) {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
      ScanDeviceFragment.this.startActivity(intent);
    }
  }
}
