/*
 * Declares the binding for the web-view layout. It exposes non-null fields for the retry button,
 * the custom web view and its progress bar, plus a bindable model that subclasses store through
 * setModel. Every static inflate and bind overload resolves to DataBindingUtil with the
 * fragment_webview layout. The shorter overloads fill in the default binding component. The
 * overloads without a parent return an unattached root, which the caller must add to a view
 * hierarchy.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.app.ui.device.fragment.WebViewMonitoringFragment;
import com.gartaria.android.device.webapp.GartaRiaWebView;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRetryLoadTargetApp;
    @NonNull
    public final GartaRiaWebView gartariaWebView;
    @NonNull
    public final ProgressBar progressBarWebview;

    /**
     * Stays null until a model is set. getModel returns whatever was last stored.
     */
    @Bindable
    protected WebViewMonitoringFragment.BindingModel mModel;

    protected FragmentWebviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button btnRetryLoadTargetApp, GartaRiaWebView gartariaWebView, ProgressBar progressBarWebview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetryLoadTargetApp = btnRetryLoadTargetApp;
        this.gartariaWebView = gartariaWebView;
        this.progressBarWebview = progressBarWebview;
    }

    public abstract void setModel(@Nullable WebViewMonitoringFragment.BindingModel model);

    @Nullable
    public WebViewMonitoringFragment.BindingModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The attachToRoot flag is passed through, so with a parent and true the root is added
        // immediately.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentWebviewBinding) DataBindingUtil.<FragmentWebviewBinding>inflate(inflater, com.gartaria.android.communicationapp.R.layout.fragment_webview, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (FragmentWebviewBinding) DataBindingUtil.<FragmentWebviewBinding>inflate(inflater, com.gartaria.android.communicationapp.R.layout.fragment_webview, null, false, component);
    }

    /**
     * Binds an already inflated view. The cast assumes that view came from fragment_webview.
     */
    public static FragmentWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (FragmentWebviewBinding)bind(component, view, com.gartaria.android.communicationapp.R.layout.fragment_webview);
    }
}
