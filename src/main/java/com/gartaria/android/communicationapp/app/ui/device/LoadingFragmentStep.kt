/*
 * Base class for stepper steps that run a long task reported as a stream of UIProgressState, show
 * its progress or error through a bindable model, and hold the stepper's Next button until the
 * task finishes. A subclass passes its task to onRunStep, which subscribes to it. Each emission
 * updates the model, an error goes to onError(Throwable), and completion goes to onStepSuccessful,
 * which sets hasComplete and enables Next. verifyStep reads the model error and hasComplete.
 * binding is lateinit, so onCreateView must run before any of these.
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.component.UIProgressState
import com.gartaria.android.communicationapp.databinding.FragmentFirmwareUpdateStepBinding
import com.gartaria.android.device.device.api.exception.UnknownDeviceException
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

abstract class LoadingFragmentStep : DefaultFragmentStep(), BlockingStep {

    companion object {
        val TAG: String = "LoadingFragmentStep"
    }

    /**
     * Set to true by onStepSuccessful and by proceed, and never reset in this class. It decides
     * the Next button's starting state and whether verifyStep passes.
     */
    protected var hasComplete : Boolean = false
    lateinit var binding: FragmentFirmwareUpdateStepBinding

    private var progressObservable: Observable<UIProgressState>? = null
    private var progressSubscription: Disposable? = null

    var verificationError : VerificationError? = null

    /**
     * A stored error takes precedence over unfinished work, so null is returned only when there is
     * no error and hasComplete is true.
     */
    override fun verifyStep(): VerificationError? {
        if(binding.model?.error != null) return VerificationError(binding.model?.error!!.message)
        if(!hasComplete) return VerificationError("Still working...")
        return null
    }

    override fun onError(error: VerificationError) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_firmware_update_step, container, false)
        // The retry button calls onSelected, which here only clears the error. Subclasses that
        // override onSelected to start their task again turn retry into a rerun.
        binding.model = BindingModel(View.OnClickListener {
            onSelected()
        })
        // The stepper is in the activity's layout, not in this fragment's view
        val stepperLayout = activity?.findViewById<StepperLayout>(R.id.stepperLayout)
        // Setting Next from hasComplete means that a view recreated for a step that has already
        // finished keeps Next enabled.
        stepperLayout?.setNextButtonEnabled(hasComplete)
        return binding.root
    }

    /**
     * Rethrows UnknownDeviceException as an InternalError that carries the same message.
     */
    @Throws(InternalError::class)
    fun setupDeviceOrInternalError(): GartaRiaDevice {
        try{
            return DeviceUtility.setupDeviceFromBundle(arguments)
        } catch(e : UnknownDeviceException){
            throw InternalError(e.message)
        }
    }

    /**
     * Turns a string resource into a VerificationError and passes it to the
     * onError(VerificationError) override above.
     */
    fun onError(msgId:Int) {
        onError(VerificationError(getString(msgId)));
    }

    fun onStepSuccessful() {
        hasComplete = true
        // The bindable fields do not notify on their own, so notifyChange is needed to refresh the
        // bound views.
        this.binding.model?.loading = false
        this.binding.model?.notifyChange()
        val stepperLayout = activity?.findViewById<StepperLayout>(R.id.stepperLayout)
        stepperLayout?.setNextButtonEnabled(true)
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        // Disposing before going back stops further progress callbacks into this step's model.
        progressSubscription?.dispose()
        callback?.goToPrevStep()
    }

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        callback?.goToNextStep()
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
        callback?.complete()
    }

    /**
     * Returns the same observable it was given, and sets loading before subscribing so the loading
     * state shows before the first emission.
     */
    fun onRunStep(progressObservable: Observable<UIProgressState>):  Observable<UIProgressState> {
        this.progressObservable = progressObservable
        binding.model?.loading = true
        progressSubscription = this.progressObservable?.subscribe(
                Consumer<UIProgressState> { progressState: UIProgressState?  ->
                    binding.model?.progress = progressState
                    binding.model?.notifyChange()
                },
                Consumer<Throwable> {
                    // Loading is cleared before onError so that the view switches from the loading
                    // state to the error state.
                    binding.model?.loading = false
                    onError(it)
                },
                Action{
                    onStepSuccessful()
                })

        return progressObservable
    }

    /**
     * Keeps the throwable in the model until onSelected clears it. verifyStep keeps failing while
     * it is there. This method is open so subclasses can add to the handling.
     */
    open fun onError(it: Throwable) {
        Log.w(TAG, it.message,it)
        verificationError = VerificationError(it.message)
        binding.model?.error = it
        Log.d(TAG, "ERROR MESSAGE => "+ it.message)
        // Clears the current progress message, if there is a progress object, so its text is not
        // shown next to the error.
        binding.model?.progress?.message = ""
        binding.model?.notifyChange()
    }

    override fun onSelected() {
        binding.model?.error = null
    }

    class BindingModel(val onRetry : View.OnClickListener): BaseObservable() {
        @get:Bindable
        var error : Throwable? = null
        @get:Bindable
        var loading = false
        @get:Bindable
        var progress : UIProgressState? = null
        @get:Bindable
        var title : String = ""
        @get:Bindable
        var description : String = ""
        fun addMessage(message: String) {
            // Adds the message after a blank line, for example "A" plus "B" gives "A\n\nB". If the
            // description is empty, the result starts with two newlines.
            description = "$description\n\n$message"
        }
    }

    override fun proceed() {
        // Marks the step complete before delegating, so verifyStep passes once the step proceeds.
        hasComplete = true
        super.proceed()
    }

    override fun onDestroyView() {
        // Disposes only a live subscription, so the view is not updated after it is destroyed.
        if (progressSubscription != null && !progressSubscription!!.isDisposed) {
            progressSubscription?.dispose()
        }
        super.onDestroyView()
    }
}
