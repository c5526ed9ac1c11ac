/*
 * Stand-in for the not-served library material-stepper (com.stepstone.stepper): a step that StepperLayout shows; it
 * must be a Fragment.
 */
package com.stepstone.stepper

interface Step {
    /** Null lets the stepper move on; an error keeps it on this step. */
    fun verifyStep(): VerificationError?

    /** Called each time the step is shown, once its view exists. */
    fun onSelected()

    fun onError(error: VerificationError)
}
