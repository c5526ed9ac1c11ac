package com.gartaria.android.communication.protocol.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.gartaria.android.core.util.PredicateCompat;

import java.util.List;

/**
 * Bluetooth helpers: the adapter's state, bonds, connected devices and the GATT cache.
 */
@SuppressLint("MissingPermission")
public class BLEUtility {

    private static final String TAG = "BLEUtility";

    /**
     * Turns the default adapter on or off; false when there is none or the change is refused.
     */
    public static boolean setBluetooth(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        return enable ? adapter.enable() : adapter.disable();
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Removes the bond of each bonded device the predicate accepts.
     */
    public static void unboundAllDevices(BluetoothAdapter adapter, PredicateCompat<BluetoothDevice> predicate) {
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (predicate.test(device)) {
                device.removeBond();
            }
        }
    }

    /**
     * Drops Android's cached services of the device (the hidden BluetoothGatt.refresh()), so that
     * the next discovery reads them again.
     */
    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            return (Boolean) gatt.getClass().getMethod("refresh").invoke(gatt);
        } catch (Exception e) {
            Log.w(TAG, "Cannot refresh the device cache", e);
            return false;
        }
    }

    /**
     * TAP firmware sends notifications from version 1.1 on; earlier firmware sends indications.
     */
    public static boolean firmwareHasNotification(byte major, byte minor) {
        return major > 1 || (major == 1 && minor >= 1);
    }

    /**
     * The LE devices this phone holds a GATT connection to.
     */
    public static List<BluetoothDevice> listConnectedLEDevices(BluetoothManager bluetoothManager) {
        return bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
    }
}
