/*
 * Gives typed access to header_activity_wifi through static factories. Each inflate overload
 * routes to DataBindingUtil.inflate, and each bind overload routes to ViewDataBinding.bind, with
 * that layout id. Where no DataBindingComponent is passed, the default one is used.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;

/**
 * Binding of header_activity_wifi: no variables and no views of its own.
 */
public abstract class HeaderActivityWifiBinding extends ViewDataBinding {
  /**
   * Only forwards to the base class. The concrete subclass passes 0 local fields because it
   * observes nothing.
   */
  protected HeaderActivityWifiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the header is not attached.
   */
  @NonNull
  public static HeaderActivityWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderActivityWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<HeaderActivityWifiBinding>inflate(inflater, R.layout.header_activity_wifi, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root belongs to no view group.
   */
  @NonNull
  public static HeaderActivityWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<HeaderActivityWifiBinding>inflate(inflater, R.layout.header_activity_wifi, null, false, component);
  }

  /**
   * Wraps a view of this layout that already exists, using the default component.
   */
  public static HeaderActivityWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderActivityWifiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (HeaderActivityWifiBinding)bind(component, view, R.layout.header_activity_wifi);
  }
}
