/*
 * Shows an AlertDialog built from the reboot layout that a touch outside cannot dismiss, and keeps
 * a reference to it so cancel can close it later. show must run before cancel, because cancel uses
 * the dialog that show stored.
 */
package com.gartaria.android.communicationapp.app.ui.device.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.ui.bindingutil.EditDialog;
import com.gartaria.android.communicationapp.R;

public class TapRebootDialog implements EditDialog {

    @Nullable private AlertDialog dialog;

    private @NonNull
    final Context context;

    public TapRebootDialog(Context context) {
        this.context = context;
    }

    @Override
    public void show() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        builder.setView(inflater.inflate(R.layout.dialog_reboot_tap, null));
        // builder.show() both creates and displays the dialog; the result is kept for cancel.
        setDialog(builder.show());
        // Ignoring outside touches keeps the dialog open until cancel is called.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void cancel() {
        // The dialog is null until show has run.
        getDialog().cancel();
    }

    @Nullable
    public AlertDialog getDialog() {
        return dialog;
    }

    public void setDialog(@Nullable AlertDialog dialog) {
        this.dialog = dialog;
    }
}
