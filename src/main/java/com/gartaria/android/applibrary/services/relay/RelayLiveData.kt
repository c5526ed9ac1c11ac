/*
 * Keeps relay service info as LiveData that observers can watch. On creation it seeds an initial
 * state and a local-server socket protocol factory. While it has observers, a broadcast receiver
 * turns result-command broadcasts into new values, and the service controller is asked for fresh
 * info. When the last observer leaves, the receiver is unregistered.
 */
package com.gartaria.android.applibrary.services.relay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.device.device.impl.ui.UIUtil
import com.gartaria.android.device.relay.RelayServiceInfoModel

class RelayLiveData(
    private val context: Context,
    private val serviceController: RelayServiceController
) : MutableLiveData<RelayServiceInfoModel>() {
    companion object {
        val TAG = "RelayLiveData"
    }

    lateinit var sourceProtocolFactory: ProtocolFactory<*>
    /**
     * Only the result-command action is handled; any other action that reaches this receiver is
     * ignored.
     */
    private val relayReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.gartaria.ics.service.result.command" -> {
                    if (intent.extras != null) {
                        val info =
                            intent.getParcelableExtra<RelayServiceInfoModel>("RelayInfo")
                        // postValue hands the value to the main thread, so updates from the
                        // receiver go through the same path as any other thread.
                        postValue(info)
                    }
                }
            }
        }
    }

    init {
        Log.v(TAG, "Init RelayLiveData")
        // This must come before setProtocolFactory, which dereferences value with !! and would
        // throw on null.
        setValue(RelayServiceInfoModel.createInitialState())
        val factory = SocketProtocolFactory.createLocalServer(context)
        setProtocolFactory(factory)
    }


    override fun onActive() {
        super.onActive()
        val filter = IntentFilter("com.gartaria.ics.service.result.command")
        filter.addAction(".error")
        // Registering here and unregistering in onInactive keeps the receiver live only while
        // someone observes.
        context.registerReceiver(relayReceiver, filter)
        // If the controller reports that the request could not be made, no broadcast will follow,
        // so the stopped state is published directly.
        val request = serviceController.requestInfos()
        if (!request) {
            // The current model is changed in place, falling back to a fresh initial state if it
            // is null, and then set again so that observers are told.
            val info = value ?: RelayServiceInfoModel.createInitialState()
            info.state = RelayServiceInfoModel.State.STOPPED
            info.sourceInfo.state = ConnectionState.DISCONNECTED
            setValue(info)
        }
    }

    override fun onInactive() {
        super.onInactive()
        context.unregisterReceiver(relayReceiver)
    }

    /**
     * Writes the factory type and description into the current value's sourceInfo without
     * notifying observers. It requires a non-null value.
     */
    fun setProtocolFactory(factory: ProtocolFactory<*>) {
        sourceProtocolFactory = factory
        value!!.sourceInfo.type = factory.type
        value!!.sourceInfo.description = UIUtil.protocolFactoryToDescription(factory)
    }
}
