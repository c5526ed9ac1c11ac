/*
 * Gives typed access to the fragment_form_com_protocol_mock layout, which exposes no view fields,
 * and holds one variable, the mock form's binding adapter model. The static inflate and bind
 * methods get an instance through DataBindingUtil, which picks the concrete class for the layout;
 * that class implements setModel.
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
import com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMockFragment;

public abstract class FragmentFormComProtocolMockBinding extends ViewDataBinding {
  /**
   * Read by getModel and written by the concrete setModel.
   */
  @Bindable
  protected FormComProtocolMockFragment.BindingAdapter mModel;

  /**
   * Takes no view arguments because the layout exposes no views as fields; the concrete class
   * passes 1 observed slot.
   */
  protected FragmentFormComProtocolMockBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  @Nullable
  public FormComProtocolMockFragment.BindingAdapter getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable FormComProtocolMockFragment.BindingAdapter model);

  @NonNull
  public static FragmentFormComProtocolMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormComProtocolMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates the layout and returns the binding mapped to its id, adding the view to root only
    // when attachToRoot is true.
    return DataBindingUtil.<FragmentFormComProtocolMockBinding>inflate(inflater, R.layout.fragment_form_com_protocol_mock, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentFormComProtocolMockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormComProtocolMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and no attach.
    return DataBindingUtil.<FragmentFormComProtocolMockBinding>inflate(inflater, R.layout.fragment_form_com_protocol_mock, null, false, bindingComponent);
  }

  public static FragmentFormComProtocolMockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFormComProtocolMockBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated view of this layout; the cast relies on the layout id mapping to
    // this class.
    return (FragmentFormComProtocolMockBinding)bind(bindingComponent, view, R.layout.fragment_form_com_protocol_mock);
  }
}
