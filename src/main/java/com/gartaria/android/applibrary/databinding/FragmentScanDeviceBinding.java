/*
 * Abstract binding for the device scan screen. It exposes the scan toggle, progress bar, device
 * list, swipe container, empty-result text and three warning texts, plus a bindable
 * ScanDeviceFragment.BindingModel. Callers get an instance through the inflate or bind factories,
 * which resolve to fragment_scan_device through DataBindingUtil. When no DataBindingComponent is
 * given, they fall back to the default one. How the model drives these views is decided by the
 * concrete subclass behind setBindingData.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment;

/**
 * Binding of fragment_scan_device: the warnings, the result list and the scan toggle of a ScanDeviceFragment.BindingModel.
 */
public abstract class FragmentScanDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton actionToggleScan;

  @NonNull
  public final ProgressBar gartariaScanProgressBar;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvScanNoResult;

  @NonNull
  public final TextView tvWarningBleDisabled;

  @NonNull
  public final TextView tvWarningLocationDisabled;

  @NonNull
  public final TextView tvWarningWifiDisabled;

  /**
   * Current model. Only the subclass's setBindingData writes it, so it is null until then;
   * getBindingData returns it unchanged.
   */
  @Bindable
  protected ScanDeviceFragment.BindingModel mBindingData;

  /**
   * The eight views are handed in by the concrete subclass after it has mapped the layout.
   * _localFieldCount counts the observable slots that subclass uses.
   */
  protected FragmentScanDeviceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ToggleButton actionToggleScan, ProgressBar gartariaScanProgressBar, RecyclerView rvDevices, SwipeRefreshLayout swipeRefresh, TextView tvScanNoResult, TextView tvWarningBleDisabled, TextView tvWarningLocationDisabled, TextView tvWarningWifiDisabled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionToggleScan = actionToggleScan;
    this.gartariaScanProgressBar = gartariaScanProgressBar;
    this.rvDevices = rvDevices;
    this.swipeRefresh = swipeRefresh;
    this.tvScanNoResult = tvScanNoResult;
    this.tvWarningBleDisabled = tvWarningBleDisabled;
    this.tvWarningLocationDisabled = tvWarningLocationDisabled;
    this.tvWarningWifiDisabled = tvWarningWifiDisabled;
  }

  /**
   * Abstract so the subclass can register the model for change notifications and schedule a
   * rebind.
   */
  public abstract void setBindingData(@Nullable ScanDeviceFragment.BindingModel bindingData);

  @Nullable
  public ScanDeviceFragment.BindingModel getBindingData() {
    return mBindingData;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * attached.
   */
  @NonNull
  public static FragmentScanDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScanDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentScanDeviceBinding>inflate(inflater, R.layout.fragment_scan_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is unattached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentScanDeviceBinding>inflate(inflater, R.layout.fragment_scan_device, null, false, component);
  }

  /**
   * Wraps a view tree of this layout that already exists, using the default component.
   */
  public static FragmentScanDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentScanDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentScanDeviceBinding)bind(component, view, R.layout.fragment_scan_device);
  }
}
