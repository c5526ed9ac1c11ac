/*
 * Declares the typed binding for the register-tap dialog layout, holding a TextView, an email text
 * field and a bindable RegisterTapDialog.FormInfo model. The concrete subclass supplies setModel,
 * and getModel returns whatever was last stored. The static inflate and bind overloads fill in
 * DataBindingUtil's default component when none is given, and all of them resolve through this
 * layout's ID.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.ui.login.RegisterTapDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

public abstract class DialogRegisterTapBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialEditText tvEmail;

  @Bindable
  protected RegisterTapDialog.FormInfo mModel;

  /**
   * The subclass supplies the views after mapping the layout. The parent keeps the root and the
   * observable slot count.
   */
  protected DialogRegisterTapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView textView, MaterialEditText tvEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.tvEmail = tvEmail;
  }

  public abstract void setModel(@Nullable RegisterTapDialog.FormInfo model);

  @Nullable
  public RegisterTapDialog.FormInfo getModel() {
    return mModel;
  }

  @NonNull
  public static DialogRegisterTapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRegisterTapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The root is attached only when root is non-null and attachToRoot is true. Otherwise root
    // only supplies layout parameters.
    return (DialogRegisterTapBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_register_tap, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogRegisterTapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRegisterTapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root view has no layout parameters and the caller must attach it.
    return (DialogRegisterTapBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_register_tap, null, false, bindingComponent);
  }

  public static DialogRegisterTapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRegisterTapBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of this layout, since the cast relies on the binding registered
    // for that layout ID.
    return (DialogRegisterTapBinding)bind(bindingComponent, view, R.layout.dialog_register_tap);
  }
}
