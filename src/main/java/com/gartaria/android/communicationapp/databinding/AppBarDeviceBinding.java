/*
 * Exposes the Toolbar of app_bar_device and offers static factories that inflate that layout or
 * wrap an inflated one; the root view has no public field. Inflate paths end in
 * DataBindingUtil.inflate with R.layout.app_bar_device, and bind paths end in
 * ViewDataBinding.bind, which choose the concrete subclass. Overloads without a component use the
 * default component.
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
 * Base for the app_bar_device layout: the toolbar above the content. It has no variables.
 */
public abstract class AppBarDeviceBinding extends ViewDataBinding {
  /**
   * Slot 2 of the subclass's mapped views, found by the id toolbar.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Only the toolbar is passed up; the subclass keeps the root and the included content binding to
   * itself.
   */
  protected AppBarDeviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppBarDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppBarDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return DataBindingUtil.<AppBarDeviceBinding>inflate(inflater, R.layout.app_bar_device, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AppBarDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppBarDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and unattached; the caller places the returned view.
    return DataBindingUtil.<AppBarDeviceBinding>inflate(inflater, R.layout.app_bar_device, null, false, bindingComponent);
  }

  public static AppBarDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AppBarDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an app_bar_device layout, or the cast fails.
    return (AppBarDeviceBinding)bind(bindingComponent, view, R.layout.app_bar_device);
  }
}
