/*
 * Declares the typed view handles and the two bindable view models for the cloud-registration
 * fragment layout, plus static factories that inflate that layout or attach to a view that already
 * holds it. Each inflate and bind overload without a component argument falls back to
 * DataBindingUtil's default component and ends in DataBindingUtil with
 * R.layout.fragment_device_cloud_register. The getters only return the stored models, while the
 * setters are abstract; the concrete binding stores the model, marks it dirty and schedules a
 * rebind.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.gartaria.android.applibrary.tap.config.TapViewModel;
import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment;

/**
 * Base class of the data binding for the fragment_device_cloud_register layout
 */
public abstract class FragmentDeviceCloudRegisterBinding extends ViewDataBinding {

    /**
     * Cloud-register view model read by the layout expressions; it is written only through
     * setCloudRegisterModel, so the binding learns about changes.
     */
    @Bindable
    protected CloudRegisterTapFragment.ViewModel mCloudRegisterModel;

    @NonNull
    public final MaterialButton btnCloudRegisterRefresh;

    @NonNull
    public final MaterialButton btnCloudRegisterTap;

    @NonNull
    public final MaterialButton btnVisitTapCloudWebApp;

    @NonNull
    public final ImageView iconFail;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Tap view model whose isCloudRegistered value decides which registered or not-registered
     * section shows; it is written only through setTapViewModel.
     */
    @Bindable
    protected TapViewModel mTapViewModel;

    /**
     * Receives views that the concrete binding has already looked up from the inflated hierarchy,
     * so the public fields are never null after construction.
     */
    protected FragmentDeviceCloudRegisterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MaterialButton btnCloudRegisterRefresh, MaterialButton btnCloudRegisterTap, MaterialButton btnVisitTapCloudWebApp, ImageView iconFail, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCloudRegisterRefresh = btnCloudRegisterRefresh;
        this.btnCloudRegisterTap = btnCloudRegisterTap;
        this.btnVisitTapCloudWebApp = btnVisitTapCloudWebApp;
        this.iconFail = iconFail;
        this.progressBar = progressBar;
    }

    @Nullable
    public TapViewModel getTapViewModel() {
        return mTapViewModel;
    }

    /**
     * Implementations must mark the model dirty and request a rebind; assigning the field directly
     * would leave the views stale.
     */
    public abstract void setTapViewModel(@Nullable TapViewModel tapViewModel);

    @Nullable
    public CloudRegisterTapFragment.ViewModel getCloudRegisterModel() {
        return mCloudRegisterModel;
    }

    public abstract void setCloudRegisterModel(@Nullable CloudRegisterTapFragment.ViewModel cloudRegisterModel);

    @NonNull
    public static FragmentDeviceCloudRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDeviceCloudRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<FragmentDeviceCloudRegisterBinding>inflate(inflater, R.layout.fragment_device_cloud_register, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDeviceCloudRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so layout params from a container are
        // not applied.
        return inflate(inflater,  DataBindingUtil.getDefaultComponent());
        }

    @NonNull
    public static FragmentDeviceCloudRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<FragmentDeviceCloudRegisterBinding>inflate(inflater, R.layout.fragment_device_cloud_register, null, false, component);
        }

    /**
     * The view must be the root of a fragment_device_cloud_register layout, because the binding is
     * resolved from that layout id.
     */
    public static FragmentDeviceCloudRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDeviceCloudRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Cast is needed because the base bind method returns a general ViewDataBinding.
        return (FragmentDeviceCloudRegisterBinding)bind(component, view, R.layout.fragment_device_cloud_register);
    }

}
