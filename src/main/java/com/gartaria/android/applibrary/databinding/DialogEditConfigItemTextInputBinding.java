/*
 * Typed access to the text-input dialog layout: a plain text view, a Material text input layout
 * and its edit text, plus one bindable String variable. The static inflate and bind methods pass
 * the layout resource id to DataBindingUtil and cast the result to this type, and use the
 * library's default component when none is given. setValue is abstract, so storing the string and
 * updating views belong to the concrete subclass, while getValue only reads the stored field. The
 * three views are handed in by the subclass constructor and stay fixed afterwards.
 */
package com.gartaria.android.applibrary.databinding;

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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gartaria.android.applibrary.R;

public abstract class DialogEditConfigItemTextInputBinding extends ViewDataBinding {
  /**
   * Each of the three views is final and set once in the constructor, so it stays the same object
   * for the binding's life.
   */
  @NonNull
  public final TextView dialogDemoInput;

  @NonNull
  public final TextInputLayout dialogParamInput;

  @NonNull
  public final TextInputEditText nameEditText;

  /**
   * Bindable so change notifications can name this property; it is null until setValue is first
   * called.
   */
  @Bindable
  protected String mValue;

  /**
   * The three views must already be looked up by the caller, since this class does no lookup of
   * its own.
   */
  protected DialogEditConfigItemTextInputBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView dialogDemoInput, TextInputLayout dialogParamInput,
      TextInputEditText nameEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogDemoInput = dialogDemoInput;
    this.dialogParamInput = dialogParamInput;
    this.nameEditText = nameEditText;
  }

  /**
   * Accepts null, and how null reaches the views is up to the subclass.
   */
  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    // Returns the last string stored, not the text typed in the edit text, because nothing here
    // reads nameEditText.
    return mValue;
  }

  @NonNull
  public static DialogEditConfigItemTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditConfigItemTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root; the cast holds only if this
    // layout id maps to this type.
    return (DialogEditConfigItemTextInputBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_edit_config_item_text_input, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditConfigItemTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditConfigItemTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent and left detached, so the caller must add the root view itself.
    return (DialogEditConfigItemTextInputBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_edit_config_item_text_input, null, false, component);
  }

  public static DialogEditConfigItemTextInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogEditConfigItemTextInputBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated, using the binding registered for this layout id.
    return (DialogEditConfigItemTextInputBinding)bind(component, view, R.layout.dialog_edit_config_item_text_input);
  }
}
