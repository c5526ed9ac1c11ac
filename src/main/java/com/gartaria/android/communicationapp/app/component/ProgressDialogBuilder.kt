/*
 * Shows a progress dialog while an Observable does its work on the io scheduler, and hands the
 * same stream back to the caller. Items reach the main thread, where each UIProgressState updates
 * the dialog. An error hides the bar, logs the error and shows its message with a warning icon.
 * Completion hides the bar and shows a check icon. Dismissing the dialog disposes its internal
 * subscription. The shorter overloads only supply a default spinner dialog and default texts.
 */
package com.gartaria.android.communicationapp.app.component

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.gartaria.android.communicationapp.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProgressDialogBuilder(context: Context) : ProgressDialog(context) {
    companion object {
        /**
         * dialogBuilder creates the dialog, and cb receives that dialog and returns the work
         * stream.
         */
        fun <T> show(context: Context, dialogBuilder: (Context) -> ProgressDialog, cb: (ProgressDialog) -> Observable<T>): Observable<T> {
            val dialog = dialogBuilder(context)
            // The dialog is shown before cb is called, so it is visible while cb builds the
            // stream.
            dialog.show()
            // autoConnect connects when the subscription below subscribes, and replay caches every
            // item, so a caller subscribing later gets the same items without the work running
            // twice.
            val observable = cb(dialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .replay()
                    .autoConnect()
            val subscription = observable
                    .subscribe({
                        // Other item types pass through untouched, and only non-null fields change
                        // the dialog, so UIProgressState(progress = 3) moves just the bar.
                        if (it is UIProgressState) {
                            if (it.progress != null)
                                dialog.setProgress(it.progress.toInt())
                            if (it.max != null)
                                dialog.max = it.max.toInt()
                            if (it.message != null)
                                dialog.setMessage(it.message)
                            if (it.title != null)
                                dialog.setTitle(it.title)
                            dialog.show()
                        }
                    },
                            {
                                // In both the error and completion paths, the positive button is
                                // relabelled to close.
                                var bar: ProgressBar? = dialog.findViewById(android.R.id.progress)
                                bar?.visibility = View.GONE
                                Log.w("DevicePreferenceFrgmt", it.message, it)
                                dialog?.setIcon(R.drawable.ic_warning_black_24dp)
                                dialog?.setMessage(it.message)
                                val button: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                button.setText(context.getString(R.string.close))
                                dialog?.show()
                            },
                            {
                                var bar: ProgressBar? = dialog.findViewById(android.R.id.progress)
                                bar?.visibility = View.GONE
                                // The message is left as last set.
                                dialog?.setIcon(R.drawable.ic_check_box_green_24dp)
                                val button: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                button.setText(context.getString(R.string.close))
                                dialog?.show()
                            })
            // This stops only the dialog updates; the caller's own subscription to the returned
            // observable is separate.
            dialog.setOnDismissListener { subscription.dispose() }
            return observable
        }

        /**
         * Builds an indeterminate spinner dialog from string resource ids, with a cancel button
         * that dismisses it.
         */
        fun <T> show(context: Context, title: Int, message: Int, cb: (ProgressDialog) -> Observable<T>): Observable<T>
            = show(context, {
                val dialog = ProgressDialog(it)
                dialog?.setTitle(title)
                dialog?.setMessage(context.getString(message))
                dialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                dialog?.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.cancel), {
                    dialog, i -> dialog?.dismiss()
                })
                dialog?.isIndeterminate = true
                dialog
            }, cb)

        fun show(context: Context, cb: (ProgressDialog) -> Observable<Any>): Observable<Any>
                = show(context, R.string.loading, R.string.please_wait, cb)

    }
}
