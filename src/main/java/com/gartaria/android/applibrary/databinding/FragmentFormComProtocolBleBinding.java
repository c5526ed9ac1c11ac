/*
 * Gives typed access to the fragment_form_com_protocol_ble layout: one MaterialEditText for the
 * BLE address and one variable, the form's binding adapter model. The static inflate and bind
 * methods get an instance through DataBindingUtil, which picks the concrete class for the layout.
 * That class implements setModel and keeps the text field and the model's url in step in both
 * directions.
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
import com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolBLEFragment;
import com.rengwuxian.materialedittext.MaterialEditText;

public abstract class FragmentFormComProtocolBleBinding extends ViewDataBinding {
  @NonNull
  public final MaterialEditText tvBleAddress;

  /**
   * Read by getModel; the concrete setModel writes it and also registers the model for property
   * change callbacks.
   */
  @Bindable
  protected FormComProtocolBLEFragment.BindingAdapter mModel;

  /**
   * localFieldCount is the number of observed slots; the concrete class passes 1, the slot the
   * model takes.
   */
  protected FragmentFormComProtocolBleBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, MaterialEditText tvBleAddress) {
    super(bindingComponent, root, localFieldCount);
    this.tvBleAddress = tvBleAddress;
  }

  @Nullable
  public FormComProtocolBLEFragment.BindingAdapter getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable FormComProtocolBLEFragment.BindingAdapter model);

  @NonNull
  public static FragmentFormComProtocolBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormComProtocolBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates the layout and returns the binding mapped to its id, adding the view to root only
    // when attachToRoot is true.
    return DataBindingUtil.<FragmentFormComProtocolBleBinding>inflate(inflater, R.layout.fragment_form_com_protocol_ble, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentFormComProtocolBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormComProtocolBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and no attach.
    return DataBindingUtil.<FragmentFormComProtocolBleBinding>inflate(inflater, R.layout.fragment_form_com_protocol_ble, null, false, bindingComponent);
  }

  public static FragmentFormComProtocolBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFormComProtocolBleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated view; the view must come from this layout for the cast to hold.
    return (FragmentFormComProtocolBleBinding)bind(bindingComponent, view, R.layout.fragment_form_com_protocol_ble);
  }
}
