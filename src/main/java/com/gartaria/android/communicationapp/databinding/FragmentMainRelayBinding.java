/*
 * Declares the relay screen binding: a toggle, a progress bar, a text view and two included
 * bindings, plus two bindable variables, a MyViewModel and a RelayActivityFragment.UiEvents. The
 * constructor stores the views and registers both includes as child bindings of this one.
 * Subclasses implement the two setters. The static inflate and bind methods create a binding for
 * the fragment_main_relay layout with the default or a given component.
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

public abstract class FragmentMainRelayBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ToggleButton actionToggleRelay;
    /**
     * The included layouts are exposed as binding objects rather than views, so callers reach
     * their variables and views through these fields.
     */
    @NonNull
    public final com.gartaria.android.communicationapp.databinding.LayoutComProtocolInfoBinding containerSourceProtocol;
    @NonNull
    public final com.gartaria.android.communicationapp.databinding.LayoutDeviceSummaryBinding containerTargetProtocol;
    @NonNull
    public final android.widget.ProgressBar progressBar3;
    @NonNull
    public final android.widget.TextView textView3;
    // variables
    @Bindable
    protected com.gartaria.android.communicationapp.app.ui.main.fragment.MyViewModel mViewmodel;
    /**
     * Both variables change only through the abstract setters; each getter returns the last value,
     * or null before any set.
     */
    @Bindable
    protected com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents mUievents;

    protected FragmentMainRelayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ToggleButton actionToggleRelay
        , com.gartaria.android.communicationapp.databinding.LayoutComProtocolInfoBinding containerSourceProtocol
        , com.gartaria.android.communicationapp.databinding.LayoutDeviceSummaryBinding containerTargetProtocol
        , android.widget.ProgressBar progressBar3
        , android.widget.TextView textView3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionToggleRelay = actionToggleRelay;
        this.containerSourceProtocol = containerSourceProtocol;
        // Each included binding is registered as a child right after it is assigned, before the
        // constructor returns.
        setContainedBinding(this.containerSourceProtocol);
        this.containerTargetProtocol = containerTargetProtocol;
        setContainedBinding(this.containerTargetProtocol);
        this.progressBar3 = progressBar3;
        this.textView3 = textView3;
    }
    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setViewmodel(@Nullable com.gartaria.android.communicationapp.app.ui.main.fragment.MyViewModel Viewmodel);
    @Nullable
    public com.gartaria.android.communicationapp.app.ui.main.fragment.MyViewModel getViewmodel() {
        return mViewmodel;
    }
    public abstract void setUievents(@Nullable com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents Uievents);
    @Nullable
    public com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents getUievents() {
        return mUievents;
    }

    @NonNull
    public static FragmentMainRelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainRelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // attachToRoot decides whether the inflated layout is added to root; the binding for the
        // new layout is returned either way.
        return (FragmentMainRelayBinding)androidx.databinding.DataBindingUtil.<FragmentMainRelayBinding>inflate(inflater, com.gartaria.android.communicationapp.R.layout.fragment_main_relay, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMainRelayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainRelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Inflates with no parent and without attaching the view anywhere.
        return (FragmentMainRelayBinding)androidx.databinding.DataBindingUtil.<FragmentMainRelayBinding>inflate(inflater, com.gartaria.android.communicationapp.R.layout.fragment_main_relay, null, false, component);
    }
    public static FragmentMainRelayBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainRelayBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The cast expects the view to have been inflated from fragment_main_relay.
        return (FragmentMainRelayBinding)bind(component, view, com.gartaria.android.communicationapp.R.layout.fragment_main_relay);
    }
}
