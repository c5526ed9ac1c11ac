/*
 * Gives typed access to the fragment_form_com_protocol_mqtt layout: five MaterialEditText fields
 * (etLogin, etMqttBrokerUrl, etMqttClientId, etMqttNetkey, etPassword) and two variables, the MQTT
 * form model and a Boolean for editable fields. The static inflate and bind methods get an
 * instance through DataBindingUtil, which picks the concrete class for the layout. Both setters
 * are abstract, so that class decides how each value reaches the fields.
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
import com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment;
import com.rengwuxian.materialedittext.MaterialEditText;

public abstract class FragmentFormComProtocolMqttBinding extends ViewDataBinding {
  @NonNull
  public final MaterialEditText etLogin;

  @NonNull
  public final MaterialEditText etMqttBrokerUrl;

  @NonNull
  public final MaterialEditText etMqttClientId;

  @NonNull
  public final MaterialEditText etMqttNetkey;

  @NonNull
  public final MaterialEditText etPassword;

  /**
   * Read by getModel and written by the concrete setModel.
   */
  @Bindable
  protected FormComProtocolMqttFragment.BindingAdapter mModel;

  /**
   * Boxed, so besides true and false it can hold null, which the getter returns as is.
   */
  @Bindable
  protected Boolean mEditableFields;

  /**
   * The fields arrive already resolved from the inflated layout in parameter order, and
   * localFieldCount sizes ViewDataBinding's table of observed slots.
   */
  protected FragmentFormComProtocolMqttBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, MaterialEditText etLogin, MaterialEditText etMqttBrokerUrl,
      MaterialEditText etMqttClientId, MaterialEditText etMqttNetkey, MaterialEditText etPassword) {
    super(bindingComponent, root, localFieldCount);
    this.etLogin = etLogin;
    this.etMqttBrokerUrl = etMqttBrokerUrl;
    this.etMqttClientId = etMqttClientId;
    this.etMqttNetkey = etMqttNetkey;
    this.etPassword = etPassword;
  }

  @Nullable
  public FormComProtocolMqttFragment.BindingAdapter getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable FormComProtocolMqttFragment.BindingAdapter model);

  @Nullable
  public Boolean getEditableFields() {
    return mEditableFields;
  }

  /**
   * Left abstract so the concrete binding can store the flag and mark its dependent expressions
   * for the next rebind.
   */
  public abstract void setEditableFields(@Nullable Boolean editableFields);

  @NonNull
  public static FragmentFormComProtocolMqttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormComProtocolMqttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates the layout and returns the binding mapped to its id, adding the view to root only
    // when attachToRoot is true.
    return DataBindingUtil.<FragmentFormComProtocolMqttBinding>inflate(inflater, R.layout.fragment_form_com_protocol_mqtt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentFormComProtocolMqttBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormComProtocolMqttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and no attach.
    return DataBindingUtil.<FragmentFormComProtocolMqttBinding>inflate(inflater, R.layout.fragment_form_com_protocol_mqtt, null, false, bindingComponent);
  }

  public static FragmentFormComProtocolMqttBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFormComProtocolMqttBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated view of this layout; the cast relies on the layout id mapping to
    // this class.
    return (FragmentFormComProtocolMqttBinding)bind(bindingComponent, view, R.layout.fragment_form_com_protocol_mqtt);
  }
}
