/*
 * Discovers DNS-SD network services of one type through NsdManager and reports them to a single
 * callback on the activity's UI thread. start registers a discovery listener. Each found service
 * of the matching type is reported at once and, when it has no host and resolving is enabled,
 * queued for resolution. Resolves run one at a time: the started and idle flags and the bounded
 * queue are shared between the discovery callbacks and the resolve listener, whose completion
 * pulls the next entry. stop unregisters discovery, empties the queue and resets both flags.
 */
package com.gartaria.android.communication.protocol.socket.scanner

import android.app.Activity
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import androidx.annotation.RequiresApi
import com.gartaria.android.device.api.device.scanner.IDeviceScanner
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered
import java.util.concurrent.atomic.AtomicBoolean

@RequiresApi(16)
class NetworkDiscoveryScanner(
        val activity: Activity,
        val nsdManager: NsdManager,
        val serviceType: String,
        val resolveServices : Boolean = true
) : IDeviceScanner<NsdServiceInfo> {

    /**
     * Held so stop can unregister the same listener instance that start passed to
     * discoverServices.
     */
    private var discoveryListener: NsdManager.DiscoveryListener? = null
    /**
     * Listener for the resolve currently in flight; set before each queued resolveService call and
     * cleared when it completes.
     */
    private var mResolveListener: NsdManager.ResolveListener? = null
    private var onDeviceDiscoveredListener: IOnDeviceDiscovered<NsdServiceInfo>? = null

    var TAG = "NetworkDiscoveryScanner"
    /**
     * Pending resolves, capped at BACKLOG_QUEUE_SIZE; when full, add drops the oldest entry, so
     * with 32 waiting a 33rd found service evicts the first.
     */
    private val queue = EvictingQueue<Any>()
    /**
     * True when no queued resolve is in flight, so a newly queued service must start the chain
     * itself.
     */
    private val idle = AtomicBoolean(true)
    private val started = AtomicBoolean(false)

    override fun setOnDeviceDiscoveredCallback(onDeviceDiscovered: IOnDeviceDiscovered<NsdServiceInfo>?) {
        onDeviceDiscoveredListener = onDeviceDiscovered
    }

    override fun start() {
        if (isStarted()) {
            Log.d(TAG, "Already running")
            return
        }
        Log.d(TAG, "Starting...")
        // Set before discovery starts, so a second start during startup is ignored;
        // onStartDiscoveryFailed clears it again so start can be retried.
        started.set(true)
        discoveryListener = createDiscoveryListener()
        nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    override fun stop() {
        if (!started.get()) {
            return
        }
        Log.d(TAG, "Stopping...")
        // A rejected unregister is only logged, so the queue and flags below are still reset.
        try {
            nsdManager.stopServiceDiscovery(discoveryListener)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, e)
        }
        queue.clear()
        idle.set(true)
        started.set(false)
    }

    private fun isStarted(): Boolean {
        return started.get()
    }

    private fun createResolveListener(): NsdManager.ResolveListener {
        return object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo?, errorCode: Int) {
                Log.e(TAG, "Resolve failed for " + serviceInfo + ": " + errorCode + ". " + NsdServiceResolveException.errorCodeToString(errorCode))
                // A failed resolve still hands the unresolved service to the same callback as a
                // success, so the listener gets the entry either way.
                activity.runOnUiThread {
                    onDeviceDiscoveredListener?.onDeviceDiscovered(serviceInfo)
                }
                mResolveListener = null
                proceedNextResolve()
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo?) {
                Log.i(TAG, "Resolve Succeeded for " + serviceInfo)
                activity.runOnUiThread {
                    onDeviceDiscoveredListener?.onDeviceDiscovered(serviceInfo)
                }
                mResolveListener = null
                proceedNextResolve()
            }
        }
    }

    private fun createDiscoveryListener(): NsdManager.DiscoveryListener {
        return object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                Log.e(TAG, "Discovery failed: Error code:" + errorCode)
                // Clears started so a later start call is not rejected as already running.
                started.set(false)
                val e = NsdDiscoveryException(errorCode)
                activity.runOnUiThread {
                    onDeviceDiscoveredListener?.onScanFailed(e)
                }
                try {
                    nsdManager.stopServiceDiscovery(this)
                } catch (e: IllegalArgumentException) {
                }

            }

            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                Log.e(TAG, "Discovery failed: Error code: " + errorCode)
                try {
                    nsdManager.stopServiceDiscovery(this)
                } catch (e: IllegalArgumentException) {
                    Log.w(TAG, e)
                }
            }

            override fun onDiscoveryStarted(regType: String) {
                Log.d(TAG, "Service discovery started")
            }

            override fun onServiceFound(service: NsdServiceInfo) {
                Log.d(TAG, "Service discovery success: " + service)
                // Only an exact string match with the configured type is reported; other types are
                // just logged below.
                if (service.serviceType == serviceType) {
                    activity.runOnUiThread {
                        onDeviceDiscoveredListener?.onDeviceDiscovered(service)
                    }
                    // Services that already carry a host skip the resolve queue; the create
                    // factory passes false for resolveServices, so scanners it builds never queue
                    // resolves.
                    if (service.host == null && resolveServices) {
                        addServiceToResolve(service)
                    }
                }
                if (service.serviceType != serviceType) {
                    Log.d(TAG, "Unknown Service Type: " + service.serviceType)
                }
            }

            override fun onServiceLost(service: NsdServiceInfo) {
                Log.e(TAG, "service lost: " + service)
                activity.runOnUiThread {
                    onDeviceDiscoveredListener?.onDeviceLost(service)
                }
            }

            override fun onDiscoveryStopped(serviceType: String) {
                Log.i(TAG, "Discovery stopped: " + serviceType)
            }
        }
    }

    @Synchronized
    internal fun addServiceToResolve(service: NsdServiceInfo) {
        Log.d(TAG, "Add service to resolve queue: " + service + "... Please wait...")
        queue.add(service)
        // When a resolve is already running, the entry just waits; that resolve's listener pulls
        // it when it finishes.
        if (idle.get()) {
            proceedNextResolve()
        }
    }

    /**
     * Takes the next queued service, if any, and resolves it.
     */
    @Synchronized
    internal fun proceedNextResolve() {
        // poll returns null when the queue is empty; the scanner is then idle again.
        val nsdServiceToResolve = queue.poll()
        if (nsdServiceToResolve == null) {
            idle.set(true)
            return
        }
        if (nsdServiceToResolve is NsdServiceInfo) {
            // idle stays false until a poll finds the queue empty, so addServiceToResolve does not
            // start a second concurrent resolve.
            idle.set(false)
            if (this.isStarted()) {
                mResolveListener = createResolveListener()
                nsdManager.resolveService(nsdServiceToResolve as NsdServiceInfo, mResolveListener!!)
            } else {
                // After stop, entries are drained by recursion without resolving until poll
                // returns null and idle is set again.
                proceedNextResolve()
            }
        } else {
            Log.d(TAG, "unknown task in queue: " + nsdServiceToResolve)
        }
    }

    /**
     * Resolves one service directly, outside the queue and the started check, forwarding both
     * outcomes to the caller's listener on the UI thread.
     */
    fun resolveService(serviceInfo: NsdServiceInfo, listener: NsdManager.ResolveListener) {
        Log.d(TAG, "resolve service for: " + serviceInfo + "... Please wait...")
        nsdManager.resolveService(serviceInfo, object : NsdManager.ResolveListener {
            override fun onResolveFailed(service: NsdServiceInfo?, errorCode: Int) {
                activity.runOnUiThread {
                    listener.onResolveFailed(service, errorCode)
                }
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo?) {
                activity.runOnUiThread {
                    listener.onServiceResolved(serviceInfo)
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): NetworkDiscoveryScanner {
            // getSystemService may return null here, which is turned into a thrown Exception
            // instead of a scanner.
            val serviceManager = activity.getSystemService(Context.NSD_SERVICE) as NsdManager?
                    ?: throw Exception("NSD service not available. Cannot scan network")
            // Scanners built here use a fixed service type and resolveServices false, so found
            // services are reported without resolving.
            return NetworkDiscoveryScanner(activity, serviceManager, "_tapm2m._tcp.", false)
        }
    }

}
