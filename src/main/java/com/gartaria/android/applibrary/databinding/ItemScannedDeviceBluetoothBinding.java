/*
 * Gives typed access to the address, signal strength, name and icon views of the
 * item_scanned_device_bluetooth layout. Instances come from the inflate overloads, which create
 * the views, or from bind, which wraps an existing view. Overloads without a DataBindingComponent
 * delegate with DataBindingUtil's default. ItemScannedDeviceBluetoothBindingImpl locates the views
 * and supplies them through the protected constructor, whose parameter order follows the field
 * names rather than layout positions.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;

/**
 * Binding of item_scanned_device_bluetooth: name, address, signal strength and icon of a BLE device. No variables.
 */
public abstract class ItemScannedDeviceBluetoothBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceAddress;

  @NonNull
  public final TextView deviceBluetoothRssi;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Order is address, signal strength, name, icon; the subclass passes slots 3, 4, 2 and 1, and
   * because three of them are TextViews, a swapped argument would still compile.
   */
  protected ItemScannedDeviceBluetoothBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView deviceAddress, TextView deviceBluetoothRssi, TextView deviceName, ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceAddress = deviceAddress;
    this.deviceBluetoothRssi = deviceBluetoothRssi;
    this.deviceName = deviceName;
    this.ivIcon = ivIcon;
  }

  @NonNull
  public static ItemScannedDeviceBluetoothBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScannedDeviceBluetoothBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot false keeps the row out of root; root only lends layout parameters.
    return DataBindingUtil.<ItemScannedDeviceBluetoothBinding>inflate(inflater, R.layout.item_scanned_device_bluetooth, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScannedDeviceBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScannedDeviceBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated without a parent, so root layout parameters apply only once added.
    return DataBindingUtil.<ItemScannedDeviceBluetoothBinding>inflate(inflater, R.layout.item_scanned_device_bluetooth, null, false, component);
  }

  public static ItemScannedDeviceBluetoothBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemScannedDeviceBluetoothBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view is the root of an item_scanned_device_bluetooth layout.
    return (ItemScannedDeviceBluetoothBinding)bind(component, view, R.layout.item_scanned_device_bluetooth);
  }
}
