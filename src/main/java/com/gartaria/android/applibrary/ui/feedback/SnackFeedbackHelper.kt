package com.gartaria.android.applibrary.ui.feedback

import android.view.View
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.JvmStatic

/**
 * Helper for providing feedback to user via Snackar
 */
object SnackFeedbackHelper {
    /**
     * @param view the parent root view of the fragment / activity
     * @param message message to show as error
     */
    @JvmStatic
    fun show(view: View, message: CharSequence) {
        // LENGTH_LONG hides the bar by itself, so no dismiss action is added here.
        val snackBar =
            Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackBar.show()
    }

    /**
     * @param view the parent root view of the fragment / activity
     * @param restId string resource of the message to show as error
     */
    @JvmStatic
    fun show(view: View, restId: Int) {
        val snackBar =
            Snackbar.make(view, restId, Snackbar.LENGTH_LONG)
        snackBar.show()
    }

    /**
     * @param view the parent root view of the fragment / activity
     * @param message message to show as error
     */
    @JvmStatic
    fun showWithDismissBtn(view: View, message: CharSequence ) {
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed, so the dismiss action
        // below is what lets the user close it.
        val snackBar = Snackbar.make(
            view, message,
            Snackbar.LENGTH_INDEFINITE
        )
        // snackbar_text is the Material library's own message view id, hence the Material R import
        // rather than the app's R.
        val msgTextView = snackBar.view
            .findViewById<TextView>(R.id.snackbar_text)
        // Allow up to five lines so longer error messages are not cut short.
        msgTextView.maxLines = 5
        snackBar.setAction(com.gartaria.android.applibrary.R.string.dismiss) { snackBar.dismiss() }
        snackBar.show()
    }
    /**
     * @param view the parent root view of the fragment / activity
     * @param resId string resource of the message to show as error
     */
    @JvmStatic
    fun showWithDismissBtn(view: View, resId: Int ) {
        val snackBar = Snackbar.make(
            view, resId,
            Snackbar.LENGTH_INDEFINITE
        )
        val msgTextView = snackBar.view
            .findViewById<TextView>(R.id.snackbar_text)
        msgTextView.maxLines = 5
        snackBar.setAction(com.gartaria.android.applibrary.R.string.dismiss) { snackBar.dismiss() }
        snackBar.show()
    }

}
