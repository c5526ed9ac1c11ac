/*
 * Declares the binding type for the activity_device layout: its two view fields, the bindable
 * deviceInfo holder and the static ways to obtain one. Every inflate overload goes through
 * DataBindingUtil with R.layout.activity_device and falls back to the default DataBindingComponent
 * when none is passed. bind wraps a view that is already inflated. setDeviceInfo is left to the
 * subclass, while getDeviceInfo reads the shared mDeviceInfo field.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

/**
 * Base for the activity_device layout: the drawer and its navigation view, with the
 * device shown (deviceInfo), which no view binds.
 */
public abstract class ActivityDeviceBinding extends ViewDataBinding {
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerDeviceLayout;

  @NonNull
  public final com.google.android.material.navigation.NavigationView navViewDevice;

  /**
   * Written only through the subclass's setDeviceInfo and read by getDeviceInfo; null until
   * something is set.
   */
  @Bindable
  protected com.gartaria.android.applibrary.ui.device.DeviceInfoBinding mDeviceInfo;

  /**
   * Keeps the two views found in the layout as final fields; _localFieldCount is passed straight
   * to ViewDataBinding.
   */
  protected ActivityDeviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      androidx.drawerlayout.widget.DrawerLayout drawerDeviceLayout,
      com.google.android.material.navigation.NavigationView navViewDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerDeviceLayout = drawerDeviceLayout;
    this.navViewDevice = navViewDevice;
  }

  public abstract void setDeviceInfo(@Nullable com.gartaria.android.applibrary.ui.device.DeviceInfoBinding deviceInfo);

  @Nullable
  public com.gartaria.android.applibrary.ui.device.DeviceInfoBinding getDeviceInfo() {
    return mDeviceInfo;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so any adapters registered there apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityDeviceBinding>inflate(inflater, R.layout.activity_device, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Without a parent, the layout is inflated detached (null root, attachToRoot false), and the
    // caller must add the returned root view itself.
    return DataBindingUtil.<ActivityDeviceBinding>inflate(inflater, R.layout.activity_device, null, false, bindingComponent);
  }

  public static ActivityDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view that was inflated from activity_device, the layout id passed
    // to the lookup.
    return (ActivityDeviceBinding)bind(bindingComponent, view, R.layout.activity_device);
  }
}
