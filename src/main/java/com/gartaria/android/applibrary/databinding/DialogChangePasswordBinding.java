/*
 * Typed access to the dialog_change_password layout: it exposes the password field and holds the
 * form model that the implementation binds to it. The shorter inflate and bind overloads supply
 * DataBindingUtil's default component and forward to the longer ones. Those end in
 * DataBindingUtil.inflate or the inherited bind with the dialog_change_password layout id.
 * setModel is left abstract, and the implementation stores the model into mModel so that getModel
 * returns it.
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
import com.gartaria.android.applibrary.ui.login.ChangePasswordDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binding of dialog_change_password: the new-password field, two-way bound to the form's password.
 */
public abstract class DialogChangePasswordBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped views and final, so it cannot be replaced
   * after binding.
   */
  @NonNull
  public final MaterialEditText tvDevicePassword;

  @Bindable
  protected ChangePasswordDialog.FormInfo mModel;

  protected DialogChangePasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MaterialEditText tvDevicePassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDevicePassword = tvDevicePassword;
  }

  /**
   * Abstract because the implementation must also register the model for change events and mark it
   * dirty, not only store it.
   */
  public abstract void setModel(@Nullable ChangePasswordDialog.FormInfo model);

  @Nullable
  public ChangePasswordDialog.FormInfo getModel() {
    // Null until setModel, or setVariable with BR.model, has been called.
    return mModel;
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DialogChangePasswordBinding>inflate(inflater, R.layout.dialog_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent and not attached, so the caller decides where the view goes.
    return DataBindingUtil.<DialogChangePasswordBinding>inflate(inflater, R.layout.dialog_change_password, null, false, component);
  }

  public static DialogChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogChangePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The base bind finds the binding by the dialog_change_password layout id; the cast narrows it
    // to this type.
    return (DialogChangePasswordBinding)bind(component, view, R.layout.dialog_change_password);
  }
}
