/*
 * Declares the typed binding for the device login dialog and the factories that inflate or bind
 * it. The model field is its one bindable variable. Subclasses implement setModel, and getModel
 * reads the field back. Inflate overloads without a component fill in DataBindingUtil's default
 * and delegate, ending in calls that pass this layout's ID.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.ui.login.TapLoginDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the two switches and two text fields of dialog_gartaria_login, plus the FormInfo model they
 * edit in both directions.
 */
public abstract class DialogGartariaLoginBinding extends ViewDataBinding {
  @NonNull
  public final Switch switchAutoLoggin;

  @NonNull
  public final Switch switchRememberMe;

  @NonNull
  public final MaterialEditText tvDevicePassword;

  @NonNull
  public final MaterialEditText tvDeviceUsername;

  @Bindable
  protected TapLoginDialog.FormInfo mModel;

  /**
   * The subclass passes its observable slot count and the views it found after mapping the layout.
   */
  protected DialogGartariaLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Switch switchAutoLoggin, Switch switchRememberMe, MaterialEditText tvDevicePassword,
      MaterialEditText tvDeviceUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchAutoLoggin = switchAutoLoggin;
    this.switchRememberMe = switchRememberMe;
    this.tvDevicePassword = tvDevicePassword;
    this.tvDeviceUsername = tvDeviceUsername;
  }

  /**
   * Accepts null. The implementation then shows default values, and edits made in the views are
   * dropped.
   */
  public abstract void setModel(@Nullable TapLoginDialog.FormInfo model);

  @Nullable
  public TapLoginDialog.FormInfo getModel() {
    return mModel;
  }

  @NonNull
  public static DialogGartariaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGartariaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning the binding class registered for this layout
    // ID.
    return (DialogGartariaLoginBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_gartaria_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogGartariaLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGartariaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, which leaves the caller to attach the root view.
    return (DialogGartariaLoginBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_gartaria_login, null, false, bindingComponent);
  }

  public static DialogGartariaLoginBinding bind(@NonNull View view) {
    // Falls back to the app's default component, which is null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogGartariaLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of a dialog_gartaria_login layout.
    return (DialogGartariaLoginBinding)bind(bindingComponent, view, R.layout.dialog_gartaria_login);
  }
}
