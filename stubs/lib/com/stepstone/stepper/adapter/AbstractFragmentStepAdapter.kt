/*
 * Stand-in for the not-served library material-stepper (com.stepstone.stepper.adapter): the steps of a StepperLayout,
 * as fragments shown through the given FragmentManager.
 */
package com.stepstone.stepper.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.stepstone.stepper.Step
import com.stepstone.stepper.viewmodel.StepViewModel

abstract class AbstractFragmentStepAdapter(
    internal val fragmentManager: FragmentManager,
    protected val context: Context
) {
    /** A new step (a Fragment) for the position. */
    abstract fun createStep(position: Int): Step

    abstract fun getViewModel(position: Int): StepViewModel

    abstract fun getCount(): Int
}
