/*
 * Declares the device header binding's view fields, its bindable DeviceInfoBinding and static
 * factories. The factories either inflate the header_activity_device layout or bind a view that is
 * already inflated. The subclass below supplies setDeviceInfo and the work that moves values into
 * the views.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.ui.device.DeviceInfoBinding;

public abstract class HeaderActivityDeviceBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button4;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvHeaderConnectionState;

  /**
   * Written only through setDeviceInfo; getDeviceInfo returns it as it is, which is null until a
   * value is set.
   */
  @Bindable
  protected DeviceInfoBinding mDeviceInfo;

  /**
   * _localFieldCount is the number of observable fields the subclass registers; the three views
   * come from its binding slots.
   */
  protected HeaderActivityDeviceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button4, ProgressBar progressBar, TextView tvHeaderConnectionState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button4 = button4;
    this.progressBar = progressBar;
    this.tvHeaderConnectionState = tvHeaderConnectionState;
  }

  public abstract void setDeviceInfo(@Nullable DeviceInfoBinding deviceInfo);

  @Nullable
  public DeviceInfoBinding getDeviceInfo() {
    return mDeviceInfo;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot false the result is not added to
   * root, and root only supplies layout parameters.
   */
  @NonNull
  public static HeaderActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (HeaderActivityDeviceBinding) DataBindingUtil.inflate(inflater, R.layout.header_activity_device, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the inflated root is detached and gets no layout parameters from a
    // container.
    return (HeaderActivityDeviceBinding) DataBindingUtil.inflate(inflater, R.layout.header_activity_device, null, false, component);
  }

  public static HeaderActivityDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderActivityDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view that was already inflated from header_activity_device, using the given
    // component.
    return (HeaderActivityDeviceBinding)bind(component, view, R.layout.header_activity_device);
  }
}
