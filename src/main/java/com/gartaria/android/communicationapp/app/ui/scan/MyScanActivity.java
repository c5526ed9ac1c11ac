/*
 * Scan activity that hosts MyScanDeviceFragment, shows the scan top-bar menu and handles its
 * Bluetooth reset item. A reset request clears the results. The first request also stops the scan
 * and creates a ResetBluetoothTask that refreshes the scan once Bluetooth reports STATE_ON. onStop
 * forwards to that task when one exists.
 */
package com.gartaria.android.communicationapp.app.ui.scan;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.gartaria.android.applibrary.ui.device.scan.ScanActivity;
import com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment;
import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.ui.main.fragment.MyScanDeviceFragment;
import com.gartaria.android.internal.applibrary.utility.ResetBluetoothTask;

public class MyScanActivity extends ScanActivity {

    private static final String TAG = "MyScanActivity";

    private ResetBluetoothTask resetTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        // resetTask stays null until the first reset request, so there may be nothing to stop.
        if(resetTask != null) {
            resetTask.onStop();
        }
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_topbar_scan, menu);
        // The superclass's onCreateOptionsMenu is not called here; returning true makes the
        // inflated menu show.
        return true;
    }

    @Override
    public ScanDeviceFragment createScanFragmentInstance() {
        return MyScanDeviceFragment.newInstance();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_reset_bluetooth) {
            Log.d(TAG, "User requested action_reset_bluetooth");
            clearResults();
            if(resetTask == null) {
                final MyScanActivity activity = this;
                // stopScan runs only when the task is first created; later taps reuse the task
                // without stopping the scan, though results are still cleared above.
                stopScan();
                resetTask = new ResetBluetoothTask(this, (state) -> {
                    if (state == BluetoothAdapter.STATE_ON) {
                        activity.refreshScan();
                    }
                    return null;
                });
            }
            resetTask.start();
        }
        return super.onOptionsItemSelected(item);
    }
}
