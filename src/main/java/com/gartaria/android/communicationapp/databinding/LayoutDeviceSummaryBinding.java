/*
 * Declares the views and variables of the layout_device_summary layout. It keeps a
 * DeviceInfoBinding and a click listener as bindable fields whose setters are left abstract,
 * exposes four of the layout's views as public final fields, and offers static inflate and bind
 * factories that go through DataBindingUtil with either a given or the default
 * DataBindingComponent.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import com.gartaria.android.applibrary.ui.device.DeviceInfoBinding;
import com.gartaria.android.communicationapp.R;

public abstract class LayoutDeviceSummaryBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Protected so the subclass setters write the same fields these getters read.
     */
    @Bindable
    protected DeviceInfoBinding mDeviceInfo;
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;
    @NonNull
    public final com.gartaria.android.applibrary.ui.protocol.ConnectionStateTextView tvConnectionState;
    @NonNull
    public final android.widget.TextView tvModuleName;
    @NonNull
    public final android.widget.TextView tvProtocolInfo;
    @NonNull
    public final android.widget.TextView tvSerialNumber;

    /**
     * Receives the views the subclass has already pulled out of the inflated hierarchy;
     * _localFieldCount tells the base class how many objects may be observed.
     */
    protected LayoutDeviceSummaryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.gartaria.android.applibrary.ui.protocol.ConnectionStateTextView tvConnectionState
        , android.widget.TextView tvModuleName
        , android.widget.TextView tvProtocolInfo
        , android.widget.TextView tvSerialNumber
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvConnectionState = tvConnectionState;
        this.tvModuleName = tvModuleName;
        this.tvProtocolInfo = tvProtocolInfo;
        this.tvSerialNumber = tvSerialNumber;
    }
    /**
     * The implementing class stores the value, observes it for property changes and schedules a
     * rebind.
     */
    public abstract void setDeviceInfo(@Nullable com.gartaria.android.applibrary.ui.device.DeviceInfoBinding DeviceInfo);
    @Nullable
    public com.gartaria.android.applibrary.ui.device.DeviceInfoBinding getDeviceInfo() {
        return mDeviceInfo;
    }
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);
    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static LayoutDeviceSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDeviceSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding created for it.
        return androidx.databinding.DataBindingUtil.<LayoutDeviceSummaryBinding>inflate(inflater, R.layout.layout_device_summary, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutDeviceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout is inflated detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDeviceSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<LayoutDeviceSummaryBinding>inflate(inflater, R.layout.layout_device_summary, null, false, bindingComponent);
    }
    /**
     * Wraps a view that was already inflated from layout_device_summary.
     */
    public static LayoutDeviceSummaryBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutDeviceSummaryBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the view coming from layout_device_summary, since bind looks up the
        // binding by that layout id.
        return (LayoutDeviceSummaryBinding)bind(bindingComponent, view, R.layout.layout_device_summary);
    }
}
