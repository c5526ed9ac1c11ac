/*
 * Exposes one device's configuration values and connection controls to the UI as LiveData.
 * Resource properties go through getResourceValue. It keeps one MutableLiveData per request
 * definition in resourceValues and starts a fetch only while that entry has no value.
 * fetchResourceValue runs the device request in viewModelScope and posts the response body into
 * that same entry, so existing observers see the result. Connection, login and protocol properties
 * read the device's state on every access instead of caching it. The registration flag is backed
 * by shared preferences under a key prefixed with preferenceKey.
 */
package com.gartaria.android.applibrary.tap.config

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.gartaria.android.applibrary.LiveDataSharedPreferences
import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.device.device.api.service.definition.DeviceService
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TapViewModel(
    application: Application,
    val tap: GartaRiaDevice,
    private val preferenceKey: String
) :
    AndroidViewModel(application) {
    companion object {
        const val TAG = "TapViewModel"
    }

    init {
        viewModelScope.launch {
        }
    }

    /**
     * Keys are request definitions. Each value is the MutableLiveData handed out for that
     * definition, and getOrCreateResourceEntry casts it back to its response type.
     */
    private val resourceValues = HashMap<TapRequestDefinition<*,Unit>, LiveData<*>>()
    private val tapSharedPreference =
        getApplication<Application>().applicationContext.getSharedPreferences(
            "com.gartaria.android.tappref",
            0
        )

    /**
     * The key is preferenceKey, a dot, then the registration suffix. For example, preferenceKey
     * "tap1" gives "tap1.iscloudregistered", so each device keeps its own flag in the shared file.
     */
    val isCloudRegistered : LiveDataSharedPreferences<Boolean> = LiveDataSharedPreferences(
        tapSharedPreference,
        "${preferenceKey}.${TAP_SHARED_PREFERENCE_KEY_IS_REGISTERED}",
        Boolean::class.java
    )

    /**
     * Each read goes through getResourceValue, so it returns the cached entry and fetches only
     * while that entry is still empty.
     */
    val appName: MutableLiveData<String>
        get() = getResourceValue(InterfaceService.R.getAppName)

    val appPath: MutableLiveData<String>
        get() = getResourceValue(InterfaceService.R.getAppPath)

    val configVersion: MutableLiveData<String>
        get() = getResourceValue(InterfaceService.R.getConfigVersion)

    val serialNumber: MutableLiveData<String>
        get() = getResourceValue(DeviceService.R.getSerialNumber)

    val productKey: MutableLiveData<String>
        get() = getResourceValue(InterfaceService.R.getProductKey)

    val firmwareVersion: MutableLiveData<String>
        get() = getResourceValue(DeviceService.R.getFirmwareVersion)

    /**
     * A new mapped LiveData is built on each read. It yields false only when the posted version is
     * exactly "0.0.0", and true for any other posted value.
     */
    val isConfigured: LiveData<Boolean>
        get() = Transformations.map(configVersion) { value ->
            value != "0.0.0"
        }

    val profileId : String?
        get() = tap.getAuthState().username

    /**
     * A null status from the device counts as DISCONNECTED, so isConnected is then false.
     */
    val connectionState: ConnectionState
        get() = tap.connectionStatus ?: ConnectionState.DISCONNECTED

    val isConnected: Boolean
        get() {
            return connectionState == ConnectionState.CONNECTED
        }

    fun <ResponseBodyType> getResourceValue(def:TapRequestDefinition<ResponseBodyType,Unit>): MutableLiveData<ResponseBodyType> {
        val resourceEntry = getOrCreateResourceEntry(def)
        // An entry whose fetch is still running or has failed stays null, so each read until a
        // value arrives starts another fetch.
        if (resourceEntry.value == null) {
            fetchResourceValue(def)
        }
        return resourceEntry
    }

    private fun <ResponseBodyType> getOrCreateResourceEntry(def:TapRequestDefinition<ResponseBodyType,Unit>): MutableLiveData<ResponseBodyType> {
        // The unchecked cast holds because this method is the only writer, and it always stores a
        // MutableLiveData of the definition's own response type.
        var resourceEntry : MutableLiveData<ResponseBodyType>? =
            resourceValues[def] as? MutableLiveData<ResponseBodyType>
        if (resourceEntry == null) {
            resourceEntry = MutableLiveData()
            resourceValues[def as TapRequestDefinition<*, Unit>] = resourceEntry
        }
        return resourceEntry
    }

    fun <ResponseBodyType> fetchResourceValue(def: TapRequestDefinition<ResponseBodyType,Unit>): MutableLiveData<ResponseBodyType> {
        val resourceEntry = getOrCreateResourceEntry(def)

        // The entry is returned at once, and the value arrives later through postValue, which may
        // be called from any thread.
        viewModelScope.launch {
            try {
                resourceEntry.postValue(tap.lwm2m.execute(def.resolveParameters(),true).body())
            } catch (e: Exception) {
                Log.w(TAG,"Fetch resource exception",e)
            }
        }
        return resourceEntry
    }

    fun reconnect() {
        Log.d(TAG,"reconnect()")
        // Nothing happens when already connected. Otherwise connect runs in a new IO-dispatcher
        // scope, which is not cancelled when the view model is cleared.
        if (!isConnected) {
            viewModelScope.launch {
                CoroutineScope(Dispatchers.IO).launch {
                    tap.connect()
                }
            }
        }
    }

    fun cancelReconnect() {
        Log.d(TAG,"reconnect()")
        viewModelScope.launch {
            // Disconnect is requested in a separate IO scope whether or not the device is
            // currently connected.
            CoroutineScope(Dispatchers.IO).launch {
                tap.disconnect()
            }
        }
    }

    val isLoggedIn: Boolean
        get() {
            // Being logged in requires a live connection as well as a logged-in auth state.
            if (isConnected) {
                if (tap.getAuthState().isLoggedIn) {
                    return true
                }
            }
            return false
        }

    val currentProtocolSummary: String
        get() = currentProtocol?.type?.toString() ?: "No protocol"

    var currentProtocol: ComProtocol?
        get() = tap.protocol
        set(comProtocol) {
            // Setting null is ignored, and so is any value while the client is null. The getter
            // reads tap.protocol, so a new value shows only after the device has switched.
            if (comProtocol != null) {
                tap.client?.useComProtocol(comProtocol.type)
            }
        }

    val comProtocols get() = tap.comProtocols

}
