/*
 * Shows an icon-and-OK alert as soon as it is constructed, with the OK button optionally finishing
 * the hosting Activity.
 */
package com.gartaria.android.internal.applibrary.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.gartaria.android.internal.applibrary.R;

public class AlertDialog extends androidx.appcompat.app.AlertDialog {

  public AlertDialog(Context context) {
    super(context);
  }

  public AlertDialog(final Context context, String str, boolean error, final boolean finish) {
    super(context);
    String title;
    if (error) {
      title = "Error";
    } else {
      title = "Warning";
    }

    // The dialog that appears is this separately built instance, which shows itself; the instance
    // being constructed here stays unconfigured.
    new AlertDialog(context, title, str, error, finish);
  }

  public AlertDialog(final Context context, String sTitle, String sText, boolean error, final boolean finish) {
    super(context);

    setTitle(sTitle);
    setMessage(sText);

    if (error) {
      setIcon(android.R.drawable.ic_dialog_alert);
    } else {
      setIcon(android.R.drawable.ic_dialog_info);
    }


    // When finish is true, context must be an Activity, or the cast throws ClassCastException when
    // the button is clicked.
    setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.ok), new OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        if (finish) {
          ((Activity) context).finish();
        }
      }
    });
    // Shows itself during construction, so callers do not call show().
    show();
  }

}
