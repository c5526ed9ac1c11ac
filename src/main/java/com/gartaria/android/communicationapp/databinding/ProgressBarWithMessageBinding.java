/*
 * Exposes the progress_bar_with_message layout's progress bar and message text view, together with
 * one bindable UIProgressState variable, and leaves how that variable reaches the views to a
 * concrete subclass. Instances come either from inflating the layout through an inflate overload
 * or from bind on an already inflated view. The shorter overloads pass DataBindingUtil's default
 * component. The variable is read back through getProgress.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.component.UIProgressState;

public abstract class ProgressBarWithMessageBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMessage;

  /**
   * Written only by the subclass's setProgress, so getProgress returns the last value passed
   * there, or null before any call.
   */
  @Bindable
  protected UIProgressState mProgress;

  protected ProgressBarWithMessageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvMessage = tvMessage;
  }

  /**
   * Implementations store the state and request a rebind. Null is accepted, and
   * ProgressBarWithMessageBindingImpl hides both views for it.
   */
  public abstract void setProgress(@Nullable UIProgressState progress);

  @Nullable
  public UIProgressState getProgress() {
    return mProgress;
  }

  @NonNull
  public static ProgressBarWithMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgressBarWithMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only provides layout parameters and the returned root view
    // stays detached.
    return DataBindingUtil.<ProgressBarWithMessageBinding>inflate(inflater, R.layout.progress_bar_with_message, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProgressBarWithMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgressBarWithMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller must add the root view to its container.
    return DataBindingUtil.<ProgressBarWithMessageBinding>inflate(inflater, R.layout.progress_bar_with_message, null, false, bindingComponent);
  }

  public static ProgressBarWithMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProgressBarWithMessageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id passed here must match the view's layout, or the cast to
    // ProgressBarWithMessageBinding fails.
    return (ProgressBarWithMessageBinding)bind(bindingComponent, view, R.layout.progress_bar_with_message);
  }
}
