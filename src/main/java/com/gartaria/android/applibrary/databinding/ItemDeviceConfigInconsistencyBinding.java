/*
 * Abstract binding for one item_device_config_inconsistency row, giving typed access to its edit
 * button, subtitle and title. Instances come from the static inflate overloads, which call
 * DataBindingUtil.inflate with that layout id, or from bind for existing views. Overloads without
 * a component use the default DataBindingComponent. Because no bindable variable exists, any text
 * or click handling must be set on these fields by the caller.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;

/**
 * Binding of item_device_config_inconsistency: title, subtitle and edit button. No variables.
 */
public abstract class ItemDeviceConfigInconsistencyBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the mapped layout, and never reassigned.
   */
  @NonNull
  public final Button deviceConfigInconsistencyEditButton;

  @NonNull
  public final TextView deviceConfigInconsistencySubtitle;

  @NonNull
  public final TextView deviceConfigInconsistencyTitle;

  /**
   * Receives the views already mapped by the subclass, in button, subtitle, title order.
   */
  protected ItemDeviceConfigInconsistencyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button deviceConfigInconsistencyEditButton, TextView deviceConfigInconsistencySubtitle, TextView deviceConfigInconsistencyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceConfigInconsistencyEditButton = deviceConfigInconsistencyEditButton;
    this.deviceConfigInconsistencySubtitle = deviceConfigInconsistencySubtitle;
    this.deviceConfigInconsistencyTitle = deviceConfigInconsistencyTitle;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the row stays
   * unattached.
   */
  @NonNull
  public static ItemDeviceConfigInconsistencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceConfigInconsistencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemDeviceConfigInconsistencyBinding>inflate(inflater, R.layout.item_device_config_inconsistency, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row gets no parent layout parameters.
   */
  @NonNull
  public static ItemDeviceConfigInconsistencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceConfigInconsistencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemDeviceConfigInconsistencyBinding>inflate(inflater, R.layout.item_device_config_inconsistency, null, false, component);
  }

  /**
   * Wraps a view of this layout that already exists, using the default component.
   */
  public static ItemDeviceConfigInconsistencyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceConfigInconsistencyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemDeviceConfigInconsistencyBinding)bind(component, view, R.layout.item_device_config_inconsistency);
  }
}
