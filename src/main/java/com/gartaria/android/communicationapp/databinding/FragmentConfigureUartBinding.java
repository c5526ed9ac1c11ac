/*
 * Declares the binding type for the fragment_configure_uart layout, with two MaterialButtons, a
 * content FrameLayout and one MyViewModel variable. The concrete binding hands the views to the
 * constructor, which keeps them in public final fields. The static inflate and bind overloads
 * create or attach a binding through DataBindingUtil, using the default DataBindingComponent when
 * none is given.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.ui.device.fragment.MyViewModel;

public abstract class FragmentConfigureUartBinding extends ViewDataBinding {
  /**
   * Public and final so callers can reach the views directly; the fields are fixed at construction
   * and never reassigned.
   */
  @NonNull
  public final MaterialButton btnConfigureRead;

  @NonNull
  public final MaterialButton btnConfigureWrite;

  @NonNull
  public final FrameLayout content;

  @Bindable
  protected MyViewModel mModel;

  protected FragmentConfigureUartBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnConfigureRead, MaterialButton btnConfigureWrite,
      FrameLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfigureRead = btnConfigureRead;
    this.btnConfigureWrite = btnConfigureWrite;
    this.content = content;
  }

  public abstract void setModel(@Nullable MyViewModel model);

  @Nullable
  public MyViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentConfigureUartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConfigureUartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, the root only supplies layout parameters and the caller must add
    // the returned view.
    return DataBindingUtil.<FragmentConfigureUartBinding>inflate(inflater, R.layout.fragment_configure_uart, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentConfigureUartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConfigureUartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentConfigureUartBinding>inflate(inflater, R.layout.fragment_configure_uart, null, false, bindingComponent);
  }

  public static FragmentConfigureUartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentConfigureUartBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentConfigureUartBinding)bind(bindingComponent, view, R.layout.fragment_configure_uart);
  }
}
