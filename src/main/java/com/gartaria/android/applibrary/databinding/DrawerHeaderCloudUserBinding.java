/*
 * Exposes the drawer header's three buttons and email text and holds the CloudUserViewModel they
 * display. Callers inflate or bind the layout through the static factories, then call
 * setCloudUser. On each rebind the concrete subclass reads that model's LiveData and click
 * handlers and turns them into view state. getCloudUser returns whatever was last set, and null
 * before the first call.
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

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.cloud.CloudUserViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of drawer_header_cloud_user: the cloud user's email (or the sign-in prompt) and the sign in, sign up and sign out buttons of a CloudUserViewModel.
 */
public abstract class DrawerHeaderCloudUserBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonCloudSignIn;

  @NonNull
  public final MaterialButton buttonCloudSignOut;

  @NonNull
  public final MaterialButton buttonCloudSignUp;

  @NonNull
  public final TextView cloudUserEmail;

  /**
   * Backs getCloudUser; it is written by the subclass's setCloudUser, so reading it never triggers
   * a rebind.
   */
  @Bindable
  protected CloudUserViewModel mCloudUser;

  /**
   * The local field count sizes the table of observed data the base binding keeps; the subclass
   * passes 3, one per LiveData of the model.
   */
  protected DrawerHeaderCloudUserBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MaterialButton buttonCloudSignIn, MaterialButton buttonCloudSignOut, MaterialButton buttonCloudSignUp, TextView cloudUserEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCloudSignIn = buttonCloudSignIn;
    this.buttonCloudSignOut = buttonCloudSignOut;
    this.buttonCloudSignUp = buttonCloudSignUp;
    this.cloudUserEmail = cloudUserEmail;
  }

  /**
   * Setting the model, or null to detach it, must mark the binding dirty and schedule a rebind so
   * that the buttons, text and listeners follow the new model.
   */
  public abstract void setCloudUser(@Nullable CloudUserViewModel cloudUser);

  @Nullable
  public CloudUserViewModel getCloudUser() {
    return mCloudUser;
  }

  @NonNull
  public static DrawerHeaderCloudUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so only the parent and attaching choice remain for the
    // caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawerHeaderCloudUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Both inflate paths resolve to this layout resource; the component lets callers swap the
    // binding adapters used while binding.
    return DataBindingUtil.<DrawerHeaderCloudUserBinding>inflate(inflater, R.layout.drawer_header_cloud_user, root, attachToRoot, component);
  }

  @NonNull
  public static DrawerHeaderCloudUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawerHeaderCloudUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return DataBindingUtil.<DrawerHeaderCloudUserBinding>inflate(inflater, R.layout.drawer_header_cloud_user, null, false, component);
  }

  public static DrawerHeaderCloudUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DrawerHeaderCloudUserBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be this layout's root for the lookup to yield this binding type and for the
    // cast to hold.
    return (DrawerHeaderCloudUserBinding)bind(component, view, R.layout.drawer_header_cloud_user);
  }
}
