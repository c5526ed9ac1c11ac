/*
 * Declares the typed face of the binding for the full-screen error layout. It exposes the root
 * container view and holds the title, code, description and icon values that the layout reads. Its
 * factories either inflate layout_error_full or attach to a view that is already inflated. The
 * setters are abstract so the concrete subclass can mark what changed and schedule a rebind, and
 * the getters here only return the last value set.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

public abstract class LayoutErrorFullBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutErrorContainer;

  /**
   * These fields are written only through the abstract setters, and the getters return them, not
   * what the views currently display.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected Integer mCode;

  @Bindable
  protected String mDescription;

  @Bindable
  protected Integer mIcon;

  /**
   * The subclass has already located the root LinearLayout and passes it in here; _localFieldCount
   * tells the base class how many observable fields to track.
   */
  protected LayoutErrorFullBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutErrorContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutErrorContainer = layoutErrorContainer;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setCode(@Nullable Integer code);

  @Nullable
  public Integer getCode() {
    return mCode;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setIcon(@Nullable Integer icon);

  @Nullable
  public Integer getIcon() {
    return mIcon;
  }

  @NonNull
  public static LayoutErrorFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every overload that takes a root ends here, and DataBindingUtil inflates the layout and builds
   * the concrete binding for it.
   */
  @NonNull
  public static LayoutErrorFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LayoutErrorFullBinding>inflate(inflater, R.layout.layout_error_full, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutErrorFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutErrorFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflating with no parent means the XML root's layout params are not applied and the view is
    // not attached, so the caller adds it.
    return DataBindingUtil.<LayoutErrorFullBinding>inflate(inflater, R.layout.layout_error_full, null, false, bindingComponent);
  }

  public static LayoutErrorFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutErrorFullBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated layout_error_full that still carries its binding
    // tags; the cast narrows what the base lookup returns.
    return (LayoutErrorFullBinding)bind(bindingComponent, view, R.layout.layout_error_full);
  }
}
