/*
 * Exposes the one FrameLayout of activity_device_content and supplies static factories that either
 * inflate the layout or wrap a view already inflated from it. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.activity_device_content, and each bind overload ends in
 * ViewDataBinding.bind, so the library picks and builds the concrete subclass. Overloads that take
 * no component fill in DataBindingUtil.getDefaultComponent().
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
 * Base for the activity_device_content layout: the frame that holds the current page. It has no variables.
 */
public abstract class ActivityDeviceContentBinding extends ViewDataBinding {
  /**
   * Final and assigned once by the constructor; the subclass passes the view in slot 0 of its
   * mapped views.
   */
  @NonNull
  public final android.widget.FrameLayout contentDeviceFrame;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the subclass passes
   * 0.
   */
  protected ActivityDeviceContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.FrameLayout contentDeviceFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentDeviceFrame = contentDeviceFrame;
  }

  @NonNull
  public static ActivityDeviceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters and may be null.
    return DataBindingUtil.<ActivityDeviceContentBinding>inflate(inflater, R.layout.activity_device_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDeviceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and unattached, so the caller must add the returned root view
    // itself.
    return DataBindingUtil.<ActivityDeviceContentBinding>inflate(inflater, R.layout.activity_device_content, null, false, bindingComponent);
  }

  public static ActivityDeviceContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDeviceContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an activity_device_content layout; the cast assumes the binding
    // found for it is of this type.
    return (ActivityDeviceContentBinding)bind(bindingComponent, view, R.layout.activity_device_content);
  }
}
