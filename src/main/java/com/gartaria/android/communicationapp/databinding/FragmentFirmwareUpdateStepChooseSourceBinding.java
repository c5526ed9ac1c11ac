/*
 * Declares the bound buttons and the model slot for the firmware-update choose-source screen, plus
 * the static entry points that create a binding for it. The inflate overloads inflate the
 * fragment_firmware_update_step_choose_source layout through DataBindingUtil, with or without a
 * parent and with the default or a given component. The bind overloads attach to a view that is
 * already inflated. A concrete subclass supplies setModel and the view updates.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFirmwareUpdateStepChooseSourceBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton btnCheckOnline;
    /**
     * Both buttons are final and assigned once in the constructor, so callers can read them
     * directly from the binding.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton btnUseFileStorageFile;
    // variables
    @Bindable
    protected com.gartaria.android.communicationapp.app.ui.device.StepChooseSourceFragment.BindingModel mModel;

    /**
     * The local field count is passed on to ViewDataBinding as the number of observed values the
     * subclass may register.
     */
    protected FragmentFirmwareUpdateStepChooseSourceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton btnCheckOnline
        , com.google.android.material.button.MaterialButton btnUseFileStorageFile
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheckOnline = btnCheckOnline;
        this.btnUseFileStorageFile = btnUseFileStorageFile;
    }
    /**
     * getModel returns whatever the implementation last stored in mModel, which is null before any
     * set.
     */
    public abstract void setModel(@Nullable com.gartaria.android.communicationapp.app.ui.device.StepChooseSourceFragment.BindingModel Model);
    @Nullable
    public com.gartaria.android.communicationapp.app.ui.device.StepChooseSourceFragment.BindingModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentFirmwareUpdateStepChooseSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFirmwareUpdateStepChooseSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // With attachToRoot false, the new view is returned without being added to root.
        return (FragmentFirmwareUpdateStepChooseSourceBinding)androidx.databinding.DataBindingUtil.<FragmentFirmwareUpdateStepChooseSourceBinding>inflate(inflater, com.gartaria.android.communicationapp.R.layout.fragment_firmware_update_step_choose_source, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFirmwareUpdateStepChooseSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFirmwareUpdateStepChooseSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Inflates with no parent and without attaching the view anywhere.
        return (FragmentFirmwareUpdateStepChooseSourceBinding)androidx.databinding.DataBindingUtil.<FragmentFirmwareUpdateStepChooseSourceBinding>inflate(inflater, com.gartaria.android.communicationapp.R.layout.fragment_firmware_update_step_choose_source, null, false, component);
    }
    public static FragmentFirmwareUpdateStepChooseSourceBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFirmwareUpdateStepChooseSourceBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The view is expected to come from this layout, since the result is cast to this binding
        // type.
        return (FragmentFirmwareUpdateStepChooseSourceBinding)bind(component, view, com.gartaria.android.communicationapp.R.layout.fragment_firmware_update_step_choose_source);
    }
}
