/*
 * Stand-in for the not-served library material-stepper (com.stepstone.stepper): why a step cannot be left yet.
 */
package com.stepstone.stepper

class VerificationError(val errorMessage: String?)
