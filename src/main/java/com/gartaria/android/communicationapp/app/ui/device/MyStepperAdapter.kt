/*
 * Gives the StepperLayout five steps in a fixed order: check, choose source, download, apply and
 * reboot, each with a short title. Every step fragment gets a Bundle that holds its position. Any
 * position outside 0..4 falls back to the check step and the "Check" title, and getCount keeps the
 * stepper within that range.
 */
package com.gartaria.android.communicationapp.app.ui.device

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.stepstone.stepper.Step
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter
import com.stepstone.stepper.viewmodel.StepViewModel

class MyStepperAdapter(fm: FragmentManager, context: Context) : AbstractFragmentStepAdapter(fm, context) {
    /**
     * Key under which each step's position is stored in its arguments.
     */
    private val CURRENT_STEP_POSITION_KEY = "step.currentPosition"

    override fun createStep(position: Int): Step {
        var step: DefaultFragmentStep
        when (position) {
            0 -> step = StepCheckTapCompatibleFragment()
            1 -> step = StepChooseSourceFragment()
            2 -> step = StepDownloadSourceFileFragment()
            3 -> step = StepApplyFirmwareUpdateFragment()
            4 -> step = StepRebootTapFragment()
            else -> step = StepCheckTapCompatibleFragment()
        }
        // The arguments are attached right after the fragment is created, before it is added.
        val b = Bundle()
        b.putInt(CURRENT_STEP_POSITION_KEY, position)
        step.arguments = b
        return step
    }

    override fun getViewModel(position: Int): StepViewModel {
        //override the StepViewModel methods in order to customize title, subtitle, etc...
        var title: String;


        when (position) {
            0 -> title = "Check"
            1 -> title = "Source"
            2 -> title = "Download"
            3 -> title = "Apply"
            4 -> title = "Restart"
            else -> title = "Check"
        }

        val builder = StepViewModel.Builder(context)
                .setTitle(title)
        return builder.create()
    }

    override fun getCount(): Int {
        // Must match the number of cases in createStep and getViewModel.
        return 5
    }
}
