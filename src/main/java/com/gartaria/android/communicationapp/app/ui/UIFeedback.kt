/*
 * Shows error, success and info messages as snackbars on the root view of the given data binding.
 */
package com.gartaria.android.communicationapp.app.ui

import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import com.gartaria.android.applibrary.ui.feedback.SnackFeedbackHelper

open class UIFeedback(val binding: ViewDataBinding) {

    fun showError(@StringRes id: Int) {
        SnackFeedbackHelper.showWithDismissBtn(binding.root, id)
    }

    fun showError(message: String?) {
        // A null message shows nothing, so callers can pass optional texts directly.
        if (message != null) {
            SnackFeedbackHelper.showWithDismissBtn(binding.root, message)
        }
    }

    fun showSuccess(@StringRes message: Int) {
        SnackFeedbackHelper.showWithDismissBtn(binding.root, message)
    }

    fun showInfo(message: String) {
        // Info messages use plain show rather than showWithDismissBtn, which the other methods
        // use.
        SnackFeedbackHelper.show(binding.root, message)
    }

}
