/*
 * Declares the binding type for the drawer_header_main layout, holding one CloudUserViewModel
 * variable that setCloudUser pushes into the views. The static inflate and bind methods inflate
 * the layout, or attach to an existing view, through DataBindingUtil and return this type. The
 * overloads without a DataBindingComponent use the default one.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.cloud.CloudUserViewModel;
import com.gartaria.android.communicationapp.R;

public abstract class DrawerHeaderMainBinding extends ViewDataBinding {
  @Bindable
  protected CloudUserViewModel mCloudUser;

  protected DrawerHeaderMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCloudUser(@Nullable CloudUserViewModel cloudUser);

  @Nullable
  public CloudUserViewModel getCloudUser() {
    return mCloudUser;
  }

  @NonNull
  public static DrawerHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawerHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DrawerHeaderMainBinding>inflate(inflater, R.layout.drawer_header_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DrawerHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawerHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return DataBindingUtil.<DrawerHeaderMainBinding>inflate(inflater, R.layout.drawer_header_main, null, false, bindingComponent);
  }

  public static DrawerHeaderMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DrawerHeaderMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated view as the drawer_header_main layout, choosing the binding by
    // that layout id and casting the result to this type.
    return (DrawerHeaderMainBinding)bind(bindingComponent, view, R.layout.drawer_header_main);
  }
}
