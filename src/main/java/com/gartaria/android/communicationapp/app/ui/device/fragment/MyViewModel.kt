/*
 * Holds the serial Modbus settings screen's state: a loading flag, a stream of feedback events and
 * the device's current serial configuration. Reading enqueues an asynchronous request; a
 * successful reply is stored into the preferences (when set), published as the current
 * configuration and announced with a read event. Writing takes the settings from the preferences
 * and, on a background task, disconnects the target, applies them and reconnects, then posts a
 * write event. `tap` must be assigned before either call, and `setPreference` must be called first
 * if results are to be persisted or written.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gartaria.android.applibrary.ui.serialsettings.SerialSettingsPreferenceAdapter
import com.gartaria.android.device.device.api.service.builder.ICall
import com.gartaria.android.device.device.api.service.builder.ICallback
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.model.TargetSerialModbusProtocolConfiguration
import com.gartaria.android.device.device.impl.response.DeviceResponseError
import com.gartaria.android.device.device.impl.response.TapResponse
import com.gartaria.android.device.device.impl.response.UnexpectedResponseBodyException
import com.gartaria.android.internal.applibrary.utility.AsyncHelper

class MyViewModel : ViewModel() {
  companion object {
    const val EVENT_WRITE_SUCCESS = 1
    const val EVENT_READ_SUCCESS = 2
    const val EVENT_ERROR = 3
  }

  /**
   * Must be assigned before any read or write, since both go through its service.
   */
  lateinit var tap: GartaRiaDevice
  /**
   * When null, read results are not stored and writes are built from no preferences.
   */
  private var pref: SharedPreferences? = null
  private var _isLoading: MutableLiveData<Boolean> = MutableLiveData()
  /**
   * Each event's type is one of the EVENT_ constants.
   */
  private var _feedback: MutableLiveData<Event>
  private lateinit var uartSettings: MutableLiveData<TargetSerialModbusProtocolConfiguration>

  init {
    _isLoading.value = false
    _feedback = MutableLiveData()

  }

  fun initUartSettingsIfRequired(): LiveData<TargetSerialModbusProtocolConfiguration> {
    // Runs its body once; the nested readUartSettings call re-enters here but finds the field
    // already set, so it does not recurse.
    if (!::uartSettings.isInitialized) {
      uartSettings = MutableLiveData()
      readUartSettings()
    }
    return uartSettings
  }

  fun writeUartSettings() {
    initUartSettingsIfRequired()
    // Reads the settings to write from preferences
    val uartSettings = SerialSettingsPreferenceAdapter.fromPreferenceOrDefault(pref)
    _isLoading.value = true
    // The execute calls block, so they run off the main thread, and results are delivered with
    // postValue.
    AsyncHelper.executeInAsyncTask(object : Runnable {
      override fun run() {
        try {
          // Runs in a fixed order; a throwable from any step skips the remaining steps and goes to
          // setError, so the target may stay disconnected.
          tap.service.target.disconnect().execute().successful()
          tap.service.target.setSerialModbusConfiguration(uartSettings).execute().successful()
          tap.service.target.connect().execute().successful()
          // Only the event carries the written settings; the uartSettings LiveData keeps its last
          // read value.
          _feedback.postValue(Event(EVENT_WRITE_SUCCESS, uartSettings))
          _isLoading.postValue(false)
        } catch (err: Throwable) {
          Log.w("ConfigureUartFragment", err.message, err)
          setError(err)
        }
      }
    })
  }

  fun isLoading(): LiveData<Boolean> = _isLoading

  fun readUartSettings() {
    initUartSettingsIfRequired()
    _isLoading.value = true
    tap.service.target.getSerialModbusConfiguration().enqueue(object : ICallback<TargetSerialModbusProtocolConfiguration> {
      override fun onResponse(call: ICall<TargetSerialModbusProtocolConfiguration>, response: TapResponse<TargetSerialModbusProtocolConfiguration>) {
        // setValue is only allowed on the main thread, so this callback is expected there.
        _isLoading.value = false
        if (!response.isSuccessful) {
          setError(DeviceResponseError(response))
        } else {
          try {
            val configuration = response.body()
            Log.d("ConfigureUartFragment", "Read data: ${configuration}")
            // Preferences are updated before observers are notified, so a later write sends back
            // what was just read.
            pref?.run {
              SerialSettingsPreferenceAdapter.toPreference(this, configuration)
            }
            uartSettings.value = configuration
            _feedback.value = Event(EVENT_READ_SUCCESS, configuration)
          } catch (err: UnexpectedResponseBodyException) {
            setError(err)
          }
        }
      }

      override fun onFailure(call: ICall<TargetSerialModbusProtocolConfiguration>, throwable: Throwable) {
        Log.e("ConfigureUartFragment", throwable.message, throwable)
        setError(throwable)
      }
    })
  }

  /**
   * Uses postValue so that both the background task and the request callbacks can call it.
   */
  private fun setError(err: Throwable) {
    _isLoading.postValue(false)
    _feedback.postValue(Event(EVENT_ERROR, err))
  }

  val feedback: LiveData<Event> get() = _feedback
  fun setPreference(pref: SharedPreferences?) {
    this.pref = pref
  }


  /**
   * Payload is the configuration for read and write events, and the Throwable for EVENT_ERROR.
   */
  data class Event(
      val type: Int,
      val payload: Any? = null
  )

}
