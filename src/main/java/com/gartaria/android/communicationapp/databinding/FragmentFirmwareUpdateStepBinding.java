/*
 * Holds the firmware update step page's handles (an included progress-with-message layout and two
 * text views) and a model variable of type LoadingFragmentStep.BindingModel, plus factories for
 * R.layout.fragment_firmware_update_step. A subclass creates it through the protected constructor,
 * which also links the included binding to this one. setModel is left abstract, and getModel
 * returns whatever has been stored in mModel.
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

/**
 * Base binding for fragment_firmware_update_step. It exposes the two source buttons
 * and the StepChooseSourceFragment model. The concrete class implements setModel.
 */
public abstract class FragmentFirmwareUpdateStepBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.gartaria.android.communicationapp.databinding.ProgressBarWithMessageBinding progressLayout;
    /**
     * Handles are final and set once, from the views passed to the constructor.
     */
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView tvFirmwareUpdateStepTitle;
    // variables
    @Bindable
    protected com.gartaria.android.communicationapp.app.ui.device.LoadingFragmentStep.BindingModel mModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches. It is passed
     * unchanged to ViewDataBinding.
     */
    protected FragmentFirmwareUpdateStepBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.gartaria.android.communicationapp.databinding.ProgressBarWithMessageBinding progressLayout
        , android.widget.TextView textView4
        , android.widget.TextView tvFirmwareUpdateStepTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressLayout = progressLayout;
        // Makes this binding the container of the included binding; it has to follow the
        // assignment because it receives that field.
        setContainedBinding(this.progressLayout);
        this.textView4 = textView4;
        this.tvFirmwareUpdateStepTitle = tvFirmwareUpdateStepTitle;
    }
    /**
     * Implementations are expected to store the model in mModel, which getModel reads back.
     */
    public abstract void setModel(@Nullable com.gartaria.android.communicationapp.app.ui.device.LoadingFragmentStep.BindingModel Model);
    @Nullable
    public com.gartaria.android.communicationapp.app.ui.device.LoadingFragmentStep.BindingModel getModel() {
        // Null until something assigns mModel.
        return mModel;
    }

    /**
     * Overloads without a component argument use DataBindingUtil's default component.
     */
    @NonNull
    public static FragmentFirmwareUpdateStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFirmwareUpdateStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // When attachToRoot is true the inflated view is added to root, and the binding for the
        // layout's root view is returned.
        return (FragmentFirmwareUpdateStepBinding)androidx.databinding.DataBindingUtil.<FragmentFirmwareUpdateStepBinding>inflate(inflater, com.gartaria.android.communicationapp.R.layout.fragment_firmware_update_step, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFirmwareUpdateStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This form never attaches the view: the parent is null and attach is false.
     */
    @NonNull
    public static FragmentFirmwareUpdateStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // With a null parent, LayoutInflater does not apply the root element's layout parameters
        // against any parent.
        return (FragmentFirmwareUpdateStepBinding)androidx.databinding.DataBindingUtil.<FragmentFirmwareUpdateStepBinding>inflate(inflater, com.gartaria.android.communicationapp.R.layout.fragment_firmware_update_step, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentFirmwareUpdateStepBinding bind(@NonNull View view) {
        // The view must come from fragment_firmware_update_step.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFirmwareUpdateStepBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The base bind looks up the binding for this layout id; the cast narrows the plain
        // ViewDataBinding it returns.
        return (FragmentFirmwareUpdateStepBinding)bind(component, view, com.gartaria.android.communicationapp.R.layout.fragment_firmware_update_step);
    }
}
