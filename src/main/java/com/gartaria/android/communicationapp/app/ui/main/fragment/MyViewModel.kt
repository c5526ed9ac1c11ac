/*
 * Backs the main screen with the current device, the relay service state and the phone's IP. Relay
 * state changes mutate the current RelayServiceInfoModel in place and then reassign the same value
 * so observers fire. `context`, `deviceEvents` and `relayController` must be assigned, and
 * setupRelayLiveDataIfNeeded called, before the relay methods are used.
 */
package com.gartaria.android.communicationapp.app.ui.main.fragment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartaria.android.applibrary.MyIpLiveData
import com.gartaria.android.applibrary.services.devicemanager.livedata.DeviceLiveData
import com.gartaria.android.applibrary.services.relay.RelayLiveData
import com.gartaria.android.applibrary.services.relay.RelayService
import com.gartaria.android.applibrary.services.relay.RelayServiceController
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.core.util.ServiceHelper
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.relay.RelayServiceInfoModel

class MyViewModel : ViewModel() {
  // Data
  private lateinit var deviceLiveData: MutableLiveData<GartaRiaDevice>
  private lateinit var relayLiveData: RelayLiveData
  private lateinit var ipLiveData: MyIpLiveData

  // Instances
  lateinit var context: Context
  lateinit var deviceEvents: DeviceLiveData
  lateinit var relayController: RelayServiceController

  /*
   * RELAY
   */

  fun isRelayStopped(): Boolean {
    // A null value, meaning no relay info yet, counts as not stopped.
    return relayLiveData.value?.state === RelayServiceInfoModel.State.STOPPED
  }

  fun relay(): LiveData<RelayServiceInfoModel> {
    return relayLiveData
  }

  /*
   * DEVICE
   */
  fun getDevice(): LiveData<GartaRiaDevice> {
    // Created lazily so that getDevice and setCurrentDevice share one instance, whichever runs
    // first.
    if (!::deviceLiveData.isInitialized) {
      deviceLiveData = MutableLiveData()
    }
    return deviceLiveData
  }

  /*
   * WIFI IP
   */
  fun phoneIp(): MyIpLiveData {
    if (!::ipLiveData.isInitialized) {
      // Needs `context` to be assigned first.
      ipLiveData = MyIpLiveData(context)
    }
    return ipLiveData
  }

  /**
   * Replaces the field on every call.
   */
  fun setupRelayLiveDataIfNeeded(relayLiveData: RelayLiveData) {
    this.relayLiveData = relayLiveData
  }

  fun setProtocolFactory(factory: ProtocolFactory<*>) {
    _setProtocolFactory(factory)
    // Re-emits the current value so that observers are notified.
    relayLiveData.value = relayLiveData.value // Notify changes
  }

  private fun _setProtocolFactory(factory: ProtocolFactory<*>) {
    this.relayLiveData.setProtocolFactory(factory)
  }

  fun setCurrentDevice(device: GartaRiaDevice?) {
    if(!::deviceLiveData.isInitialized) {
      deviceLiveData = MutableLiveData()
    }
    // Passes a null tag when the device is cleared.
    this.deviceEvents.setDeviceTag(device?.tag)
    this.deviceLiveData.value = device
  }

  fun getSourceProtocolFactory(): ProtocolFactory<*>? {
    return this.relayLiveData.sourceProtocolFactory
  }

  fun stopRelay() {
    // With no service running, the state is forced to STOPPED. With a running service, only
    // RUNNING moves to STOPPING and asks the controller to stop; other states stay as they are.
    if (!ServiceHelper.isServiceRunning(context, RelayService::class.java)) {
      relayLiveData.value?.state = RelayServiceInfoModel.State.STOPPED
    } else {
      if (this.relayLiveData.value?.state === RelayServiceInfoModel.State.RUNNING) {
        this.relayLiveData.value?.state =
          RelayServiceInfoModel.State.STOPPING
        this.relayController.stopForeground()
      }
    }
    // Re-emits in every branch.
    this.relayLiveData.value = relayLiveData.value

  }

  fun startRelay() {
    this.relayLiveData.value?.state = RelayServiceInfoModel.State.STARTING
    // Requires a current device; `!!` throws if none is set.
    this.relayController.startForeground(
      deviceLiveData.value!!,
      this.relayLiveData.sourceProtocolFactory
    )
    this.relayLiveData
      .value = this.relayLiveData.value

  }

  fun isLoading(): Boolean {
    // Returns false when there is no relay info.
    return this.relayLiveData.value?.isLoadingState() ?: false
  }

  fun setDevice(device: GartaRiaDevice?) {
    // Unlike setCurrentDevice, it neither creates the LiveData nor updates the deviceEvents tag.
    this.deviceLiveData.value = device
  }


}
