/*
 * Shows a modal login dialog whose username, password, remember-me and auto-login fields are
 * data-bound to a FormInfo model. Pressing login hands the model to the listener, if one is set,
 * and the dialog closes, while cancel closes it by cancelling. The model keeps one rule between
 * its flags: turning auto-login on also turns remember-me on. The model is created lazily and
 * outlives rebuilds of the dialog.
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
import com.gartaria.android.applibrary.databinding.DialogGartariaLoginBinding;

public class TapLoginDialog extends DialogFragment {

    public interface OnLoginClicked {
        void onConnectClicked(FormInfo formInfo);
    }

    @Nullable
    private OnLoginClicked mOnLoginClicked;

    @Nullable
    private FormInfo formInfo;

    @Nullable
    private DialogGartariaLoginBinding mBinding;

    /**
     * Each setter notifies the binding of its own property so that views bound to it refresh.
     */
    public class FormInfo extends BaseObservable {
        public String username;
        public String password;
        public boolean rememberMe;
        public boolean autoLogin;

        public FormInfo(String username, String password, boolean rememberMe, boolean autoLogin) {
            this.username = username;
            this.password = password;
            this.rememberMe = rememberMe;
            this.autoLogin = autoLogin;
        }

        /**
         * Leaves both strings null and both flags false.
         */
        public FormInfo() {
        }

        @Bindable
        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
            notifyPropertyChanged(BR.username);

        }

        @Bindable
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
            notifyPropertyChanged(BR.password);
        }

        @Bindable
        public boolean isRememberMe() {
            return rememberMe;
        }

        public void setRememberMe(boolean rememberMe) {
            this.rememberMe = rememberMe;
            notifyPropertyChanged(BR.rememberMe);
        }

        @Bindable
        public boolean isAutoLogin() {
            return autoLogin;
        }

        /**
         * Auto-login implies remember-me. Starting from rememberMe false, setAutoLogin(true) first
         * sets rememberMe to true, then sets autoLogin, raising two notifications.
         * setAutoLogin(false) leaves rememberMe as it was.
         */
        public void setAutoLogin(boolean autoLogin) {
            if (autoLogin) {
                this.setRememberMe(true);
            }
            this.autoLogin = autoLogin;
            notifyPropertyChanged(BR.autoLogin);
        }
    }

    public TapLoginDialog setListener(@Nullable OnLoginClicked mOnLoginClicked) {
        this.mOnLoginClicked = mOnLoginClicked;
        return this;
    }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Activity is null");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // No parent is passed because the alert dialog attaches the view itself.
        mBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_gartaria_login, null, false);

        if (null == mBinding) {
            throw new InternalError("Cannot inflate layout with id " + R.layout.dialog_gartaria_login);
        }

        // The layout is bound to the shared model, which is the object the listener later
        // receives.
        mBinding.setModel(getFormInfo());

        View view = mBinding.getRoot();

        TapLoginDialog dialog = this;

        builder.setCancelable(false)
                .setTitle(R.string.login_dialog_title)
                .setView(view)
                .setPositiveButton(R.string.btn_login, (dialog1, id) -> {
                    if (mOnLoginClicked != null) {
                        mOnLoginClicked.onConnectClicked(mBinding.getModel());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog1, id) -> dialog.getDialog().cancel());
        return builder.create();
    }

    @NonNull
    public FormInfo getFormInfo() {
        // Lazy creation keeps entered values when the dialog is rebuilt on the same fragment
        // instance.
        if (formInfo == null) {
            formInfo = new FormInfo();
        }
        return formInfo;
    }


}
