/*
 * Gives typed access to the views of the drawer_header_device layout and holds the five variables
 * that feed it: a header view model, device info, a connection action handler, a cloud user model
 * and a tap model. The static inflate and bind methods create instances through DataBindingUtil,
 * which maps the layout id to the concrete subclass. That subclass implements the abstract
 * setters, so callers assign variables through it and read them back with the plain getters here.
 * The view fields are set once in the constructor and stay fixed for the life of the binding.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.cloud.CloudUserViewModel;
import com.gartaria.android.applibrary.tap.config.TapViewModel;
import com.gartaria.android.applibrary.ui.device.DeviceInfoBinding;
import com.gartaria.android.applibrary.ui.device.DrawerHeaderDeviceViewModel;
import com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler;
import com.gartaria.android.applibrary.ui.protocol.SelectComProtocolSpinner;

public abstract class DrawerHeaderDeviceBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonDisconnect;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final MaterialButton buttonLogout;

  @NonNull
  public final MaterialButton buttonTapConnect;

  @NonNull
  public final LinearLayout contentDrawerHeader;

  @NonNull
  public final TabItem drawerDeviceTabItemCloud;

  @NonNull
  public final TabItem drawerDeviceTabItemDevice;

  @NonNull
  public final SelectComProtocolSpinner drawerSelectComProtocol;

  @NonNull
  public final TextView navHeaderDeviceName;

  @NonNull
  public final TextView navHeaderDeviceSerialnumber;

  @NonNull
  public final TextView navHeaderProfile;

  @NonNull
  public final LinearLayout tabDevice;

  @NonNull
  public final TabLayout tabsSelectHeader;

  @Bindable
  protected DrawerHeaderDeviceViewModel mDrawerHeaderViewModel;

  @Bindable
  protected DeviceInfoBinding mDeviceInfo;

  @Bindable
  protected DeviceConnectionActionHandler mEventHandler;

  @Bindable
  protected CloudUserViewModel mCloudUser;

  @Bindable
  protected TapViewModel mTap;

  /**
   * The views arrive already resolved from the inflated layout, one per parameter, and
   * localFieldCount tells ViewDataBinding how many observable slots to keep for change tracking.
   */
  protected DrawerHeaderDeviceBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, MaterialButton buttonDisconnect, MaterialButton buttonLogin,
      MaterialButton buttonLogout, MaterialButton buttonTapConnect,
      LinearLayout contentDrawerHeader, TabItem drawerDeviceTabItemCloud,
      TabItem drawerDeviceTabItemDevice, SelectComProtocolSpinner drawerSelectComProtocol,
      TextView navHeaderDeviceName, TextView navHeaderDeviceSerialnumber,
      TextView navHeaderProfile, LinearLayout tabDevice, TabLayout tabsSelectHeader) {
    super(bindingComponent, root, localFieldCount);
    this.buttonDisconnect = buttonDisconnect;
    this.buttonLogin = buttonLogin;
    this.buttonLogout = buttonLogout;
    this.buttonTapConnect = buttonTapConnect;
    this.contentDrawerHeader = contentDrawerHeader;
    this.drawerDeviceTabItemCloud = drawerDeviceTabItemCloud;
    this.drawerDeviceTabItemDevice = drawerDeviceTabItemDevice;
    this.drawerSelectComProtocol = drawerSelectComProtocol;
    this.navHeaderDeviceName = navHeaderDeviceName;
    this.navHeaderDeviceSerialnumber = navHeaderDeviceSerialnumber;
    this.navHeaderProfile = navHeaderProfile;
    this.tabDevice = tabDevice;
    this.tabsSelectHeader = tabsSelectHeader;
  }

  @Nullable
  public DrawerHeaderDeviceViewModel getDrawerHeaderViewModel() {
    return mDrawerHeaderViewModel;
  }

  /**
   * Left abstract so the concrete binding can store the value and mark the expressions that depend
   * on it for the next rebind; the getter above only returns the stored field.
   */
  public abstract void setDrawerHeaderViewModel(
      @Nullable DrawerHeaderDeviceViewModel drawerHeaderViewModel);

  @Nullable
  public DeviceInfoBinding getDeviceInfo() {
    return mDeviceInfo;
  }

  public abstract void setDeviceInfo(@Nullable DeviceInfoBinding deviceInfo);

  @Nullable
  public DeviceConnectionActionHandler getEventHandler() {
    return mEventHandler;
  }

  public abstract void setEventHandler(@Nullable DeviceConnectionActionHandler eventHandler);

  @Nullable
  public CloudUserViewModel getCloudUser() {
    return mCloudUser;
  }

  public abstract void setCloudUser(@Nullable CloudUserViewModel cloudUser);

  @Nullable
  public TapViewModel getTap() {
    return mTap;
  }

  public abstract void setTap(@Nullable TapViewModel tap);

  /**
   * Uses the component registered with DataBindingUtil.setDefaultComponent, which is null when
   * none has been set.
   */
  @NonNull
  public static DrawerHeaderDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawerHeaderDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and returns the binding class it maps to
    // R.layout.drawer_header_device; the inflated view is added to root only when attachToRoot is
    // true.
    return DataBindingUtil.<DrawerHeaderDeviceBinding>inflate(inflater, R.layout.drawer_header_device, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DrawerHeaderDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the view is inflated detached and its root layout params
   * are not resolved against any parent.
   */
  @NonNull
  public static DrawerHeaderDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<DrawerHeaderDeviceBinding>inflate(inflater, R.layout.drawer_header_device, null, false, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated, which must come from drawer_header_device for the cast
   * in the overload below to hold.
   */
  public static DrawerHeaderDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DrawerHeaderDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The lookup goes by layout id, so the result is the subclass registered for this layout and
    // the cast narrows it back to this type.
    return (DrawerHeaderDeviceBinding)bind(bindingComponent, view, R.layout.drawer_header_device);
  }
}
