package com.gartaria.android.communication.protocol.socket.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log

import com.gartaria.android.communication.client.impl.protocol.AbstractComProtocol
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.exception.AdapterNotAvailableException
import com.gartaria.android.communication.client.impl.protocol.exception.GartaRiaComException
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException
import com.gartaria.android.communication.protocol.socket.SocketProtocol
import com.gartaria.android.communication.protocol.socket.wifi.exceptions.APNotInRangeException
import com.gartaria.android.communication.protocol.socket.wifi.exceptions.CannotConfigureAccessPointException
import com.gartaria.android.communication.protocol.socket.wifi.exceptions.NotConnectedToAccessPointException
import com.gartaria.android.core.util.NetworkUtility

import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.ExecutionException

/**
 * WIFI protocol communication between the phone and the device is handled through a socket connection. In practice, the phone
 * must connect to the wifi network of the device to detect an IOT with a predefined IP address. Then a socket connection is opened.
 */
class WIFIProtocol(private val mWifiManager: WifiManager?, private val mConnectivityManager: ConnectivityManager, val address: InetSocketAddress) : AbstractComProtocol() {
    private var socketProtocol: SocketProtocol? = null
    private var mWifiConfiguration: WifiConfiguration? = null
    private var mPassword = ""
    val SSID: String?
        get() = if (mWifiConfiguration == null) null else sanitizeWifiSSID(mWifiConfiguration!!.SSID)

    private val isAccessPointInRange: Boolean
        private get() {
            val results = mWifiManager!!.scanResults
            // A null scan list is treated as an empty one.
            val nbResults = results?.size ?: 0
            for (i in 0 until nbResults) {
                val result = results!![i]
                val ssid = sanitizeWifiSSID(result.SSID)
                // When no configuration is set, SSID is null and no scan result matches.
                if (ssid == SSID) {
                    return true
                }
            }
            return false
        }

    fun isConnectedToAnyAccessPoint(): Boolean {
        // Any active network counts, whatever its transport.
        val activeNetwork = mConnectivityManager.activeNetworkInfo
        return activeNetwork?.isConnected ?: false
    }

    fun isConnectedToCurrentConfigAccessPoint(): Boolean {
        // Requires a configuration to be set.
        return isConnectedToAccessPoint(sanitizeWifiSSID(mWifiConfiguration!!.SSID))
    }

    /**
     * The password is read only when a configuration is built. Call this before setScanResult,
     * because changing it afterwards does not update the stored configuration.
     */
    fun setConfigurationPassword(password: String): WIFIProtocol {
        mPassword = password
        return this
    }

    fun setScanResult(result: ScanResult): WIFIProtocol {
        mWifiConfiguration = createConfiguration(result, mPassword)
        return this
    }

    @Throws(GartaRiaComException::class, ExecutionException::class, InterruptedException::class, Exception::class)
    override fun _connect() {
        Log.d(TAG, "Network connection...")
        if (mWifiManager == null) {
            throw AdapterNotAvailableException("Wifi is not available on this device")
        }
        // With a configuration set, the phone is switched to that network before the socket opens.
        // Without one, any active network is accepted as it is.
        if (mWifiConfiguration != null) {
            // Before creating the socket, we need to connect to the correct network
            connectToCurrentConfiguration()
            waitForAPConnection()
        } else {
            if (!isConnectedToAnyAccessPoint()) {
                throw NotConnectedToAccessPointException("You must be connected to a wifi network")
            }
        }
        // The socket wrapper is created once and reused by every later connect on this instance.
        if (socketProtocol == null) {
            socketProtocol = SocketProtocol(address)
            socketProtocol!!.configuration.sendTimeoutMillis = protocolConfiguration.sendTimeoutMillis
            socketProtocol!!.configuration.connectionTimeoutMillis = protocolConfiguration.connectionTimeoutMillis
            // The socket dropping its link drops this one
            socketProtocol!!.addOnConnectionStatusChangeListener { state, _ ->
                if (state == ConnectionState.DISCONNECTED && isConnected) connectionStatus = ConnectionState.DISCONNECTED
            }
        }
        socketProtocol!!.connect()
    }

    @Throws(TimeOutException::class, InterruptedException::class)
    private fun waitForAPConnection() {
        Log.d(TAG, "waitForAPConnection()")
        var timeElapsed = 0
        // Polls every DELAY (100 ms) and throws once the summed sleep exceeds
        // DEFAULT_CONNECTION_TIMEOUT, so it gives up after 151 sleeps (15100 ms). Time spent
        // inside the check itself is not counted, so the real wait can be longer.
        while (!isConnectedToCurrentConfigAccessPoint()) {
            Thread.sleep(DELAY.toLong())
            timeElapsed += DELAY
            if (timeElapsed > DEFAULT_CONNECTION_TIMEOUT) {
                Log.e(TAG, "Waiting for access point connection timed out!!")
                throw TimeOutException()
            }
        }
        Log.d(TAG, "Now connected to access point with SSID " + mWifiConfiguration!!.SSID)
    }

    @Throws(Exception::class)
    override fun write(message: ByteArray) {
        socketProtocol!!.write(message)
    }

    override fun sendAsync(responseMessage: ByteArray, event: ComProtocol.IOnEvent<ByteArray>) {
        throw Error("Not implemented yet")
    }

    override fun getType(): HostProtocol {
        return HostProtocol.WIFI
    }

    @Throws(IOException::class, Exception::class)
    override fun _disconnect() {
        Log.d(TAG, "Disconnecting...")
        if (socketProtocol != null) {
            socketProtocol!!.disconnect()
        }
        Log.d(TAG, "Disconnected!")
    }

    @Throws(CannotConfigureAccessPointException::class)
    private fun configureNewNetwork(): WifiConfiguration {
        Log.i(TAG, "Adding new network configuration: ")
        val networkId = mWifiManager!!.addNetwork(mWifiConfiguration)
        if (networkId < 0) {
            throw CannotConfigureAccessPointException(mWifiConfiguration!!)
        }
        Log.d(TAG, "connectToCurrentConfiguration() Added network id: $networkId")
        // The lookup matches on the raw, still-quoted SSID, which is the form createConfiguration
        // stores.
        val newConfig = getWifiConfigBySSID(mWifiConfiguration!!.SSID) ?: throw CannotConfigureAccessPointException(mWifiConfiguration!!)
        return newConfig
    }

    /**
     * Set the wifi configuration that will be used for the connection
     */
    fun setWifiConfiguration(conf: WifiConfiguration?): WIFIProtocol {
        Log.d(TAG, "setWifiConfiguration...")
        // Replacing the configuration first closes any open socket. Passing null only clears the
        // configuration.
        if (mWifiConfiguration != null) {
            disconnectIgnoreError()
            mWifiConfiguration = null
        }
        if (conf != null) {
            mWifiConfiguration = conf
            Log.d(TAG, "SetConf OK: " + conf.SSID + "/" + conf.BSSID)
        }
        return this
    }

    @Throws(Exception::class)
    override fun read(): ByteArray {
        return socketProtocol!!.read()
    }

    @Throws(APNotInRangeException::class, CannotConfigureAccessPointException::class)
    private fun connectToCurrentConfiguration() {
        Log.d(TAG, "connectToCurrentConfiguration() Connecting to network: " + mWifiConfiguration!!.SSID)
        if (isConnectedToCurrentConfigAccessPoint()) {
            Log.i(TAG, "Already connected to " + mWifiConfiguration!!.SSID + ". No need to reconnect")
            return
        }
        // A saved network with the same quoted SSID keeps its system-assigned networkId and is
        // updated with the current settings. Otherwise the configuration is added and then read back,
        // because the object passed to addNetwork does not carry the new id.
        val oldNetwork = getWifiConfigBySSID(mWifiConfiguration!!.SSID)
        if (oldNetwork == null) {
            mWifiConfiguration = configureNewNetwork()
        } else {
            mWifiConfiguration!!.networkId = oldNetwork.networkId
            // If the system refuses the update, the saved entry is used as it is.
            if (mWifiManager!!.updateNetwork(mWifiConfiguration) < 0) {
                mWifiConfiguration = oldNetwork
            }
        }
        // Reads only the latest cached scan results and does not start a new scan, so an access
        // point that was never scanned counts as out of range.
        if (isAccessPointInRange) {
            // Drops the current association first. Passing true to enableNetwork disables the
            // other saved networks, so the follow-up reconnect can only join this one.
            mWifiManager!!.disconnect()
            if (mWifiManager.enableNetwork(mWifiConfiguration!!.networkId, true)) {
                if (mWifiManager.reconnect()) {
                    Log.d(TAG, "connectToCurrentConfiguration() Connecting to network: " + mWifiConfiguration!!.SSID + " in progress...")
                } else {
                    Log.e(TAG, "Cannot auto reconnect to wifi network " + mWifiConfiguration)
                    throw CannotConfigureAccessPointException(mWifiConfiguration!!)
                }
            } else {
                Log.e(TAG, "Cannot auto enable wifi network " + mWifiConfiguration)
                throw CannotConfigureAccessPointException(mWifiConfiguration!!)
            }
        } else {
            throw APNotInRangeException(mWifiConfiguration!!)
        }
    }

    /**
     * Returns true if the wifi adapter is connected to a wifi network with the given SSID name.
     * It also take into account the fact that the host system could be in an access point mode.
     *
     * @param ssidTo the expected SSID
     * @return true if connected to that network
     */
    fun isConnectedToAccessPoint(ssidTo: String): Boolean {
        // Check if AP is enabled
        if (NetworkUtility.isAccessPointEnabled(mWifiManager)) {
            val ap = NetworkUtility.getWifiApState(mWifiManager)
            if (ap != null) {
                val ssidFrom = sanitizeWifiSSID(ap.SSID)
                if (ssidFrom == ssidTo) {
                    return true
                }
            }
        }

        // Otherwise compare with the SSID of the current wifi connection
        val wifiInfo = mWifiManager!!.connectionInfo
        if (mWifiManager.isWifiEnabled && wifiInfo != null) {
            val networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (networkInfo.isConnected) {
                val ssidFrom = sanitizeWifiSSID(wifiInfo.ssid)
                if (ssidFrom == ssidTo) {
                    return true
                } else {
                    Log.v(TAG, "Currently connected to '$ssidFrom' but expected '$ssidTo'")
                }
            } else {
                // Wifi not connected. Try to auto reconnect.
                mWifiManager.reconnect()
            }
        }
        return false
    }

    /**
     * Returns an instance of current network configuration (WifiConfiguration) based on an SSID name.
     *
     * @param ssid       the name of the network to search
     * @return           a WifiConfig object that can be used to set up or manage a network connection.
     */
    fun getWifiConfigBySSID(ssid: String): WifiConfiguration? {
        // List of network Configurations
        val configuredNetworks = mWifiManager!!.configuredNetworks
        if (configuredNetworks != null) {
            // Search for an specific network name
            for (config in configuredNetworks) {
                // Compares the stored form, which is normally quoted, so callers must pass the
                // quoted SSID.
                if (config.SSID != null && config.SSID == ssid) {
                    return config
                }
            }
        }
        return null
    }

    /**
     * Set the wifi configuration built from an SSID, a security type and a password.
     *
     * @param ssid           the network name
     * @param securityType   one of SecurityType OPEN, WPA, WEP.
     * @param pass           the password
     * @return               this protocol
     */
    fun setWifiConfiguration(ssid: String, securityType: String, pass: String?): WIFIProtocol {
        setWifiConfiguration(createConfiguration(ssid, securityType, pass))
        return this
    }

    interface SecurityType {
        companion object {
            val WPA = "WPA"
            val WEP = "WEP"
            val OPEN = "OPEN"
        }
    }

    override fun hashCode(): Int {
        var result: Int = if (mWifiConfiguration != null) { mWifiConfiguration!!.hashCode() } else { 0 }
        result = 31 * result + if (mPassword != null) mPassword.hashCode() else 0
        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as WIFIProtocol
        if (mWifiManager == that.mWifiManager) {
            if (mConnectivityManager == that.mConnectivityManager) {
                if (address == that.address) {
                    if (mWifiConfiguration == that.mWifiConfiguration) {
                        if (mPassword == that.mPassword) {
                            return socketProtocol == that.socketProtocol
                        }
                    }
                }
            }
        }
        return false
    }

    override fun toString(): String {
        return "WIFIProtocol{" + connectionStatus.toString() +
                ", mWifiConfiguration=" + (mWifiConfiguration?.SSID ?: "NONE") +
                ", socket ='" + socketProtocol + '}'.toString()
    }

    companion object {
        private const val DEFAULT_CONNECTION_RETRY = 0
        private const val DEFAULT_SEND_RETRY = 0
        private const val TAG = "WifiProtocol"
        private const val BUFFER_LENGTH = 1240
        private const val DELAY = 100

        // 3 seconds of timeout
        private const val DEFAULT_SEND_TIMEOUT = 3000L
        private const val DEFAULT_CONNECTION_TIMEOUT = 15000L
        private const val DEFAULT_SERVER_PORT = 2000
        /**
         * Android wifi manager may wrap the network SSID in double quotes.
         * We must remove them to be able to compare with our expected ssid.
         *
         * @param ssid the SSID as returned by Android
         * @return the SSID without surrounding quotes
         */
        @JvmStatic
        fun sanitizeWifiSSID(ssid: String): String {
            var ssidTo = ssid
            // Strips the quotes only when both ends are quoted, for example "\"Dev\"" becomes
            // "Dev". An unquoted SSID comes back unchanged, so scan results and quoted
            // configurations compare equal.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssidTo = ssid.substring(1, ssid.length - 1)
            }
            return ssidTo
        }

        /**
         * Returns an instance of proposed network configuration (WifiConfiguration) based on a scan result and password.
         *
         * @param result         the scanned access point
         * @param pass           string or hexadecimal data
         * @return               a WifiConfig object that can be used to set up or manage a network connection.
         */
        @JvmStatic
        fun createConfiguration(result: ScanResult, pass: String?): WifiConfiguration {
            val capabilities = result.capabilities
            var securityType = SecurityType.OPEN
            // WPA is tested before WEP, so any capability string containing "WPA" (for example
            // "[WPA2-PSK-CCMP]") maps to WPA. A string with neither maps to OPEN.
            if (capabilities.contains(SecurityType.WPA)) {
                securityType = SecurityType.WPA
            } else if (capabilities.contains(SecurityType.WEP)) {
                securityType = SecurityType.WEP
            }
            return createConfiguration(result.SSID, securityType, pass)
        }

        @JvmStatic
        @JvmOverloads
        fun fromIP(context: Context, deviceIp: String, port: Int = DEFAULT_SERVER_PORT): WIFIProtocol {
            val wifiManager = context.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectivityManager = context.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The device is reached on port DEFAULT_SERVER_PORT (2000) unless another is given.
            val address = InetSocketAddress(deviceIp, port)
            return WIFIProtocol(
                wifiManager,
                connectivityManager,
                address
            )
        }

        @JvmStatic
        fun createConfiguration(ssid: String, securityType: String, pass: String?): WifiConfiguration {
            val conf = WifiConfiguration()
            if (SecurityType.WPA == securityType) {
                // WPA
                conf.SSID = "\"$ssid\""
                if (pass != null) {
                    // Set up the Configuration object if it needs a password.
                    conf.preSharedKey = "\"$pass\""
                }
                // Lets the adapter probe for the network even when it does not broadcast its SSID.
                conf.hiddenSSID = true
                conf.status = WifiConfiguration.Status.ENABLED
                conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP)
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
            } else if (SecurityType.WEP == securityType) {
                // WEP/64-bit hex/ASCII
                conf.SSID = "\"$ssid\""
                if (pass != null) { // Set up the Configuration object if it needs a password.
                    // The WEP key always goes in slot 0, and slot 0 is also the transmit key.
                    conf.wepKeys[0] = if ((pass.length == 10 || pass.length == 26 || pass.length == 58) &&
                            pass.matches(Regex("[0-9A-Fa-f]+"))) pass else "\"$pass\""
                }
                conf.wepTxKeyIndex = 0
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
            } else { // Configure for an open network
                conf.SSID = "\"$ssid\""
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE) // No security allowed
            }

            return conf
        }


        /**
         * Setting the configuration here has no network effect until connect is called.
         */
        fun fromIP(
            context: Context,
            deviceIp: String,
            wifiConfig: WifiConfiguration): WIFIProtocol {
            val wifiProtocol = fromIP(
                context,
                deviceIp
            )
            wifiProtocol.setWifiConfiguration(wifiConfig)
            return wifiProtocol
        }
    }

    /**
     * These values go into the base protocol configuration, so the 15000 ms connection timeout
     * applies there as well as in waitForAPConnection.
     */
    init {
        protocolConfiguration.sendTimeoutMillis = DEFAULT_SEND_TIMEOUT
        protocolConfiguration.connectionTimeoutMillis = DEFAULT_CONNECTION_TIMEOUT
    }
}
