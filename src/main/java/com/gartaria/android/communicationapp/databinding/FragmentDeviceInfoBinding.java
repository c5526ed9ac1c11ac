/*
 * Declares the typed view-binding handle for the fragment_device_info layout. It exposes the
 * RecyclerView and the SwipeRefreshLayout around it. It also holds a DeviceInfoBinding variable
 * that the concrete subclass sets through setDeviceInfo. Instances come from the static inflate or
 * bind factories, which all resolve R.layout.fragment_device_info through DataBindingUtil.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartaria.android.applibrary.ui.device.DeviceInfoBinding;
import com.gartaria.android.communicationapp.R;

public abstract class FragmentDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDeviceInfo;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshDeviceInfo;

  /**
   * Read by getDeviceInfo as stored; it stays null until the subclass's setDeviceInfo writes it.
   */
  @Bindable
  protected DeviceInfoBinding mDeviceInfo;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks.
   */
  protected FragmentDeviceInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvDeviceInfo,
      SwipeRefreshLayout swipeRefreshDeviceInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDeviceInfo = rvDeviceInfo;
    this.swipeRefreshDeviceInfo = swipeRefreshDeviceInfo;
  }

  public abstract void setDeviceInfo(@Nullable DeviceInfoBinding deviceInfo);

  @Nullable
  public DeviceInfoBinding getDeviceInfo() {
    return mDeviceInfo;
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the globally registered default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the
    // returned root view.
    return DataBindingUtil.<FragmentDeviceInfoBinding>inflate(inflater, R.layout.fragment_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root view receives no container layout parameters.
    return DataBindingUtil.<FragmentDeviceInfoBinding>inflate(inflater, R.layout.fragment_device_info, null, false, component);
  }

  public static FragmentDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast only succeeds if the view was inflated from fragment_device_info.
    return (FragmentDeviceInfoBinding)bind(component, view, R.layout.fragment_device_info);
  }
}
