/*
 * Builds a non-cancelable confirmation dialog whose positive button finishes the given activity
 * and whose negative button only cancels the dialog. The builder method returns the configured
 * builder so callers can adjust it further, and create builds the dialog from it.
 */
package com.gartaria.android.applibrary.ui;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.gartaria.android.applibrary.R;

public class ConfirmExitDialog {

  public static AlertDialog.Builder builder(final Activity activity) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
    dialogBuilder
        .setMessage(R.string.dialog_message_confirm_exit)
        .setCancelable(false)
        .setPositiveButton(R.string.exit, (dialog, id) -> activity.finish())
        .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel());
    return dialogBuilder;
  }

  public static Dialog create(final Activity activity) {
    return builder(activity).create();
  }
}
