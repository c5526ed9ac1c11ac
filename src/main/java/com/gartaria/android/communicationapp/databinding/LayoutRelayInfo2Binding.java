/*
 * Declares the binding for the second relay information layout: four text views (two titles and
 * two values) plus the relay service info model that supplies the counts. Static factories inflate
 * layout_relay_info_2 or bind to an already inflated view. The concrete subclass implements
 * setRelayInfoModel so that it can schedule the view update.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.device.relay.RelayServiceInfoModel;

public abstract class LayoutRelayInfo2Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvNbReceivedTitle;

  @NonNull
  public final TextView tvNbReceivedValue;

  @NonNull
  public final TextView tvNbResponseTitle;

  @NonNull
  public final TextView tvNbResponseValue;

  /**
   * This is null until set, and the getter returns whatever was last passed to the setter.
   */
  @Bindable
  protected RelayServiceInfoModel mRelayInfoModel;

  /**
   * The subclass passes the views in title, value, title, value order, taken from its mapped
   * bindings array.
   */
  protected LayoutRelayInfo2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvNbReceivedTitle, TextView tvNbReceivedValue,
      TextView tvNbResponseTitle, TextView tvNbResponseValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNbReceivedTitle = tvNbReceivedTitle;
    this.tvNbReceivedValue = tvNbReceivedValue;
    this.tvNbResponseTitle = tvNbResponseTitle;
    this.tvNbResponseValue = tvNbResponseValue;
  }

  public abstract void setRelayInfoModel(@Nullable RelayServiceInfoModel relayInfoModel);

  @Nullable
  public RelayServiceInfoModel getRelayInfoModel() {
    return mRelayInfoModel;
  }

  @NonNull
  public static LayoutRelayInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRelayInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The default-component overload delegates here, and attachToRoot true adds the inflated view
    // to root.
    return DataBindingUtil.<LayoutRelayInfo2Binding>inflate(inflater, R.layout.layout_relay_info_2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutRelayInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRelayInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // This inflates with no parent and no attachment, so the caller must add the returned root
    // itself.
    return DataBindingUtil.<LayoutRelayInfo2Binding>inflate(inflater, R.layout.layout_relay_info_2, null, false, bindingComponent);
  }

  public static LayoutRelayInfo2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutRelayInfo2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated layout_relay_info_2 so that the base lookup returns
    // a binding of this type.
    return (LayoutRelayInfo2Binding)bind(bindingComponent, view, R.layout.layout_relay_info_2);
  }
}
