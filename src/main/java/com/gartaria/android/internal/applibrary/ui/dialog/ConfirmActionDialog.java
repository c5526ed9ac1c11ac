/*
 * Confirmation dialog with a fluent API. Construction sets a warning icon and a Cancel negative
 * button that dismisses the dialog. The setters return this, so message, title and button calls
 * can be chained before show().
 */
package com.gartaria.android.internal.applibrary.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.gartaria.android.internal.applibrary.R;

public class ConfirmActionDialog extends androidx.appcompat.app.AlertDialog {

    public ConfirmActionDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setIcon(android.R.drawable.ic_dialog_alert);
        // Default negative button; setOnNegativeAction replaces it, because setButton on the same
        // slot overwrites the earlier one.
        setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    /**
     * Resolves the string resource and delegates to the String overload, so both forms set the
     * same positive button.
     */
    public ConfirmActionDialog setOnConfirmAction(int id, DialogInterface.OnClickListener listener) {
        return setOnConfirmAction(getContext().getString(id), listener);
    }

    public ConfirmActionDialog setOnConfirmAction(String id, DialogInterface.OnClickListener listener) {
        setButton(AlertDialog.BUTTON_POSITIVE, id, listener);
        return this;
    }

    /**
     * Resource-id form of the String overload below, resolved through the dialog's context.
     */
    public ConfirmActionDialog setOnNegativeAction(int id, DialogInterface.OnClickListener listener) {
        return setOnNegativeAction(getContext().getString(id), listener);
    }

    public ConfirmActionDialog setOnNegativeAction(String id, DialogInterface.OnClickListener listener) {
        setButton(AlertDialog.BUTTON_NEGATIVE, id, listener);
        return this;
    }

    /**
     * Overloads the inherited setter only to return this for chaining; the int form resolves the
     * resource through getContext().
     */
    public ConfirmActionDialog setMessage(int id) {
        super.setMessage(getContext().getString(id));
        return this;
    }

    public ConfirmActionDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    /**
     * Sets the title from a string resource and returns this so it can be chained with the other
     * setters.
     */
    public ConfirmActionDialog setDialogTitle(int id) {
        super.setTitle(getContext().getString(id));
        return this;
    }
}
