/*
 * Gives a typed handle on the item_show_protocol layout, which exposes no views by id. It offers
 * the same entry points as the other item bindings. The inflate overloads create the layout, and
 * bind wraps an existing root. Overloads without a DataBindingComponent delegate with
 * DataBindingUtil's default component.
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
 * Binding of item_show_protocol: no variables and no views of its own.
 */
public abstract class ItemShowProtocolBinding extends ViewDataBinding {
  /**
   * No view parameters: only the root exists, and ItemShowProtocolBindingImpl keeps it.
   */
  protected ItemShowProtocolBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemShowProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShowProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters.
    return DataBindingUtil.<ItemShowProtocolBinding>inflate(inflater, R.layout.item_show_protocol, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShowProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShowProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Without a parent, root layout parameters are not applied until the item is added.
    return DataBindingUtil.<ItemShowProtocolBinding>inflate(inflater, R.layout.item_show_protocol, null, false, component);
  }

  public static ItemShowProtocolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an item_show_protocol layout.
   */
  public static ItemShowProtocolBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemShowProtocolBinding)bind(component, view, R.layout.item_show_protocol);
  }
}
