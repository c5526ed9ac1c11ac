/*
 * Shows a modal dialog that collects an email address through a data-bound FormInfo model and
 * hands that model to a listener. Unlike the password dialog there is no validation: the send
 * button passes the model on and the dialog closes. The model is created lazily and reused, while
 * the binding is rebuilt each time the dialog is created.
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
import com.gartaria.android.applibrary.databinding.DialogRegisterTapBinding;

public class RegisterTapDialog extends DialogFragment {

    public interface OnRegisterClick {
        void onConnectClicked(RegisterTapDialog.FormInfo formInfo);
    }

    @Nullable
    private OnRegisterClick mOnLoginClicked;

    @Nullable
    private FormInfo formInfo;


    @Nullable
    private DialogRegisterTapBinding mBinding;

    public class FormInfo extends BaseObservable {
        /**
         * The email starts as an empty string when the no-argument constructor is used.
         */
        public String email = "";

        public FormInfo() {
        }

        public FormInfo(@NonNull String email) {
            this.email = email;
        }

        @Bindable
        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
            // This notifies bound views so that the field and the model stay in step.
            notifyPropertyChanged(BR.email);
        }
    }

    public RegisterTapDialog setListener(@Nullable RegisterTapDialog.OnRegisterClick mOnLoginClicked) {
        this.mOnLoginClicked = mOnLoginClicked;
        return this;
    }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Activity is null");
        }
        RegisterTapDialog dialog = this;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // No parent is passed because the alert dialog attaches the view itself.
        mBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_register_tap, null, false);

        if (null == mBinding) {
            throw new InternalError("Cannot inflate layout with id " + R.layout.dialog_register_tap);
        }

        mBinding.setModel(getFormInfo());

        View view = mBinding.getRoot();

        builder.setCancelable(false)
                .setTitle(R.string.dialog_title_register_tap)
                .setView(view)
                .setPositiveButton(R.string.btn_send, (dialog1, id) -> {
                    if (mOnLoginClicked != null) {
                        mOnLoginClicked.onConnectClicked(mBinding.getModel());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog1, id) -> dialog.getDialog().cancel());
        return builder.create();
    }

    @NonNull
    public FormInfo getFormInfo() {
        // Reused across rebuilds of the dialog, so a typed email survives them.
        if (formInfo == null) {
            formInfo = new FormInfo();
        }
        return formInfo;
    }
}
