/*
 * Exposes the single StepperLayout of the tap_firmware_update layout. It offers the usual inflate
 * and bind entry points and has no bindable variables. The inflate overloads that omit a component
 * fall back to DataBindingUtil's default component and then delegate to the full overloads.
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
import com.stepstone.stepper.StepperLayout;

public abstract class TapFirmwareUpdateBinding extends ViewDataBinding {
  @NonNull
  public final StepperLayout stepperLayout;

  protected TapFirmwareUpdateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      StepperLayout stepperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepperLayout = stepperLayout;
  }

  @NonNull
  public static TapFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TapFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters, and the stepper layout is
    // returned unattached.
    return DataBindingUtil.<TapFirmwareUpdateBinding>inflate(inflater, R.layout.tap_firmware_update, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static TapFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TapFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return DataBindingUtil.<TapFirmwareUpdateBinding>inflate(inflater, R.layout.tap_firmware_update, null, false, bindingComponent);
  }

  public static TapFirmwareUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TapFirmwareUpdateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Fails the cast if the view was not inflated from tap_firmware_update.
    return (TapFirmwareUpdateBinding)bind(bindingComponent, view, R.layout.tap_firmware_update);
  }
}
