/*
 * Typed entry points that inflate the activity_scan layout or attach to a view already inflated
 * from it. Each overload without a component supplies DataBindingUtil's default component and
 * forwards to the overload that takes one. Inflation always ends in DataBindingUtil.inflate with
 * the activity_scan layout id, and binding an existing view ends in the inherited bind with that
 * same id.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;

/**
 * Binding of activity_scan, the scan activity's root: no variables and no views of its own (the scan fragment goes into the content frame).
 */
public abstract class ActivityScanBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable slots the base class reserves; the implementation
   * passes zero.
   */
  protected ActivityScanBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityScanBinding>inflate(inflater, R.layout.activity_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach: the view comes back detached, without parent layout parameters, and
    // the caller places it.
    return DataBindingUtil.<ActivityScanBinding>inflate(inflater, R.layout.activity_scan, null, false, component);
  }

  public static ActivityScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityScanBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The base bind looks the binding up by the activity_scan layout id; the cast narrows the
    // returned ViewDataBinding to this type.
    return (ActivityScanBinding)bind(component, view, R.layout.activity_scan);
  }
}
