/*
 * Scans for BLE peripherals and hands each accepted result, wrapped as a BLEScanData, to one
 * IOnDeviceDiscovered listener. The constructor creates the callback that matches the running API
 * level. start opens the scan with that callback, and stop closes whichever scan API was used,
 * guarded by null checks on both callbacks. mRunning is shared by start, stop and the Lollipop
 * failure callback, so a new start is accepted only after a stop or a reported failure.
 */
package com.gartaria.android.communication.protocol.ble.scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.gartaria.android.communication.protocol.ble.Constants;
import com.gartaria.android.core.util.Helper;
import com.gartaria.android.device.api.client.GartaRiaHelper;
import com.gartaria.android.device.api.device.scanner.IDeviceScanner;
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of two Android scan APIs at construction time. Below Lollipop, every LE advertisement
 * is checked with IsGartaRiaBT. From Lollipop on, the platform filters by service UUID and no
 * further check is made.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLEScanner implements
        IDeviceScanner<BLEScanner.BLEScanData> {

    private static final String TAG = "BLEScanner";
    private final Context mContext;
    /**
     * Set only below Lollipop and null otherwise, which is how stop knows whether to call
     * stopLeScan.
     */
    protected BLE_Callback mLeScanCallback;
    /**
     * Set only from Lollipop on; the counterpart of mLeScanCallback.
     */
    protected BLE_Callback_API21 mLeScanCallback_API21;
    private final BluetoothAdapter mBluetoothAdapter;
    /**
     * True from start until stop or a scan failure; it blocks a second concurrent start.
     */
    private boolean mRunning;
    /**
     * Kept from start so that stop ends the same scanner's scan; null until a Lollipop scan has
     * started.
     */
    private BluetoothLeScanner mBluetoothScanner;

    @SuppressLint("MissingPermission")
    public static boolean IsGartaRiaBT(BluetoothDevice device, byte[] scanRecord) {
        // On API 18 and above the device type picks the test; below that, only the address and the
        // device name are checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            switch (device.getType()) {
                case BluetoothDevice.DEVICE_TYPE_LE:
                    if (scanRecord != null) {
                        byte[] uuid = new byte[16];
                        // Takes the 16 bytes that start at offset 5 of the raw advertisement
                        // record.
                        System.arraycopy(scanRecord, 5, uuid, 0, 16);
                        String UUID = Helper.ByteArrayToHexString(uuid);
                        // The text from Helper.ByteArrayToHexString must match this fixed value,
                        // ignoring case; any other value rejects the device.
                        if (UUID.compareToIgnoreCase("7b0e472514d342cf9f8c5b2ac2167b6c") != 0) {
                            return false;
                        }
                        return true;
                    }
                    // An LE device without a scan record drops out of the switch and is rejected.
                    break;
                case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                    return device.getAddress().lastIndexOf("00:00:39") != -1 && device.getBluetoothClass().toString().equals("1f00");
            }
            // Dual-mode and unknown device types reach this line and are rejected.
            return false;
        } else {
            return device.getAddress().lastIndexOf("00:00:39") != -1 && GartaRiaHelper.IsGartaRiaName(device.getName());
        }
    }

    private IOnDeviceDiscovered<BLEScanData> onDeviceDiscovered;


    /**
     * Exactly one of the two callbacks is created, chosen by SDK level, and it stays fixed for
     * this scanner's life.
     */
    public BLEScanner(@NonNull Context context, @NonNull BluetoothAdapter bluetoothAdapter) {
        mBluetoothAdapter = bluetoothAdapter;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mLeScanCallback = new BLE_Callback();
        } else {
            mLeScanCallback_API21 = new BLE_Callback_API21();
        }
        mContext = context;
    }

    @Override
    public void setOnDeviceDiscoveredCallback(IOnDeviceDiscovered<BLEScanData> onDeviceDiscovered) {
        this.onDeviceDiscovered = onDeviceDiscovered;
    }

    @Override
    public void start() {
        // Already running !
        if (mRunning) {
            Log.w(TAG, "Scan is already running... ignoring this call");
            return;
        }
        // Set before the platform call so that the stop on a failed start can clear it again.
        mRunning = true;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG, "Starting Bluetooth scan...");
            // startLeScan reports refusal by returning false, not by throwing; stop then resets
            // mRunning so that start can be retried.
            if (!mBluetoothAdapter.startLeScan(mLeScanCallback)) {
                Log.e(TAG, "Cannot run bluetooth scan");
                stop();
            }
        } else {
            Log.i(TAG, "Starting Bluetooth Low Energy scan...");
            try {

                // A single filter makes the platform report only devices advertising
                // Constants.SERVICE_SPP_OVER_LE, so the callback makes no further check.
                List<ScanFilter> scanFilterList = new ArrayList<ScanFilter>();
                ScanFilter.Builder scanFilterBuilder = new ScanFilter.Builder();
			/* Scan by Service UUID */
                scanFilterBuilder.setServiceUuid(new ParcelUuid(Constants.SERVICE_SPP_OVER_LE));
                scanFilterList.add(scanFilterBuilder.build());

                ScanSettings.Builder scanSettingBuilder = new ScanSettings.Builder();
                // setCallbackType exists only from API 23; older Lollipop versions keep the
                // platform default.
                if (Build.VERSION.SDK_INT >= 23) {
                    scanSettingBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES); //!< a callback is invoked by any scanned device
                }
                scanSettingBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                scanSettingBuilder.setReportDelay(0);// !< callback is invoked immediately
                ScanSettings scanSettings = scanSettingBuilder.build();

                mBluetoothScanner = mBluetoothAdapter.getBluetoothLeScanner();
                // This scanner and callback are the pair that stop later passes to stopScan.
                mBluetoothScanner.startScan(scanFilterList, scanSettings, mLeScanCallback_API21);
            } catch (java.lang.Exception e) {
                Log.e(TAG, "Cannot run bluetooth scan: " + e.getMessage(), e);
                stop();
            }
        }
    }

    @Override
    @RequiresApi(21)
    public void stop() {
        // Errors are logged and swallowed, and mRunning is cleared in finally even when the
        // adapter is off and nothing gets stopped.
        try {
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.isEnabled()) {
                    if (mBluetoothScanner != null)
                        mBluetoothScanner.stopScan(mLeScanCallback_API21);
                    if (mLeScanCallback != null)
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    // Also cancels any classic discovery running on the adapter.
                    mBluetoothAdapter.cancelDiscovery();
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "Error while stopping ble scan: " + e.getMessage(), e);
        } finally {
            mRunning = false;
        }
    }

    /**
     * With no listener set, the result is dropped after logging.
     */
    protected void onDeviceDiscovered(BLEScanData device) {
        Log.v(TAG, "onDeviceDiscovered() " + device.getDevice().getName());
        if(onDeviceDiscovered != null) {
            onDeviceDiscovered.onDeviceDiscovered(device);
        }
    }

    /**
     * Tells whether the hardware has Bluetooth, whatever the adapter's on/off state; isEnabled
     * covers that state.
     */
    public boolean isAvailable() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    public boolean isEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Wraps the platform error code in a BleScanError for the listener; nothing happens when no
     * listener is set.
     */
    private void onScanFailed(int errorCode) {
        if(this.onDeviceDiscovered != null) {
            this.onDeviceDiscovered.onScanFailed(new BleScanError(errorCode));
        }
    }

    @RequiresApi(21)
    private class BLE_Callback_API21 extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Log.v(TAG, "Scan result: " + result);
            result.getDevice();
            BLEScanner.this.onDeviceDiscovered(new BluetoothDeviceAdpaterFromLollipop(result));
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "Scan failed with error code: " + errorCode);
            // A failed scan no longer counts as running, so start may be called again without
            // calling stop first.
            mRunning = false;
            BLEScanner.this.onScanFailed(errorCode);
        }
    }

    @RequiresApi(18)
    class BLE_Callback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            Log.v(TAG, "Scan result: " + device + " RSSI: " + rssi);
            if (IsGartaRiaBT(device, scanRecord)) {
                BLEScanner.this.onDeviceDiscovered(new BluetoothDeviceAdpaterBeforeLollipop(device, rssi));
            }
        }

    }

    /**
     * What the listener receives for each discovered device: the device and the RSSI of the
     * advertisement.
     */
    public interface BLEScanData {
        int getRssi();

        BluetoothDevice getDevice();
    }


    @RequiresApi(21)
    public class BluetoothDeviceAdpaterFromLollipop implements BLEScanData {

        private final ScanResult result;

        public BluetoothDeviceAdpaterFromLollipop(ScanResult result) {
            this.result = result;
        }

        @Override
        public int getRssi() {
            return result.getRssi();
        }

        @Override
        public BluetoothDevice getDevice() {
            return result.getDevice();
        }

        @Override
        public boolean equals(Object o) {
            // A null argument counts as equal only when no device is wrapped.
            if (o == null) {
                return getDevice() == null;
            }

            if (!(o instanceof BLEScanData)) {
                return false;
            }
            BLEScanData oModel = (BLEScanData) o;
            // Only the device is compared, not the RSSI, and the other side may be either adapter
            // type, so the same device found twice compares equal.
            return this.result.getDevice().equals(oModel.getDevice());
        }

        @Override
        public int hashCode() {
            BluetoothDevice d = getDevice();
            // Hashes the device only, which keeps hashCode consistent with equals.
            return d == null ? 0 : d.hashCode();
        }
    }

    /**
     * Holds the device and RSSI passed to onLeScan.
     */
    public class BluetoothDeviceAdpaterBeforeLollipop implements BLEScanData {

        private final BluetoothDevice device;
        private final int rssi;

        public BluetoothDeviceAdpaterBeforeLollipop(
                BluetoothDevice device, int rssi
        ) {
            this.device = device;
            this.rssi = rssi;
        }

        @Override
        public int getRssi() {
            return rssi;
        }

        @Override
        public BluetoothDevice getDevice() {
            return device;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return getDevice() == null;
            }

            if (!(o instanceof BLEScanData)) {
                return false;
            }
            BLEScanData oModel = (BLEScanData) o;
            return device.equals(oModel.getDevice());
        }

        @Override
        public int hashCode() {
            return device == null ? 0 : device.hashCode();
        }
    }

}
