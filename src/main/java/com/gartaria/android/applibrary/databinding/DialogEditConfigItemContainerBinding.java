/*
 * Typed access to the dialog_edit_config_item_container layout, exposing three views as final
 * fields: an error TextView, the editor FrameLayout and a ProgressBar. The overloads without a
 * component supply DataBindingUtil's default component and forward. Inflation ends in
 * DataBindingUtil.inflate with the layout id, and binding an existing view ends in the inherited
 * bind with that id. Showing or hiding the loader and the error is left to whoever holds the
 * binding.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;

/**
 * Binding of dialog_edit_config_item_container: the progress loader, the error text and the frame of the inner editor. No variables.
 */
public abstract class DialogEditConfigItemContainerBinding extends ViewDataBinding {
  /**
   * Filled from slot 2, located by the dialog_cloud_login_error id.
   */
  @NonNull
  public final TextView dialogCloudLoginError;

  /**
   * Filled from slot 3; the binding leaves the frame empty.
   */
  @NonNull
  public final FrameLayout dialogEditConfigItemFrame;

  /**
   * Filled from slot 1, located by the dialog_progress_loader id.
   */
  @NonNull
  public final ProgressBar dialogProgressLoader;

  /**
   * Parameters come in the order error text, frame, loader; the implementation passes slots 2, 3
   * and 1 in that order.
   */
  protected DialogEditConfigItemContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView dialogCloudLoginError, FrameLayout dialogEditConfigItemFrame, ProgressBar dialogProgressLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCloudLoginError = dialogCloudLoginError;
    this.dialogEditConfigItemFrame = dialogEditConfigItemFrame;
    this.dialogProgressLoader = dialogProgressLoader;
  }

  @NonNull
  public static DialogEditConfigItemContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditConfigItemContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the view is returned
    // unattached.
    return DataBindingUtil.<DialogEditConfigItemContainerBinding>inflate(inflater, R.layout.dialog_edit_config_item_container, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditConfigItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditConfigItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent at all, so no parent layout parameters apply.
    return DataBindingUtil.<DialogEditConfigItemContainerBinding>inflate(inflater, R.layout.dialog_edit_config_item_container, null, false, component);
  }

  public static DialogEditConfigItemContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogEditConfigItemContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The base bind finds the binding by this layout id; the cast narrows the result to this type.
    return (DialogEditConfigItemContainerBinding)bind(component, view, R.layout.dialog_edit_config_item_container);
  }
}
