/*
 * Gives typed access to a dialog layout holding a single list view. The static inflate and bind
 * methods hand the layout resource id to DataBindingUtil and cast the result to this abstract
 * type, and a concrete subclass does the view lookup and the binding. Overloads without a
 * component argument fall back to the library's default binding component. The list view is fixed
 * once at construction and exposed as a public field.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;

public abstract class DialogEditConfigItemRadioBinding extends ViewDataBinding {
  /**
   * The list view taken from the inflated layout; it is final, so it stays the same object for the
   * binding's whole life.
   */
  @NonNull
  public final ListView dialogListView;

  /**
   * The root view and local field count go to ViewDataBinding, which tracks observed fields by
   * index, and the caller must pass in a list view it has already looked up.
   */
  protected DialogEditConfigItemRadioBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ListView dialogListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogListView = dialogListView;
  }

  @NonNull
  public static DialogEditConfigItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component, so adapters supplied by that component take
    // part in binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditConfigItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root; the cast only holds if this
    // layout id maps to a subclass of this type.
    return (DialogEditConfigItemRadioBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_edit_config_item_radio, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEditConfigItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditConfigItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the tree detached, and the root element's
    // layout params are not resolved against any parent.
    return (DialogEditConfigItemRadioBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_edit_config_item_radio, null, false, component);
  }

  public static DialogEditConfigItemRadioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogEditConfigItemRadioBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated instead of inflating a new one, and looks up the
    // binding registered for this layout id.
    return (DialogEditConfigItemRadioBinding)bind(component, view, R.layout.dialog_edit_config_item_radio);
  }
}
