/*
 * Gives typed access to the views of the item_device_info layout. Callers get an instance in one
 * of two ways: inflating the layout through an inflate overload, or wrapping an already inflated
 * view with bind. Overloads without a DataBindingComponent pass DataBindingUtil's default one and
 * then delegate to the overload that takes it. The concrete subclass finds the four views and
 * hands them to the protected constructor, and code that fills the row reads these final fields
 * directly.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;

/**
 * Binding of item_device_info: the row, its title, value and edit button. No variables.
 */
public abstract class ItemDeviceInfoBinding extends ViewDataBinding {
  /**
   * Row container; ItemDeviceInfoBindingImpl passes slot 0 of its bindings array here, which is
   * the root view itself.
   */
  @NonNull
  public final LinearLayout deviceInfoContainer;

  @NonNull
  public final Button deviceInfoParam;

  @NonNull
  public final TextView deviceInfoTitle;

  @NonNull
  public final TextView deviceInfoValue;

  /**
   * Only stores the views found by the subclass; _localFieldCount is the number of observed
   * fields, and the subclass passes 0.
   */
  protected ItemDeviceInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout deviceInfoContainer, Button deviceInfoParam, TextView deviceInfoTitle, TextView deviceInfoValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceInfoContainer = deviceInfoContainer;
    this.deviceInfoParam = deviceInfoParam;
    this.deviceInfoTitle = deviceInfoTitle;
    this.deviceInfoValue = deviceInfoValue;
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return DataBindingUtil.<ItemDeviceInfoBinding>inflate(inflater, R.layout.item_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so layout parameters of the root element are not applied until the row
    // is added somewhere.
    return DataBindingUtil.<ItemDeviceInfoBinding>inflate(inflater, R.layout.item_device_info, null, false, component);
  }

  public static ItemDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view is the root of an item_device_info layout.
    return (ItemDeviceInfoBinding)bind(component, view, R.layout.item_device_info);
  }
}
