/*
 * Exposes the one FrameLayout of activity_main_content and offers static factories that inflate
 * the layout or wrap a view already inflated from it. Inflate paths end in DataBindingUtil.inflate
 * with R.layout.activity_main_content, and bind paths end in ViewDataBinding.bind, which builds
 * the concrete subclass. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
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
 * Base for the activity_main_content layout: the frame that holds the current page. It has no variables.
 */
public abstract class ActivityMainContentBinding extends ViewDataBinding {
  /**
   * Final and assigned once by the constructor from slot 0 of the subclass's mapped views.
   */
  @NonNull
  public final android.widget.FrameLayout contentMainFrame;

  /**
   * The subclass passes 0 for _localFieldCount because the layout has nothing to observe.
   */
  protected ActivityMainContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.FrameLayout contentMainFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentMainFrame = contentMainFrame;
  }

  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the view joins root; with false, root only supplies layout parameters
    // and may be null.
    return DataBindingUtil.<ActivityMainContentBinding>inflate(inflater, R.layout.activity_main_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns an unattached view tree; the caller adds its root wherever it belongs.
    return DataBindingUtil.<ActivityMainContentBinding>inflate(inflater, R.layout.activity_main_content, null, false, bindingComponent);
  }

  public static ActivityMainContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an activity_main_content layout for the cast to hold.
    return (ActivityMainContentBinding)bind(bindingComponent, view, R.layout.activity_main_content);
  }
}
