/*
 * Declares the shell page's handles and its textCommand variable, plus static factories that
 * either inflate R.layout.fragment_device_shell or wrap a view already inflated from it. The
 * concrete subclass fills the two handles through the protected constructor and implements
 * setTextCommand. getTextCommand reads the field that setter writes.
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

/**
 * Base of the shell page binding: the send button, the command history and the command text,
 * bound both ways to the command field.
 */
public abstract class FragmentDeviceShellBinding extends ViewDataBinding {
  /**
   * Final handles, assigned once in the constructor from the views the subclass found.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton btnExecuteCommand;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCommandHistory;

  @Bindable
  protected String mTextCommand;

  protected FragmentDeviceShellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      com.google.android.material.button.MaterialButton btnExecuteCommand,
      androidx.recyclerview.widget.RecyclerView rvCommandHistory) {
    // _localFieldCount is the number of observable slots the subclass watches, handed on
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExecuteCommand = btnExecuteCommand;
    this.rvCommandHistory = rvCommandHistory;
  }

  public abstract void setTextCommand(@Nullable String textCommand);

  @Nullable
  public String getTextCommand() {
    // Returns null until a command string has been stored.
    return mTextCommand;
  }

  @NonNull
  public static FragmentDeviceShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated view is added to root; the returned binding wraps the
    // layout's root view.
    return DataBindingUtil.<FragmentDeviceShellBinding>inflate(inflater, R.layout.fragment_device_shell, root, attachToRoot, bindingComponent);
  }

  public static FragmentDeviceShellBinding bind(@NonNull View view) {
    // The view must have been inflated from fragment_device_shell.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceShellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (FragmentDeviceShellBinding)bind(bindingComponent, view, R.layout.fragment_device_shell);
  }
}
