/*
 * Runs a step-by-step firmware update for one device that is read from the launching intent.
 * onCreate builds that device, a stepper whose adapter is given this activity, and a
 * FirmwareUpdater for the same device, which it exposes through FirmwareUpdateInteractionListener.
 * onProceed moves the stepper forward. Between onStart and onStop it listens on the default
 * EventBus and shows a cloud sign-in dialog when login is required. Finishing the stepper removes
 * the device from the default DeviceManager and opens the home screen as a new task.
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.androidisland.vita.VitaOwner
import com.androidisland.vita.getViewModel
import com.androidisland.vita.vita
import com.gartaria.android.applibrary.cloud.CloudUserViewModel
import com.gartaria.android.applibrary.tap.config.TapViewModel
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseActivity
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.CloudLoginRequiredEvent
import com.gartaria.android.communicationapp.app.core.FirmwareUpdater
import com.gartaria.android.communicationapp.app.ui.device.dialog.CloudLoginDialog
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FirmwareUpdateActivity : BaseActivity(), StepperLayout.StepperListener,
    FirmwareUpdateInteractionListener {
    private lateinit var mStepperLayout: StepperLayout

    /**
     * Assigned once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var tap: GartaRiaDevice
        private set

    /**
     * Reads _firmwareUpdater, which is set only at the end of onCreate, so this getter throws if
     * called before then.
     */
    override val firmwareUpdater: FirmwareUpdater
        get() {
            return _firmwareUpdater
        }

    private val tapViewModel: TapViewModel = vita.with(VitaOwner.Multiple(this)).getViewModel()
    private val cloudUserViewModel: CloudUserViewModel = vita.with(VitaOwner.Multiple(this)).getViewModel()

    lateinit var _firmwareUpdater: FirmwareUpdater

    override fun onProceed() {
        mStepperLayout.proceed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        tap = DeviceUtility.setupDeviceFromIntent(intent)
        setContentView(R.layout.tap_firmware_update)
        mStepperLayout = findViewById<View>(R.id.stepperLayout) as StepperLayout
        mStepperLayout.adapter =
            MyStepperAdapter(supportFragmentManager, this)
        mStepperLayout.setListener(this)

        // Built for the same device that the stepper's steps see through tap.
        _firmwareUpdater = FirmwareUpdater(tap)
    }


    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregisters before super.onStop, mirroring the registration in onStart, so no events
        // reach this activity after it stops.
        EventBus.getDefault().unregister(this);
        super.onStop()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {// Respond to the action bar's Up/Home button
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true

            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCompleted(completeButton: View) {
        // we don't want DeviceManager to own this device anymore
        cleanBeforeQuit()
        // CLEAR_TASK together with NEW_TASK empties the current task, so the home screen becomes
        // its root. The finish() call below then also closes this screen.
        BaseApplication.navigator.home()
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).also {
                startActivity(
                    it
                )
            }
        finish()
    }

    override fun onStepSelected(newStepPosition: Int) {

    }

    private val loginCallback = object : CloudLoginDialog.Callback {
        override fun onLoginSuccessful() {
        }

        // Only the cancel path dismisses the dialog here; the success and error callbacks do
        // nothing.
        override fun onLoginCancel(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onLoginError(error: java.lang.Exception) {
        }
    }

    /**
     * Runs on the main thread so the sign-in dialog is shown from the UI thread. Events arrive
     * only while registered, from onStart until onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloudLoginRequiredEvent?) {
        showCloudSignIn(this.loginCallback)
    }

    override fun onError(verificationError: VerificationError) {
        // Shows the failed step's verification message as a short toast without advancing.
        Toast.makeText(this, verificationError.errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * A return request from a step is handled exactly like the system back button.
     */
    override fun onReturn() {
        onBackPressed()
    }

    private fun cleanBeforeQuit() {
        // Removes the device from the default DeviceManager so it is no longer held there once
        // this screen closes.
        DeviceManager.getDefaultInstance().also {
            it.remove(tap)
        }
    }
}
