/*
 * Abstract binding for the socket protocol form layout: it holds the port and URL MaterialEditText
 * views and a bindable form model, and offers static factories. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.fragment_form_com_protocol_socket, and each bind overload
 * ends in ViewDataBinding.bind with that same layout id. The object callers get back is the
 * concrete subclass that DataBindingUtil picks for this layout. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent().
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolSocketFragment;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binding of fragment_form_com_protocol_socket: host and port fields, two-way bound to the form model.
 */
public abstract class FragmentFormComProtocolSocketBinding extends ViewDataBinding {
  @NonNull
  public final MaterialEditText etSocketPort;

  @NonNull
  public final MaterialEditText etSocketUrl;

  /**
   * Current model. Only the subclass's setModel writes it, and getModel returns it unchanged, so
   * it is null until a model is set.
   */
  @Bindable
  protected FormComProtocolSocketFragment.BindingAdapter mModel;

  /**
   * Stores the views the subclass found in the inflated layout. _localFieldCount is the number of
   * observable slots the subclass uses, and the concrete class passes 1 for the model.
   */
  protected FragmentFormComProtocolSocketBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MaterialEditText etSocketPort, MaterialEditText etSocketUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSocketPort = etSocketPort;
    this.etSocketUrl = etSocketUrl;
  }

  /**
   * Abstract so the concrete binding can register the model for change notifications and schedule
   * a rebind. With null, the next pass sets both fields from null values.
   */
  public abstract void setModel(@Nullable FormComProtocolSocketFragment.BindingAdapter model);

  @Nullable
  public FormComProtocolSocketFragment.BindingAdapter getModel() {
    return mModel;
  }

  /**
   * Inflates using the default component. With attachToRoot false, root only supplies layout
   * parameters and the view is not attached.
   */
  @NonNull
  public static FragmentFormComProtocolSocketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormComProtocolSocketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentFormComProtocolSocketBinding>inflate(inflater, R.layout.fragment_form_com_protocol_socket, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is unattached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentFormComProtocolSocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormComProtocolSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentFormComProtocolSocketBinding>inflate(inflater, R.layout.fragment_form_com_protocol_socket, null, false, component);
  }

  /**
   * Wraps a view tree of this layout that already exists, using the default component.
   */
  public static FragmentFormComProtocolSocketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFormComProtocolSocketBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentFormComProtocolSocketBinding)bind(component, view, R.layout.fragment_form_com_protocol_socket);
  }
}
