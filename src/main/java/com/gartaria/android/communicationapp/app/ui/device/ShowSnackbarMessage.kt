/*
 * Callback for showing a short text message.
 */
package com.gartaria.android.communicationapp.app.ui.device

interface ShowSnackbarMessage {

    fun showSnackbarMessage(msg: String)
}
