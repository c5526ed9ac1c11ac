/*
 * Typed access to the dialog_connect_to_device layout, exposing the protocol spinner and the form
 * frame as fields assigned once at construction. Each overload without a component supplies
 * DataBindingUtil's default component and forwards. Inflation ends in DataBindingUtil.inflate with
 * the layout id, and binding an existing view ends in the inherited bind with that id. There is no
 * model, so a caller works through the two fields directly.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.ui.protocol.SelectProtocolTypeSpinner;

/**
 * Binding of dialog_connect_to_device: the protocol spinner and the frame that holds the chosen protocol's form. No variables.
 */
public abstract class DialogConnectToDeviceBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the mapped views, which the implementation locates by the spinner's id.
   */
  @NonNull
  public final SelectProtocolTypeSpinner dialogConnectToDeviceSpinnerSelectProtocol;

  /**
   * Filled from slot 2, located by the frame's id; the binding puts nothing into it.
   */
  @NonNull
  public final FrameLayout frameConnectToDeviceForm;

  /**
   * _localFieldCount goes straight to the base; the implementation passes zero because it observes
   * no object.
   */
  protected DialogConnectToDeviceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SelectProtocolTypeSpinner dialogConnectToDeviceSpinnerSelectProtocol, FrameLayout frameConnectToDeviceForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogConnectToDeviceSpinnerSelectProtocol = dialogConnectToDeviceSpinnerSelectProtocol;
    this.frameConnectToDeviceForm = frameConnectToDeviceForm;
  }

  @NonNull
  public static DialogConnectToDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConnectToDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DialogConnectToDeviceBinding>inflate(inflater, R.layout.dialog_connect_to_device, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConnectToDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConnectToDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated detached, with no parent layout parameters.
    return DataBindingUtil.<DialogConnectToDeviceBinding>inflate(inflater, R.layout.dialog_connect_to_device, null, false, component);
  }

  public static DialogConnectToDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogConnectToDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The base bind looks the binding up by the dialog_connect_to_device layout id; the cast
    // narrows the result.
    return (DialogConnectToDeviceBinding)bind(component, view, R.layout.dialog_connect_to_device);
  }
}
