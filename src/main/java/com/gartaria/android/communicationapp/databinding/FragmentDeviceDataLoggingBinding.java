/*
 * Declares the typed view-binding handle for the fragment_device_data_logging layout, which gives
 * callers direct references to the layout's buttons, chronometer, progress bar, list and title
 * texts. It also holds the DeviceDataLoggingFragment.ViewModel that drives the layout. Callers
 * obtain an instance through one of the static inflate or bind factories, all of which resolve the
 * layout through DataBindingUtil. The concrete subclass supplies setViewModel and the work that
 * pushes view-model values into the views.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.ui.device.fragment.DeviceDataLoggingFragment;

public abstract class FragmentDeviceDataLoggingBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnStartDataLog;

  @NonNull
  public final FloatingActionButton btnStopDataLog;

  @NonNull
  public final Chronometer chronometerServiceRunning;

  @NonNull
  public final ProgressBar progressBarDataLogging;

  @NonNull
  public final RecyclerView rvDatalogOptions;

  @NonNull
  public final TextView textTitleDatalogSent;

  @NonNull
  public final TextView textTitleElapsedTime;

  @NonNull
  public final TextView textTitleTrameStuff;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns this field as stored, so it
   * is null until a view model is set.
   */
  @Bindable
  protected DeviceDataLoggingFragment.ViewModel mViewModel;

  /**
   * The subclass passes in views it has already located in the inflated tree; _localFieldCount is
   * the number of observable slots that subclass tracks for change notifications.
   */
  protected FragmentDeviceDataLoggingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton btnStartDataLog,
      FloatingActionButton btnStopDataLog, Chronometer chronometerServiceRunning,
      ProgressBar progressBarDataLogging, RecyclerView rvDatalogOptions,
      TextView textTitleDatalogSent, TextView textTitleElapsedTime, TextView textTitleTrameStuff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartDataLog = btnStartDataLog;
    this.btnStopDataLog = btnStopDataLog;
    this.chronometerServiceRunning = chronometerServiceRunning;
    this.progressBarDataLogging = progressBarDataLogging;
    this.rvDatalogOptions = rvDatalogOptions;
    this.textTitleDatalogSent = textTitleDatalogSent;
    this.textTitleElapsedTime = textTitleElapsedTime;
    this.textTitleTrameStuff = textTitleTrameStuff;
  }

  public abstract void setViewModel(@Nullable DeviceDataLoggingFragment.ViewModel viewModel);

  @Nullable
  public DeviceDataLoggingFragment.ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the application-wide default DataBindingComponent, so any custom binding adapters come
   * from whatever component was registered globally.
   */
  @NonNull
  public static FragmentDeviceDataLoggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceDataLoggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and the caller must add the view itself.
    return DataBindingUtil.<FragmentDeviceDataLoggingBinding>inflate(inflater, R.layout.fragment_device_data_logging, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceDataLoggingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceDataLoggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container.
    return DataBindingUtil.<FragmentDeviceDataLoggingBinding>inflate(inflater, R.layout.fragment_device_data_logging, null, false, component);
  }

  public static FragmentDeviceDataLoggingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceDataLoggingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // For a view that is already inflated; the cast only succeeds if the view came from
    // fragment_device_data_logging.
    return (FragmentDeviceDataLoggingBinding)bind(component, view, R.layout.fragment_device_data_logging);
  }
}
