/*
 * Declares the typed binding for the cloud login dialog layout and the static factories that
 * create it. Each inflate overload without a component fills in DataBindingUtil's default and
 * delegates to the overload that takes one. The two final overloads differ only in whether a
 * parent and an attach flag are passed. bind wraps a view that has already been inflated, and the
 * four view fields are set once in the constructor.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the views of dialog_gartaria_cloud_login: the error text, the progress loader, and the
 * username and password fields. It has no bindable variables.
 */
public abstract class DialogGartariaCloudLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogCloudLoginError;

  @NonNull
  public final MaterialEditText dialogCloudPassword;

  @NonNull
  public final ProgressBar dialogCloudProgressLoader;

  @NonNull
  public final MaterialEditText dialogCloudUsername;

  /**
   * Called by the implementing subclass with views it has already found in the layout.
   * _localFieldCount is the number of observable slots that subclass tracks.
   */
  protected DialogGartariaCloudLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView dialogCloudLoginError, MaterialEditText dialogCloudPassword,
      ProgressBar dialogCloudProgressLoader, MaterialEditText dialogCloudUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCloudLoginError = dialogCloudLoginError;
    this.dialogCloudPassword = dialogCloudPassword;
    this.dialogCloudProgressLoader = dialogCloudProgressLoader;
    this.dialogCloudUsername = dialogCloudUsername;
  }

  @NonNull
  public static DialogGartariaCloudLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGartariaCloudLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil creates the binding class registered for this layout ID, so the cast holds
    // only while that class extends this type.
    return (DialogGartariaCloudLoginBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_gartaria_cloud_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogGartariaCloudLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGartariaCloudLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach. The root gets no layout parameters from a parent, and the caller
    // must add getRoot() to a hierarchy itself.
    return (DialogGartariaCloudLoginBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_gartaria_cloud_login, null, false, bindingComponent);
  }

  public static DialogGartariaCloudLoginBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless the app has set one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogGartariaCloudLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of a dialog_gartaria_cloud_login layout.
    return (DialogGartariaCloudLoginBinding)bind(bindingComponent, view, R.layout.dialog_gartaria_cloud_login);
  }
}
