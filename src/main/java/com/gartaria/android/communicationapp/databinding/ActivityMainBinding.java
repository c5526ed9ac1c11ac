/*
 * Exposes the DrawerLayout and NavigationView of activity_main and supplies static factories that
 * inflate that layout or wrap a view already inflated from it. Every inflate path reaches
 * DataBindingUtil.inflate with R.layout.activity_main, and every bind path reaches
 * ViewDataBinding.bind; those calls select the concrete subclass. Overloads without a component
 * use the default one.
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
 * Base for the activity_main layout: the drawer and its navigation view. It has no variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Slot 0 of the subclass's mapped views, which is the layout's root.
   */
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerMainLayout;

  /**
   * Slot 2, located by the id nav_view_main rather than by a binding tag.
   */
  @NonNull
  public final com.google.android.material.navigation.NavigationView navViewMain;

  /**
   * The view parameters follow the field order; the subclass passes 0 as _localFieldCount because
   * it observes nothing.
   */
  protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      androidx.drawerlayout.widget.DrawerLayout drawerMainLayout,
      com.google.android.material.navigation.NavigationView navViewMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerMainLayout = drawerMainLayout;
    this.navViewMain = navViewMain;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is true, the view is added to root; if false, root is used only for layout
    // parameters.
    return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the caller places the returned drawer itself.
    return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, null, false, bindingComponent);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an activity_main layout, or the cast fails.
    return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
  }
}
