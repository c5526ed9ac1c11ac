/*
 * Stand-in for the not-served library material-stepper (com.stepstone.stepper): a vertical layout that shows the
 * current step's title, its fragment and Back / Next buttons (Next reads Complete on the last step). Next verifies the
 * step first: an error goes to the step and to the listener; a BlockingStep is handed the callback and decides when to
 * go on or complete. Back on the first step returns. The layout needs an id: it is the container of the steps'
 * fragments, so a step restored after a configuration change finds it; setting the adapter starts again at step 0.
 */
package com.stepstone.stepper

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter

class StepperLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface StepperListener {
        fun onCompleted(completeButton: View)

        fun onError(verificationError: VerificationError)

        fun onStepSelected(newStepPosition: Int)

        fun onReturn()
    }

    inner class OnNextClickedCallback {
        fun goToNextStep() {
            select(position + 1)
        }
    }

    inner class OnBackClickedCallback {
        fun goToPrevStep() {
            if (position == 0) listener?.onReturn() else select(position - 1)
        }
    }

    inner class OnCompleteClickedCallback {
        fun complete() {
            listener?.onCompleted(nextButton)
        }
    }

    private val title = TextView(context)
    private val backButton = Button(context).apply { text = "Back" }
    private val nextButton = Button(context).apply { text = "Next" }
    private val buttons = LinearLayout(context)
    private var listener: StepperListener? = null
    private var position = 0
    private var step: Step? = null

    var adapter: AbstractFragmentStepAdapter? = null
        set(value) {
            field = value
            // A step is selected once its view exists.
            value?.fragmentManager?.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                        if (f !== step) return
                        step?.onSelected()
                        listener?.onStepSelected(position)
                    }
                }, false)
            select(0)
        }

    init {
        orientation = VERTICAL
        addView(title)
        buttons.addView(backButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(nextButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(buttons)
        backButton.setOnClickListener { back() }
        nextButton.setOnClickListener { proceed() }
    }

    fun setListener(listener: StepperListener) {
        this.listener = listener
    }

    fun setNextButtonEnabled(enabled: Boolean) {
        nextButton.isEnabled = enabled
    }

    /** As a click on Next (Complete on the last step). */
    fun proceed() {
        val step = step ?: return
        val error = step.verifyStep()
        if (error != null) {
            step.onError(error)
            listener?.onError(error)
        } else if (position == adapter!!.getCount() - 1) {
            val callback = OnCompleteClickedCallback()
            if (step is BlockingStep) step.onCompleteClicked(callback) else callback.complete()
        } else {
            val callback = OnNextClickedCallback()
            if (step is BlockingStep) step.onNextClicked(callback) else callback.goToNextStep()
        }
    }

    private fun back() {
        val step = step
        val callback = OnBackClickedCallback()
        if (step is BlockingStep) step.onBackClicked(callback) else callback.goToPrevStep()
    }

    private fun select(newPosition: Int) {
        val adapter = adapter ?: return
        position = newPosition
        step = adapter.createStep(newPosition)
        adapter.fragmentManager.beginTransaction().replace(id, step as Fragment).commit()
        title.text = adapter.getViewModel(newPosition).title
        nextButton.text = if (newPosition == adapter.getCount() - 1) "Complete" else "Next"
        nextButton.isEnabled = true
    }

    /** A step's view goes between the title and the buttons, and takes the room left. */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child === title || child === buttons) super.addView(child, index, params)
        else super.addView(child, childCount - 1, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
