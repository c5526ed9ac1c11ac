/*
 * Holds typed references to the WiFi dialog's views: a progress bar, an error text, and the SSID
 * and key inputs with their text layouts, plus a slot for a WifiEditDialog.ViewModel. The view
 * model lives in a @Bindable protected field that subclasses fill through the abstract
 * setViewModel, and getViewModel reads it back. Inflate goes through DataBindingUtil.inflate with
 * R.layout.dialog_wifi_param and bind goes through ViewDataBinding.bind, so the library picks the
 * concrete class.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.ui.device.dialog.WifiEditDialog;

/**
 * Base of the WiFi dialog binding: the loader, the error text, the SSID and key fields with their
 * layouts, and the dialog's view model.
 */
public abstract class DialogWifiParamBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView dialogCloudLoginError;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout dialogParamInputSsid;

  @NonNull
  public final android.widget.ProgressBar dialogProgressLoader;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText wifiEditDialogInputKey;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout wifiEditDialogInputLayoutKey;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText wifiEditDialogInputSsid;

  @Bindable
  protected WifiEditDialog.ViewModel mViewModel;

  /**
   * The views arrive in alphabetical order of field name, not in layout order. Swapping two
   * arguments of the same type (the two TextInputLayouts or the two TextInputEditTexts) would
   * still compile but assign the wrong view.
   */
  protected DialogWifiParamBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView dialogCloudLoginError,
      com.google.android.material.textfield.TextInputLayout dialogParamInputSsid,
      android.widget.ProgressBar dialogProgressLoader,
      com.google.android.material.textfield.TextInputEditText wifiEditDialogInputKey,
      com.google.android.material.textfield.TextInputLayout wifiEditDialogInputLayoutKey,
      com.google.android.material.textfield.TextInputEditText wifiEditDialogInputSsid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCloudLoginError = dialogCloudLoginError;
    this.dialogParamInputSsid = dialogParamInputSsid;
    this.dialogProgressLoader = dialogProgressLoader;
    this.wifiEditDialogInputKey = wifiEditDialogInputKey;
    this.wifiEditDialogInputLayoutKey = wifiEditDialogInputLayoutKey;
    this.wifiEditDialogInputSsid = wifiEditDialogInputSsid;
  }

  /**
   * Implemented by the concrete subclass; a null model is accepted by the signature.
   */
  public abstract void setViewModel(@Nullable WifiEditDialog.ViewModel viewModel);

  @Nullable
  public WifiEditDialog.ViewModel getViewModel() {
    // Returns whatever mViewModel holds, which is null before any model is stored.
    return mViewModel;
  }

  @NonNull
  public static DialogWifiParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWifiParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Both inflate overloads take a parent and an attach flag; pass null and false to get a
    // detached view.
    return DataBindingUtil.<DialogWifiParamBinding>inflate(inflater, R.layout.dialog_wifi_param, root, attachToRoot, bindingComponent);
  }

  public static DialogWifiParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogWifiParamBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a dialog_wifi_param layout, or the cast fails.
    return (DialogWifiParamBinding)bind(bindingComponent, view, R.layout.dialog_wifi_param);
  }
}
