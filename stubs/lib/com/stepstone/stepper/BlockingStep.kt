/*
 * Stand-in for the not-served library material-stepper (com.stepstone.stepper): a step that decides itself, through
 * the callback it is handed, when the stepper goes on, back or completes.
 */
package com.stepstone.stepper

interface BlockingStep : Step {
    fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?)

    fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?)

    fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?)
}
