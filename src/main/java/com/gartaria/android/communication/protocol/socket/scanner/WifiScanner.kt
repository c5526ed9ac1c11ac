/*
 * Reports WiFi access points that GartaRiaHelper.IsGartaRiaWiFi accepts to the registered
 * callback. start registers a receiver for scan-result broadcasts and asks WifiManager for a scan
 * on every call. Each broadcast filters the manager's current results and hands each match to the
 * callback one by one. stop unregisters the receiver, so results broadcast after it are not
 * reported.
 */
package com.gartaria.android.communication.protocol.socket.scanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.gartaria.android.device.api.client.GartaRiaHelper
import com.gartaria.android.device.api.device.scanner.IDeviceScanner
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered

/**
 * Scans for WiFi access points and reports those of TAP devices.
 */
class WifiScanner(private val context: Context) : IDeviceScanner<ScanResult> {

    private val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
    private var onDeviceDiscovered: IOnDeviceDiscovered<ScanResult>? = null
    /**
     * Set while the receiver is registered. Repeated start calls therefore register it only once,
     * and stop unregisters only a registered receiver.
     */
    private var started = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            wifiManager!!.scanResults
                    .filter { GartaRiaHelper.IsGartaRiaWiFi(it) }
                    .forEach { onDeviceDiscovered?.onDeviceDiscovered(it) }
        }
    }

    override fun setOnDeviceDiscoveredCallback(onDeviceDiscovered: IOnDeviceDiscovered<ScanResult>?) {
        this.onDeviceDiscovered = onDeviceDiscovered
    }

    fun isAvailable(): Boolean = wifiManager != null

    fun isEnabled(): Boolean = wifiManager?.isWifiEnabled == true

    override fun start() {
        if (!started) {
            context.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
            started = true
        }
        // A refused scan request is passed to onScanFailed. The receiver stays registered, so a
        // later scan-result broadcast can still report devices.
        if (!wifiManager!!.startScan()) {
            onDeviceDiscovered?.onScanFailed(Exception("WiFi scan could not start"))
        }
    }

    override fun stop() {
        if (started) {
            context.unregisterReceiver(receiver)
            started = false
        }
    }
}
