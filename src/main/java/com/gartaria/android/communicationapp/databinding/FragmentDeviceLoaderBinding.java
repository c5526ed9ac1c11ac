/*
 * Exposes the RecyclerView of fragment_device_loader and offers static factories that inflate that
 * layout or wrap a view already inflated from it. Inflate paths end in DataBindingUtil.inflate
 * with R.layout.fragment_device_loader, and bind paths end in ViewDataBinding.bind, which choose
 * the concrete subclass. Overloads without a component fill in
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
 * Base for the fragment_device_loader layout: the list of loading steps. It has no variables.
 */
public abstract class FragmentDeviceLoaderBinding extends ViewDataBinding {
  /**
   * A RecyclerView shows nothing until an adapter and a layout manager are set, and this class
   * sets neither.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDeviceLoader;

  /**
   * The subclass hands in the mapped list view; _localFieldCount counts the observable fields the
   * base class tracks.
   */
  protected FragmentDeviceLoaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvDeviceLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDeviceLoader = rvDeviceLoader;
  }

  @NonNull
  public static FragmentDeviceLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters, which
    // suits a fragment's onCreateView when root is the container.
    return DataBindingUtil.<FragmentDeviceLoaderBinding>inflate(inflater, R.layout.fragment_device_loader, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentDeviceLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and unattached; the caller adds the returned view.
    return DataBindingUtil.<FragmentDeviceLoaderBinding>inflate(inflater, R.layout.fragment_device_loader, null, false, bindingComponent);
  }

  public static FragmentDeviceLoaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceLoaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a fragment_device_loader layout for the cast to hold.
    return (FragmentDeviceLoaderBinding)bind(bindingComponent, view, R.layout.fragment_device_loader);
  }
}
