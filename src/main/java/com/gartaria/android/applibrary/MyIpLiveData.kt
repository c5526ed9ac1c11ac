/*
 * Tracks the device IP address as LiveData of events that carry the new and the previous address.
 * It reads the address when it becomes active and again on each connectivity broadcast, which it
 * receives only between onActive and onInactive.
 */
package com.gartaria.android.applibrary

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.LiveData
import com.gartaria.android.core.util.NetworkUtility

class MyIpLiveData(private val context: Context) : LiveData<MyIpLiveData.Event>() {

    data class Event(var newIp: String?, var oldIp: String?)

    companion object {
        private const val TAG = "MyIpLiveData"
    }

    private val networkReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshCurrentIpIfNeeded()
        }
    }

    override fun onActive() {
        super.onActive()
        refreshCurrentIpIfNeeded()
        context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        super.onInactive()
        context.unregisterReceiver(networkReceiver)
    }

    private fun refreshCurrentIpIfNeeded(){
        try {
            // A failed lookup is treated as having no address, so it is reported as null.
            setIp(NetworkUtility.getCurrentIpAddress(context))
        } catch (e: Exception) {
            Log.w(TAG, "Cannot get ip address: ${e.message}" , e)
            setIp(null)

        }
    }

    private fun setIp(ip: String?) {
        // Emits only on change. If the stored newIp is A and the lookup returns B, the new value
        // is Event(B, A), while a repeated A emits nothing.
        if(value?.newIp != ip){
            value = Event(ip, value?.newIp)
        }
    }

}
