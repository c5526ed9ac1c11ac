/*
 * Callback for reacting when a step proceeds.
 */
package com.gartaria.android.communicationapp.app.ui.device

interface OnProceedListener {
    fun onProceed()
}
