/*
 * Runs the data-logging page for one connected device. A nested view model derives the start and
 * stop button visibility and an error value from three sources: the live log state, a
 * firmware-support flag and a startup error. onCreateView must run first, because it sets the
 * binding and the fields that later callbacks dereference with !!. onViewCreated then observes the
 * log to drive the chronometer, queries firmware support on a background coroutine, and adds the
 * option rows. The buttons hand off to the service controller, and onStart refreshes the option
 * values while the device is connected.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gartaria.android.applibrary.services.datalog.DataLogException
import com.gartaria.android.applibrary.services.datalog.DataLogInfoModel
import com.gartaria.android.applibrary.services.datalog.DataLogLiveData
import com.gartaria.android.applibrary.services.datalog.DataLogServiceController
import com.gartaria.android.applibrary.tap.config.TapConfigDefinition
import com.gartaria.android.applibrary.ui.device.info.DeviceInfoAdapter
import com.gartaria.android.applibrary.ui.device.info.DeviceInfoHeader
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.utility.ChronometerHelper
import com.gartaria.android.communicationapp.databinding.FragmentDeviceDataLoggingBinding
import com.gartaria.android.device.device.api.ConnectionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceDataLoggingFragment : AbstractDeviceFragment<FragmentDeviceDataLoggingBinding>() {

    private lateinit var rvInfos: RecyclerView

    private lateinit var mAdapter: DeviceInfoAdapter
    /**
     * Assigned in onCreateView and dereferenced with !! afterwards, so none of these may be used
     * before the view exists.
     */
    private var mChronometer: Chronometer? = null
    private var mController: DataLogServiceController? = null
    private var mProgressBar: ProgressBar? = null

    /**
     * Built directly in onCreateView and held only by the binding, so each new view gets a fresh
     * instance.
     */
    class ViewModel(
        val dataLog: DataLogLiveData,
    ) : androidx.lifecycle.ViewModel() {
        /**
         * Posted as null when the support query succeeds and as the wrapped exception when it
         * fails.
         */
        val initError = MutableLiveData<DataLogException>()
        /**
         * Set only on a successful query, so it stays null after a failure.
         */
        val isDataLogSupportedByFirmware = MutableLiveData<Boolean>()

        /**
         * switchMap re-subscribes to dataLog on every support change. A null flag counts as
         * unsupported, so with state STOPPED and a flag that is unset or false this yields false.
         */
        val showStartUploadBtn: LiveData<Boolean> = Transformations.switchMap(isDataLogSupportedByFirmware) { isSupported ->
            Transformations.map(dataLog) {
                it.state == DataLogInfoModel.State.STOPPED && isSupported == true
            }
        }

        /**
         * Mirror of the start button: visible in any state other than STOPPED, and only while
         * support is confirmed true.
         */
        val showStopUploadButton: LiveData<Boolean> = Transformations.switchMap(isDataLogSupportedByFirmware) { isSupported ->
            Transformations.map(dataLog) {
                it.state != DataLogInfoModel.State.STOPPED && isSupported == true
            }
        }

        /**
         * Emits once dataLog and initError hold a value, and the support flag too unless the
         * startup query failed and left it unset. Missing firmware support takes precedence, then
         * the live log's last error, then the startup error.
         */
        val error: LiveData<DataLogException?> = Transformations.switchMap(dataLog) {
            // The inner switch is rebuilt on every dataLog emission, so lastError is re-read each
            // time the log changes.
            Transformations.switchMap<DataLogException, DataLogException?>(initError) { initError ->
                if (initError != null && isDataLogSupportedByFirmware.value == null)
                    // One-shot holder whose value is fixed when the switch happens; a later change
                    // in the support flag does not update this branch.
                    MutableLiveData<DataLogException?>().apply { value = dataLog.value?.lastError ?: initError }
                else Transformations.map(isDataLogSupportedByFirmware) { isSupported ->
                    if (!isSupported)
                        DataLogException.notSupported()
                    else
                        dataLog.value?.lastError ?: initError
                }
            }
        }
    }

    /**
     * Throws if called before onCreateView has set the binding and its view model.
     */
    fun getViewModel() : ViewModel {
        return binding!!.viewModel!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_device_data_logging,
            container,
            false
        );
        binding!!.viewModel = ViewModel(
            dataLog = DataLogLiveData(activity)
        )
        // Lets binding expressions observe the view model's LiveData fields.
        binding!!.lifecycleOwner = this
        val root = binding!!.root

        rvInfos = root.findViewById(R.id.rv_datalog_options)
        mAdapter = DeviceInfoAdapter(context)

        val layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )

        rvInfos.layoutManager = layoutManager
        rvInfos.adapter = mAdapter


        mChronometer = root.findViewById(R.id.chronometer_service_running)
        // Kept stopped until a RUNNING state arrives through onDataLogInfoModelChanged.
        mChronometer!!.stop()

        mProgressBar = root.findViewById(R.id.progress_bar_data_logging)

        mController = DataLogServiceController(context)

        root.findViewById<FloatingActionButton>(R.id.btn_start_data_log)
            .setOnClickListener { startDataLog() }

        root.findViewById<FloatingActionButton>(R.id.btn_stop_data_log)
            .setOnClickListener { stopDataLog() }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, even
        // if the fragment survives.
        getViewModel().dataLog.observe(viewLifecycleOwner) {
            onDataLogInfoModelChanged(it)
        }
        checkDataLogAvailable()
        initOptions()
    }

    private fun checkDataLogAvailable() {
        // The request runs on the IO dispatcher. All results use postValue, because setting a
        // LiveData value off the main thread throws.
        getViewModel().viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = getDevice().service.datalog.getPacketCount().execute(true)
                // Status 161 is returned when the firmware does not support data logging
                getViewModel().isDataLogSupportedByFirmware.postValue(
                    response.status != 161u
                )
                // Posting null still gives initError a value, which the error chain needs before
                // it can emit.
                getViewModel().initError.postValue(null)
            } catch (e: Exception) {
                // The support flag is left unset here, which sends the error chain into its
                // startup-failure branch.
                getViewModel().initError.postValue(DataLogException.unkown(e))
            }
        }
    }

    private fun refreshValues() {
        Log.d(TAG, "refreshValues()")
        mAdapter.refreshAllSections()
    }

    private fun initOptions() {
        val activity = requireActivity()
        // Builds an options section with an empty subtitle. Each chained addConfigInfo registers
        // one config definition for the current device.
        DeviceInfoHeader(
            mAdapter,
            getString(R.string.options),
            ""
        )
            .addConfigInfo(
                TapConfigDefinition.Cloud.dataLogUploadPeriod,
                activity,
                getDevice(),
                null
            )
            .addConfigInfo(
                TapConfigDefinition.Mqtt.brokerHostname,
                activity,
                getDevice(),
                null
            )
            .addConfigInfo(
                TapConfigDefinition.Mqtt.brokerPort,
                activity,
                getDevice(),
                null
            )
            .addConfigInfo(TapConfigDefinition.Mqtt.username, activity, getDevice(), null)
            .addConfigInfo(TapConfigDefinition.DataLog.isRunning, activity, getDevice(), null)
    }

    private fun onDataLogInfoModelChanged(dataLogServiceInfo: DataLogInfoModel?) {
        // Null models are ignored. For RUNNING, the base is derived from the log's start time, so
        // the display shows how long logging has run, not how long the page has been open.
        dataLogServiceInfo?.let {
            if (it.state == DataLogInfoModel.State.RUNNING) {
                mChronometer!!.base = ChronometerHelper.getBaseFromStartTime(it.startTime)
                mChronometer!!.start()
            } else {
                mChronometer!!.stop()
            }
        }
    }

    private fun stopDataLog() {
        // Start and stop go through the controller; only the start call needs the device tag.
        mController!!.stop()
    }

    override fun onStart() {
        super.onStart()
        // Values are refreshed only while the device is connected.
        if (getDevice().isConnected) {
            refreshValues()
        }
    }

    private fun startDataLog() {
        mController!!.explicitUserStart(getDevice().tag)
    }

    companion object {
        private const val TAG = "DeviceDataLoggingFrag"
        /**
         * Stores the connection info under "DeviceConnectInfo". The cast throws ClassCastException
         * if the given object is not Parcelable.
         */
        fun newInstance(connectInfo: ConnectionInfo<*>): Fragment {
            return DeviceDataLoggingFragment().also {
                val b = Bundle()
                b.putParcelable("DeviceConnectInfo", connectInfo as Parcelable)
                it.arguments = b
            }
        }

        fun newInstance(mDeviceTag: String): DeviceDataLoggingFragment {
            // Delegates argument setup to the base factory and casts its result back to this type.
            return (AbstractDeviceFragment.newInstance(
                DeviceDataLoggingFragment(), mDeviceTag
            )) as DeviceDataLoggingFragment
        }
    }

    override fun getPageTitle(): Int {
        return R.string.page_title_data_logging
    }
}
