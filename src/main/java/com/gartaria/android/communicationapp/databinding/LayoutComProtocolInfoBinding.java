/*
 * Binds the layout_com_protocol_info layout to a protocol adapter and a click listener. The
 * constructor takes the three TextViews already found in the inflated root and keeps them final.
 * The getters return whatever the protected fields hold, while the setters are abstract and left
 * to a concrete subclass. Every static factory funnels into DataBindingUtil.inflate or
 * ViewDataBinding.bind with that one layout id, and fills in DataBindingUtil's default component
 * when none is given.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter;

/**
 * Base of the communication protocol summary binding: the three named text views and the two
 * bindable variables, the protocol and the click listener.
 */
public abstract class LayoutComProtocolInfoBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Null until a value is stored; getProtocol returns it as is.
     */
    @Bindable
    protected ComProtocolBindingAdapter mProtocol;
    /**
     * Same pattern as mProtocol, read back by getOnClickListener.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;
    @NonNull
    public final android.widget.TextView tvErrorMessage;
    @NonNull
    public final android.widget.TextView tvProtocolText;
    @NonNull
    public final android.widget.TextView tvProtocolType;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the views are stored as passed, not
     * looked up in _root.
     */
    protected LayoutComProtocolInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvErrorMessage
        , android.widget.TextView tvProtocolText
        , android.widget.TextView tvProtocolType
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvErrorMessage = tvErrorMessage;
        this.tvProtocolText = tvProtocolText;
        this.tvProtocolType = tvProtocolType;
    }
    public abstract void setProtocol(@Nullable com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter Protocol);
    @Nullable
    public com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter getProtocol() {
        return mProtocol;
    }
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);
    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static LayoutComProtocolInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutComProtocolInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast to this type holds only if the layout's generated binding extends this class.
        return androidx.databinding.DataBindingUtil.<LayoutComProtocolInfoBinding>inflate(inflater, R.layout.layout_com_protocol_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutComProtocolInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutComProtocolInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the returned root view is detached and no parent
        // layout params are applied to it.
        return androidx.databinding.DataBindingUtil.<LayoutComProtocolInfoBinding>inflate(inflater, R.layout.layout_com_protocol_info, null, false, bindingComponent);
    }
    public static LayoutComProtocolInfoBinding bind(@NonNull View view) {
        // Uses the default component, like the parameterless inflate forms.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutComProtocolInfoBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Calls ViewDataBinding's static bind with the fixed layout id and casts the result.
        return (LayoutComProtocolInfoBinding)bind(bindingComponent, view, R.layout.layout_com_protocol_info);
    }
}
