/*
 * Scan fragment that sets up the library scan screen from the app's user settings and adds a
 * Bluetooth reset item to its options menu. newInstance packs the settings into the argument
 * bundle, while runScanOnStart rereads the live setting on each call. NFC intents are passed to
 * the application's device factory. Choosing the reset item creates one ResetBluetoothTask on
 * first use, reuses it on later taps, and refreshes the scan once the adapter reports STATE_ON.
 */
package com.gartaria.android.communicationapp.app.ui.main.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment;
import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.BaseApplication;
import com.gartaria.android.communicationapp.app.ui.main.GetPageTitle;
import com.gartaria.android.device.device.impl.factory.NFCIntentDeviceFactory;
import com.gartaria.android.internal.applibrary.utility.ResetBluetoothTask;

public class MyScanDeviceFragment extends ScanDeviceFragment implements GetPageTitle {

    private static String TAG = "MyScanDeviceFragment";


    @Nullable
    private ResetBluetoothTask resetTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are never invoked
        // for this fragment.
        setHasOptionsMenu(true);
    }

    public static MyScanDeviceFragment newInstance() {
        Bundle arguments = new Bundle();
        // Settings are read once here, so the arguments keep the values from creation time;
        // userSettings must already be non-null or this line throws.
        arguments.putBoolean("switchprotocolonnfctap", BaseApplication.userSettings.autoChangeProtocolOnConnect());
        // The four scanner kinds are enabled unconditionally, whatever the user settings say.
        arguments.putBoolean("wifiscannerenabled", true);
        arguments.putBoolean("nfcscannerenabled", true);
        arguments.putBoolean("blescannerenabled", true);
        arguments.putBoolean("servicescannerenabled", true);

        arguments.putBoolean("runscanonstart", BaseApplication.userSettings.autoStartScan());
        arguments.putBoolean("enableNFCPairing", BaseApplication.userSettings.performNfcPairing());
        arguments.putBoolean("enableEncryptionWithNFC", BaseApplication.userSettings.enableEncryptionWithNfc());
        final MyScanDeviceFragment fragment = new MyScanDeviceFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean runScanOnStart() {
        // Unlike newInstance, this tolerates missing settings by falling back to the superclass
        // default, and otherwise reads the current setting rather than the bundled argument.
        if(BaseApplication.userSettings == null) return super.runScanOnStart();
        return BaseApplication.userSettings.autoStartScan();
    }

    @NonNull
    @Override
    protected NFCIntentDeviceFactory getNFCDeviceFactoryTask(
            @NonNull Intent intent) {
        return BaseApplication.createNFCIntentDeviceFactor(intent);
    }

    /**
     * Add reset option to the app
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_topbar_scan, menu);
        // The scan menu is inflated first, then the superclass adds its own items to the same
        // menu.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_reset_bluetooth) {
            Log.d(TAG, "User requested action_reset_bluetooth");
            // The task is built once and kept in resetTask, so repeated taps restart the same task
            // with the same callback.
            if(resetTask == null) {
                final MyScanDeviceFragment fragment = this;
                // The callback receives the adapter state; only STATE_ON triggers a rescan, and
                // the null return only satisfies the callback's return type.
                resetTask = new ResetBluetoothTask(getContext(), (state) -> {
                    if (state == BluetoothAdapter.STATE_ON) {
                        fragment.refreshScan();
                    }
                    return null;
                });
            }
            resetTask.start();
        }
        // The item is still passed to the superclass, and its result returned, even after a reset
        // was handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getPageTitle() {
        return R.string.page_title_scan_device;
    }
}
