/*
 * Decides which screen the app opens after launch. Every onStart runs one chain: it checks
 * permissions, then takes one of two paths. If the activity was started by an NFC discovery
 * intent, AppDeviceFactoryTask builds a device from the tag and that device's screen opens.
 * Otherwise it logs any connected Bluetooth LE devices and then opens the relay screen, the first
 * known device or home. When permissions are missing, the chain stops and resumes from
 * onRequestPermissionsResult only if all five requested permissions are granted.
 */
package com.gartaria.android.communicationapp.app.ui.splash

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.gartaria.android.applibrary.services.relay.RelayService
import com.gartaria.android.applibrary.tap.config.TapViewModel
import com.gartaria.android.applibrary.ui.device.AppDeviceFactoryTask
import com.gartaria.android.communication.protocol.ble.BLEUtility
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseActivity
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.core.util.ServiceHelper
import com.gartaria.android.device.api.client.GartaRiaHelper
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager

class SplashActivity : BaseActivity() {
    private var tapViewModel: TapViewModel? = null

    @JvmField
    var createDeviceTask: AppDeviceFactoryTask? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // This only logs; the tag is handled later by checkNFCLaunch from onStart, after the
        // permission check.
        if (intent != null && (intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED || intent.action == NfcAdapter.ACTION_TECH_DISCOVERED)) {
            Log.d(TAG, "Started from nfc tap!")
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this activity from a screen it did not finish
        // runs the routing again.
        checkAuthorizations()
    }

    private fun checkAuthorizations() {
        // Runtime permission requests exist only from API 23; below that the chain goes straight
        // to the NFC check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.NFC
                ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // onRequestPermissionsResult reads the results by index in this array's order,
                // which differs from the check order above: NFC is third here.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.NFC,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    MY_PERMISSIONS_REQUEST_ACCESS
                )
                // Routing stops here and restarts from onRequestPermissionsResult.
                return
            }
        }
        checkNFCLaunch()
    }

    private fun checkNFCLaunch() {
        val intent = intent
        if (intent != null && (intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED || intent.action == NfcAdapter.ACTION_TECH_DISCOVERED)) {
            onTagTapIntent(intent)
        } else {
            checkConnectedBluetoothDevice()
        }
    }

    private fun checkConnectedBluetoothDevice() {
        // LE device listing needs API 18; the loop only logs, and routing never depends on what it
        // finds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val bluetoothManager =
                getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val connectedDevices = BLEUtility.listConnectedLEDevices(bluetoothManager)
            for (connectedDevice in connectedDevices) {
                Log.d(
                    TAG, "Already connected to " + connectedDevice.name + "." +
                            " Is gartaria: " + GartaRiaHelper.IsGartaRiaName(connectedDevice.name)
                )
            }
        }
        continueToActivity()
    }

    private fun onTagTapIntent(intent: Intent) {
        if (createDeviceTask == null) {
            createDeviceTask = AppDeviceFactoryTask(
                this,
                object : AppDeviceFactoryTask.Callback {
                    override fun onCreateDeviceSuccess(gartaRiaDevice: GartaRiaDevice) {
                        continueToDeviceActivity(gartaRiaDevice)
                    }

                    override fun onRetryCancel() {
                        finish()
                    }

                    override fun onCreateDeviceError(ex: Throwable) {}
                })
        }
        // A factory is built from each new intent, while the task object is shared across calls.
        val factory = BaseApplication.createNFCIntentDeviceFactor(intent)
        createDeviceTask?.create(factory)
    }

    /**
     * The splash is not finished here, so leaving the device screen returns to it and onStart
     * routes again.
     */
    fun continueToDeviceActivity(tap: GartaRiaDevice) {
        startActivity(BaseApplication.navigator.device(tap))
    }

    private fun continueToActivity() {
        // A running relay service takes precedence over any known device.
        if (ServiceHelper.isServiceRunning(this, RelayService::class.java)) {
            continueToRelay()
            finish()
        } else {
            val devices = DeviceManager.getDefaultInstance().devices
            if (devices.size > 0) {
                // Only one device is opened, the first in the map's value order; with two devices
                // the second is not reached from here.
                val device = devices.values.toTypedArray()[0]
                continueToDeviceActivity(device)
            } else {
                // The device branch leaves the splash below, so the device screen's exit, which
                // removes the device, comes back through it to home.
                startActivity(BaseApplication.navigator.home())
                finish()
            }
        }
    }

    private fun continueToRelay() {
        startActivity(BaseApplication.navigator.relay())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results follow the order of the requested permissions array
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS && grantResults.isNotEmpty()) {
            // Index 0 is read storage, 1 write storage, 2 NFC, 3 coarse location and 4 fine
            // location. Denying NFC only shows a toast: grants of granted, granted, denied,
            // granted, granted give the NFC message, and routing does not continue.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.grant_read_disk, Toast.LENGTH_SHORT).show()
                finish()
            } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.grant_write_disk, Toast.LENGTH_SHORT).show()
                finish()
            } else if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.grant_nfc, Toast.LENGTH_SHORT).show()
            } else if (grantResults[3] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.grant_location, Toast.LENGTH_SHORT).show()
                finish()
            } else if (grantResults[4] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.grant_location, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                // Reached only when all five results are granted.
                checkNFCLaunch()
            }
        }
    }

    companion object {
        private const val TAG = "SplashActivity"
        /**
         * The request code that onRequestPermissionsResult matches to recognise its own request.
         */
        private const val MY_PERMISSIONS_REQUEST_ACCESS = 1
    }
}
