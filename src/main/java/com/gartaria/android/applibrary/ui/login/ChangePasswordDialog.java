/*
 * Shows a modal dialog asking for a new password for the given user, bound to a FormInfo model
 * through data binding. The positive button is wired after the dialog is shown, so an invalid
 * entry keeps the dialog open while a valid one goes to the listener and closes it. The model is
 * created lazily and kept while the fragment lives, and the binding is replaced each time the
 * dialog is built.
 */
package com.gartaria.android.applibrary.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.databinding.DialogChangePasswordBinding;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePasswordDialog extends DialogFragment {
    private final @NonNull String username;
    public interface OnLoginClicked {
        void onConnectClicked(ChangePasswordDialog.FormInfo formInfo);
    }

    @Nullable
    private OnLoginClicked mOnLoginClicked;

    @Nullable
    private FormInfo formInfo;

    @Nullable
    private DialogChangePasswordBinding mBinding;

    /**
     * This is an inner class so that isValid can reach the enclosing dialog's binding, and that
     * only works after onCreateDialog has inflated the layout.
     */
    public class FormInfo extends BaseObservable {
        public String password = "";
        public FormInfo() {
        }
        public FormInfo(String password) {
            this.password = password;
        }

        @Bindable
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
            notifyPropertyChanged(BR.password);
        }

        public boolean isValid() {
            // Asks the password field to run its own validators, and a false result keeps the
            // dialog open.
            return ((MaterialEditText)mBinding.getRoot().findViewById(R.id.tv_device_password)).validate();
        }
    }

    /**
     * The username is left empty, so the title is formatted with an empty name.
     */
    public ChangePasswordDialog() {
        username = "";
    }

    public ChangePasswordDialog(@NonNull String username) {
        this.username = username;
    }

    public ChangePasswordDialog setListener(@Nullable ChangePasswordDialog.OnLoginClicked mOnLoginClicked) {
        this.mOnLoginClicked = mOnLoginClicked;
        return this;
    }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Activity is null");
        }
        ChangePasswordDialog dialog = this;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);


        // No parent is passed because the alert dialog attaches the view itself.
        mBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_change_password, null, false);

        if (null == mBinding) {
            throw new InternalError("Cannot inflate layout with id " + R.layout.dialog_change_password);
        }

        mBinding.setModel(getFormInfo());

        View view = mBinding.getRoot();

        // The username fills the title's format argument. The positive button gets no listener
        // here, because one set through the builder would close the dialog on every click; the
        // real handler is attached later.
        builder.setCancelable(false)
                .setTitle(activity.getString(R.string.dialog_title_change_tap_password, username))
                .setView(view)
                .setPositiveButton(R.string.btn_change, null)
                .setNegativeButton(R.string.cancel, (dialog1, id) -> dialog.getDialog().cancel());
        AlertDialog alertDialog = builder.create();
        // The button exists only once the dialog is shown, so its click handler is replaced from
        // the show listener.
        alertDialog.setOnShowListener(dialog1 -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // If the form is invalid, the dialog stays open and the listener is not
            // called. A valid form is passed to the listener and the dialog is closed.
            if (dialog.getFormInfo().isValid()) {
                if (mOnLoginClicked != null) {
                    mOnLoginClicked.onConnectClicked(mBinding.getModel());
                }
                alertDialog.dismiss();
            }
        }));
        return alertDialog;
    }

    @NonNull
    public FormInfo getFormInfo() {
        // Lazy creation keeps the same model when the dialog is rebuilt, so typed text survives
        // the rebuild.
        if (formInfo == null) {
            formInfo = new FormInfo();
        }
        return formInfo;
    }
}
