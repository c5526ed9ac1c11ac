/*
 * Turns system connectivity broadcasts into LiveData of ConnectionModel values. The receiver is
 * registered in onActive and unregistered in onInactive, so broadcasts only arrive between those
 * calls. Each broadcast reads the network info extra and posts a model with the network type and a
 * connected flag.
 */
package com.gartaria.android.applibrary

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.net.NetworkInfo
import androidx.lifecycle.LiveData

class ConnectionLiveData(private val context: Context) : LiveData<ConnectionModel>() {

    private val networkReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.extras?.let {
                val networkInfo = it["networkInfo"] as NetworkInfo
                // A connected Wi-Fi or mobile network posts its type with true. Any other
                // connected type posts nothing, and a disconnected network posts type -1 with
                // false.
                if(networkInfo.isConnectedOrConnecting){
                    when(networkInfo.type){
                        ConnectivityManager.TYPE_WIFI -> postValue(ConnectionModel(ConnectivityManager.TYPE_WIFI, true))
                        ConnectivityManager.TYPE_MOBILE -> postValue(ConnectionModel(ConnectivityManager.TYPE_MOBILE, true))
                    }
                }else{
                    postValue(ConnectionModel(-1, false))
                }
            }
        }
    }

    override fun onActive() {
        super.onActive()
        context.registerReceiver(networkReceiver, IntentFilter(CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        super.onInactive()
        context.unregisterReceiver(networkReceiver)
    }

}
