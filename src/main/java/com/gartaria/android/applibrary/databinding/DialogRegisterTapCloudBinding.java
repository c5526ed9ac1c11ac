/*
 * Holds direct references to the four views of the cloud registration dialog layout and creates
 * them, either by inflating that layout or by attaching to an already inflated view. Every inflate
 * overload ends in DataBindingUtil.inflate with the same layout resource. The overloads without a
 * component pass the default binding component, so callers only choose the parent and whether to
 * attach. A concrete subclass locates the views and hands them to the constructor, which stores
 * them in the public final fields.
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

/**
 * Binding of dialog_register_tap_cloud: the account email, the TAP to link, the progress loader and the error text. No variables.
 */
public abstract class DialogRegisterTapCloudBinding extends ViewDataBinding {
  @NonNull
  public final TextView cloudDeviceToLink;

  @NonNull
  public final TextView cloudRegisterEmail;

  @NonNull
  public final ProgressBar dialogCloudProgressLoader;

  @NonNull
  public final TextView dialogRegisterError;

  /**
   * Stores the views located by the subclass; the local field count tells the base binding how
   * many observed fields it must track.
   */
  protected DialogRegisterTapCloudBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView cloudDeviceToLink, TextView cloudRegisterEmail, ProgressBar dialogCloudProgressLoader, TextView dialogRegisterError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudDeviceToLink = cloudDeviceToLink;
    this.cloudRegisterEmail = cloudRegisterEmail;
    this.dialogCloudProgressLoader = dialogCloudProgressLoader;
    this.dialogRegisterError = dialogRegisterError;
  }

  @NonNull
  public static DialogRegisterTapCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so callers that do not supply custom binding adapters
    // get the standard ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRegisterTapCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is given it supplies layout parameters, and attachToRoot decides whether the
    // inflated view is also added to it.
    return DataBindingUtil.<DialogRegisterTapCloudBinding>inflate(inflater, R.layout.dialog_register_tap_cloud, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRegisterTapCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRegisterTapCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return DataBindingUtil.<DialogRegisterTapCloudBinding>inflate(inflater, R.layout.dialog_register_tap_cloud, null, false, component);
  }

  public static DialogRegisterTapCloudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRegisterTapCloudBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of this dialog's layout for the lookup to produce this binding
    // type and for the cast to hold.
    return (DialogRegisterTapCloudBinding)bind(component, view, R.layout.dialog_register_tap_cloud);
  }
}
