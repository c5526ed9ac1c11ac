/*
 * Gives typed access to one command history row, with six view handles for the command, its
 * progress bar, the response container, its code and data, and an error message, plus factories
 * for R.layout.item_device_command. The concrete subclass supplies the handles through the
 * protected constructor. Because no variables exist, callers fill the views directly through these
 * fields.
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

/**
 * Base for the item_device_command layout: one command of the shell history with its response or error. It has
 * no variables.
 */
public abstract class ItemDeviceCommandBinding extends ViewDataBinding {
  /**
   * Container for the response code and data views.
   */
  @NonNull
  public final android.widget.FrameLayout flResponse;

  /**
   * Final handles, each assigned once in the constructor.
   */
  @NonNull
  public final android.widget.ProgressBar responseProgressBar;

  @NonNull
  public final android.widget.TextView tvCommandString;

  @NonNull
  public final android.widget.TextView tvErrorMessage;

  @NonNull
  public final android.widget.TextView tvResponseCodeValue;

  @NonNull
  public final android.widget.TextView tvResponseDataValue;

  protected ItemDeviceCommandBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.FrameLayout flResponse,
      android.widget.ProgressBar responseProgressBar,
      android.widget.TextView tvCommandString,
      android.widget.TextView tvErrorMessage,
      android.widget.TextView tvResponseCodeValue,
      android.widget.TextView tvResponseDataValue) {
    // _localFieldCount is passed through to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.flResponse = flResponse;
    this.responseProgressBar = responseProgressBar;
    this.tvCommandString = tvCommandString;
    this.tvErrorMessage = tvErrorMessage;
    this.tvResponseCodeValue = tvResponseCodeValue;
    this.tvResponseDataValue = tvResponseDataValue;
  }

  @NonNull
  public static ItemDeviceCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the row is added to root; the binding of the row's root view is
    // returned either way.
    return DataBindingUtil.<ItemDeviceCommandBinding>inflate(inflater, R.layout.item_device_command, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemDeviceCommandBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns a detached row: the parent is null and attach is false, so the root element's layout
    // parameters are not applied against any parent.
    return DataBindingUtil.<ItemDeviceCommandBinding>inflate(inflater, R.layout.item_device_command, null, false, bindingComponent);
  }

  public static ItemDeviceCommandBinding bind(@NonNull View view) {
    // The view must come from item_device_command.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceCommandBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the plain ViewDataBinding that the base bind returns.
    return (ItemDeviceCommandBinding)bind(bindingComponent, view, R.layout.item_device_command);
  }
}
