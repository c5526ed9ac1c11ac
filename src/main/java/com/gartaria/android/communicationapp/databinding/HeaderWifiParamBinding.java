/*
 * Gives typed access to the header_wifi_param title view and offers factories that create the
 * binding, either by inflating R.layout.header_wifi_param or by wrapping a view already inflated
 * from it. The concrete subclass supplies the title through the protected constructor.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

/**
 * Base for the header_wifi_param layout: the title above the WiFi parameters. It has no variables.
 */
public abstract class HeaderWifiParamBinding extends ViewDataBinding {
  /**
   * Final, and set once from the view the subclass located.
   */
  @NonNull
  public final android.widget.TextView tvHeaderWifiParamTitle;

  protected HeaderWifiParamBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView tvHeaderWifiParamTitle) {
    // _localFieldCount is passed through to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeaderWifiParamTitle = tvHeaderWifiParamTitle;
  }

  @NonNull
  public static HeaderWifiParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderWifiParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the view is added to root; either way the binding of the layout root
    // is returned.
    return DataBindingUtil.<HeaderWifiParamBinding>inflate(inflater, R.layout.header_wifi_param, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HeaderWifiParamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderWifiParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false for attach mean the view is returned detached, and the root
    // element's layout parameters are not applied against any parent.
    return DataBindingUtil.<HeaderWifiParamBinding>inflate(inflater, R.layout.header_wifi_param, null, false, bindingComponent);
  }

  public static HeaderWifiParamBinding bind(@NonNull View view) {
    // The view must come from header_wifi_param.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderWifiParamBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the plain ViewDataBinding that the base bind returns.
    return (HeaderWifiParamBinding)bind(bindingComponent, view, R.layout.header_wifi_param);
  }
}
