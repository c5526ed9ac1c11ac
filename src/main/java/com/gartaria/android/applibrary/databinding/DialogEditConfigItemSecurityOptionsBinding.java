/*
 * Typed entry point for the security-options dialog layout, whose only bound variable is a
 * ViewModel from TapSecurityOptionsEditDialogFragment. The inflate and bind overloads pass the
 * layout resource id to DataBindingUtil and cast the result to this type, using the default
 * binding component when none is given. setViewModel is abstract, so storing the model and
 * scheduling a rebind belong to the concrete subclass, while getViewModel just reads back the
 * protected field that the subclass writes.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.ui.device.info.dialog.TapSecurityOptionsEditDialogFragment;

public abstract class DialogEditConfigItemSecurityOptionsBinding extends ViewDataBinding {
  /**
   * Marked bindable so change notifications can name this property; it is null until setViewModel
   * first runs.
   */
  @Bindable
  protected TapSecurityOptionsEditDialogFragment.ViewModel mViewModel;

  /**
   * No views are passed up to this constructor, so the concrete subclass keeps its own references
   * to the switches.
   */
  protected DialogEditConfigItemSecurityOptionsBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is allowed, and the subclass then reads false into every switch.
   */
  public abstract void setViewModel(@Nullable TapSecurityOptionsEditDialogFragment.ViewModel viewModel);

  @Nullable
  public TapSecurityOptionsEditDialogFragment.ViewModel getViewModel() {
    // Returns the last model set, or null if none has been set yet.
    return mViewModel;
  }

  @NonNull
  public static DialogEditConfigItemSecurityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditConfigItemSecurityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false and a non-null root, root only supplies layout params; the cast
    // needs this layout id to map to this type.
    return (DialogEditConfigItemSecurityOptionsBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_edit_config_item_security_options, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditConfigItemSecurityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditConfigItemSecurityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent and left detached, so the caller must add the root view itself.
    return (DialogEditConfigItemSecurityOptionsBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_edit_config_item_security_options, null, false, component);
  }

  public static DialogEditConfigItemSecurityOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogEditConfigItemSecurityOptionsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated, using the binding registered for this layout id.
    return (DialogEditConfigItemSecurityOptionsBinding)bind(component, view, R.layout.dialog_edit_config_item_security_options);
  }
}
