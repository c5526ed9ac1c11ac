/*
 * Exposes the views of the layout_service_state layout together with one bindable
 * RelayServiceInfoModel variable, and leaves how that variable reaches the views to a concrete
 * subclass. Callers get an instance in one of two ways: they inflate the layout through an inflate
 * overload, or they attach to a view that is already inflated through bind. The shorter overloads
 * fill in DataBindingUtil's default component. The three view fields are fixed at construction,
 * and the variable is read back with getRelayServiceInfo.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.device.relay.RelayServiceInfoModel;

public abstract class LayoutServiceStateBinding extends ViewDataBinding {
  @NonNull
  public final Chronometer chronometerServiceRunning;

  @NonNull
  public final TextView serviceRunningState;

  @NonNull
  public final TextView textTitleElapsedTime;

  /**
   * Only written by the subclass's setter, so getRelayServiceInfo returns whatever was last passed
   * there, or null before any call.
   */
  @Bindable
  protected RelayServiceInfoModel mRelayServiceInfo;

  protected LayoutServiceStateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Chronometer chronometerServiceRunning, TextView serviceRunningState,
      TextView textTitleElapsedTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chronometerServiceRunning = chronometerServiceRunning;
    this.serviceRunningState = serviceRunningState;
    this.textTitleElapsedTime = textTitleElapsedTime;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted, and
   * LayoutServiceStateBindingImpl shows it as the stopped state.
   */
  public abstract void setRelayServiceInfo(@Nullable RelayServiceInfoModel relayServiceInfo);

  @Nullable
  public RelayServiceInfoModel getRelayServiceInfo() {
    return mRelayServiceInfo;
  }

  @NonNull
  public static LayoutServiceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so every inflate path ends in one DataBindingUtil call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutServiceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, the returned root view is not added to root, and root only
    // supplies layout parameters.
    return DataBindingUtil.<LayoutServiceStateBinding>inflate(inflater, R.layout.layout_service_state, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutServiceStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutServiceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add binding's root view to
    // a container itself.
    return DataBindingUtil.<LayoutServiceStateBinding>inflate(inflater, R.layout.layout_service_state, null, false, bindingComponent);
  }

  public static LayoutServiceStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutServiceStateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Passes the layout id so the binding found for the view matches layout_service_state. A view
    // from another layout fails the cast.
    return (LayoutServiceStateBinding)bind(bindingComponent, view, R.layout.layout_service_state);
  }
}
