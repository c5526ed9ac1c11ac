/*
 * Declares the binding for the relay information layout: two title views and two value views for
 * the relay counters, plus the relay service info model that feeds them. Inflate and bind
 * factories create or attach the binding for layout_relay_info. The abstract setter is implemented
 * by the subclass, which also hands the model to an included service-state layout.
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

public abstract class LayoutRelayInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTitleCommandSentReceivedByRelayCount;

  @NonNull
  public final TextView textTitleCommandSentTotTargetCount;

  @NonNull
  public final TextView textValueCommandSentReceivedByRelayCount;

  @NonNull
  public final TextView textValueCommandSentTotTargetCount;

  /**
   * Holds the last model passed to the setter, and null makes the layout show zero counts.
   */
  @Bindable
  protected RelayServiceInfoModel mRelayServiceInfo;

  /**
   * Views arrive in title, title, value, value order, and the subclass maps them from slots 4, 5,
   * 1 and 2.
   */
  protected LayoutRelayInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView textTitleCommandSentReceivedByRelayCount,
      TextView textTitleCommandSentTotTargetCount, TextView textValueCommandSentReceivedByRelayCount,
      TextView textValueCommandSentTotTargetCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitleCommandSentReceivedByRelayCount = textTitleCommandSentReceivedByRelayCount;
    this.textTitleCommandSentTotTargetCount = textTitleCommandSentTotTargetCount;
    this.textValueCommandSentReceivedByRelayCount = textValueCommandSentReceivedByRelayCount;
    this.textValueCommandSentTotTargetCount = textValueCommandSentTotTargetCount;
  }

  public abstract void setRelayServiceInfo(@Nullable RelayServiceInfoModel relayServiceInfo);

  @Nullable
  public RelayServiceInfoModel getRelayServiceInfo() {
    return mRelayServiceInfo;
  }

  @NonNull
  public static LayoutRelayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRelayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The overload that takes a root ends here, while the root-less variant inflates without a
    // parent and without attaching.
    return DataBindingUtil.<LayoutRelayInfoBinding>inflate(inflater, R.layout.layout_relay_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutRelayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRelayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LayoutRelayInfoBinding>inflate(inflater, R.layout.layout_relay_info, null, false, bindingComponent);
  }

  public static LayoutRelayInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutRelayInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be an inflated layout_relay_info root, and the cast narrows the binding that
    // the base lookup returns.
    return (LayoutRelayInfoBinding)bind(bindingComponent, view, R.layout.layout_relay_info);
  }
}
