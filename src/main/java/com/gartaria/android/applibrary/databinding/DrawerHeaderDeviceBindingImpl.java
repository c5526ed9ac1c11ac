/*
 * Binds a navigation drawer header to a device-info object, a tap view model, a header view model,
 * a cloud user and a click handler. It drives connect, disconnect, login and logout buttons, a
 * progress bar, three text views, a protocol spinner and two tab contents. Setters and change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, derives values and writes only the views whose bits are set.
 * Each observed source has a fixed local id that links its registration to onFieldChange. An
 * included cloud-user binding is invalidated, checked, given the lifecycle owner and executed
 * alongside this one.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.cloud.CloudUserViewModel;
import com.gartaria.android.applibrary.tap.config.TapViewModel;
import com.gartaria.android.applibrary.ui.device.DeviceInfoBinding;
import com.gartaria.android.applibrary.ui.device.DrawerHeaderDeviceViewModel;
import com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler;
import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;

import java.util.Collection;

/**
 * Keeps the bound inputs in the inherited fields mDeviceInfo, mCloudUser, mEventHandler,
 * mDrawerHeaderViewModel and mTap, plus one long of dirty bits guarded by synchronized(this).
 */
public class DrawerHeaderDeviceBindingImpl extends DrawerHeaderDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 is the size of the bindings array that mapBindings fills. Slots 0 to 10 are tagged
        // views, slot 11 is the included layout's binding and slots 12 to 14 are the views listed
        // by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The include lives inside the view at slot 0, the root LinearLayout, and its binding
        // object is stored in slot 11.
        sIncludes.setIncludes(0, 
            new String[] {"drawer_header_cloud_user"},
            new int[] {11},
            new int[] {R.layout.drawer_header_cloud_user});
        // These views take part in no expression but are still looked up, so the superclass
        // receives the tab layout and both tab items.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabs_select_header, 12);
        sViewsWithIds.put(R.id.drawer_device_tab_item_device, 13);
        sViewsWithIds.put(R.id.drawer_device_tab_item_cloud, 14);
    }

    /**
     * Each wrapper is created on the first pass that has a non-null handler, then reused on later
     * passes by swapping in the new handler.
     */
    private OnClickListenerImpl disconnectClickListener;
    private OnClickListenerImpl1 connectClickListener;
    private OnClickListenerImpl2 logoutClickListener;
    private OnClickListenerImpl3 loginClickListener;
    /**
     * Two-way path for the spinner: when the user picks a protocol, it is read back from the
     * spinner and written into the current device info. With no device info set, the pick is
     * dropped. Only setSelectedProtocol receives this listener; setComProtocols gets null.
     */
    private InverseBindingListener selectedProtocolAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of deviceInfo.currentProtocol
            //         is deviceInfo.setCurrentProtocol((com.gartaria.android.communication.client.impl.protocol.ComProtocol) callbackArg_0)
            com.gartaria.android.communication.client.impl.protocol.ComProtocol callbackArg0 = com.gartaria.android.applibrary.ui.protocol.SelectComProtocolSpinner.getSelectedProtocol(drawerSelectComProtocol);
            // localize variables for thread safety
            // deviceInfo != null
            boolean deviceInfoJavaLangObjectNull = false;
            // deviceInfo
            com.gartaria.android.applibrary.ui.device.DeviceInfoBinding deviceInfo = mDeviceInfo;



            deviceInfoJavaLangObjectNull = (deviceInfo) != (null);
            if (deviceInfoJavaLangObjectNull) {




                deviceInfo.setCurrentProtocol(callbackArg0);
            }
        }
    };
    /**
     * Bit layout: 0x1 deviceInfo object, 0x2 tap serial LiveData, 0x4 selected tab LiveData, 0x8
     * tap app name LiveData, 0x10 cloudUser, 0x20 eventHandler, 0x40 header view model, 0x80 tap.
     * 0x100 to 0x2000 are the deviceInfo properties currentProfile, comProtocols, currentProtocol,
     * connectionState, isConnected and isLoggedIn. 0x4000 is a full refresh. The start value -1
     * sets every bit, but the constructor's invalidateAll replaces it with 0x4000 at once.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @Nullable
    private final com.gartaria.android.applibrary.databinding.DrawerHeaderCloudUserBinding mboundView11;

    public DrawerHeaderDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree with the include and id tables to fill the
        // 15-slot array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DrawerHeaderDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local ids this binding uses, 0 to 3 in onFieldChange. Each
        // cast fixes which array slot a superclass view field takes, so the slots must stay in
        // step with the tables above.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.tabs.TabItem) bindings[14]
            , (com.google.android.material.tabs.TabItem) bindings[13]
            , (com.gartaria.android.applibrary.ui.protocol.SelectComProtocolSpinner) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[12]
            );
        // Tags on the bound views are cleared once mapping is done; the root instead gets its
        // binding tag through setRootTag.
        this.buttonDisconnect.setTag(null);
        this.buttonLogin.setTag(null);
        this.buttonLogout.setTag(null);
        this.buttonTapConnect.setTag(null);
        this.contentDrawerHeader.setTag(null);
        this.drawerSelectComProtocol.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[6];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.gartaria.android.applibrary.databinding.DrawerHeaderCloudUserBinding) bindings[11];
        // Links the included binding to this one as its container.
        setContainedBinding(this.mboundView11);
        this.navHeaderDeviceName.setTag(null);
        this.navHeaderDeviceSerialnumber.setTag(null);
        this.navHeaderProfile.setTag(null);
        this.tabDevice.setTag(null);
        setRootTag(root);
        // So the first pass runs every block of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: every top-level mask in executeBindings contains
                // 0x4000, so one bit recomputes everything.
                mDirtyFlags = 0x4000L;
        }
        // The included binding is refreshed as well, because it is executed at the end of this
        // binding's pass.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any bit set or the included binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id and returns false for an id this layout does not use, so a caller
        // can tell the value was ignored. A value of the wrong type fails in the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.deviceInfo == variableId) {
            setDeviceInfo((com.gartaria.android.applibrary.ui.device.DeviceInfoBinding) variable);
        }
        else if (BR.cloudUser == variableId) {
            setCloudUser((com.gartaria.android.applibrary.cloud.CloudUserViewModel) variable);
        }
        else if (BR.eventHandler == variableId) {
            setEventHandler((com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler) variable);
        }
        else if (BR.drawerHeaderViewModel == variableId) {
            setDrawerHeaderViewModel((com.gartaria.android.applibrary.ui.device.DrawerHeaderDeviceViewModel) variable);
        }
        else if (BR.tap == variableId) {
            setTap((com.gartaria.android.applibrary.tap.config.TapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeviceInfo(@Nullable com.gartaria.android.applibrary.ui.device.DeviceInfoBinding deviceInfo) {
        // Only deviceInfo is observed for property changes, under local id 0; updateRegistration
        // moves the observation from the old object to the new one. The other setters merely store
        // their value.
        updateRegistration(0, deviceInfo);
        this.mDeviceInfo = deviceInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deviceInfo);
        super.requestRebind();
    }
    public void setCloudUser(@Nullable com.gartaria.android.applibrary.cloud.CloudUserViewModel cloudUser) {
        // Bit 0x10 only drives handing the value to the included cloud-user binding.
        this.mCloudUser = cloudUser;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.cloudUser);
        super.requestRebind();
    }
    public void setEventHandler(@Nullable com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler eventHandler) {
        // Bit 0x20 makes the next pass rewrap the handler in the four click listeners and
        // reinstall them.
        this.mEventHandler = eventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }
    public void setDrawerHeaderViewModel(@Nullable com.gartaria.android.applibrary.ui.device.DrawerHeaderDeviceViewModel drawerHeaderViewModel) {
        // Bit 0x40 makes the next pass re-read selectedTab and move the LiveData registration
        // under id 2.
        this.mDrawerHeaderViewModel = drawerHeaderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.drawerHeaderViewModel);
        super.requestRebind();
    }
    public void setTap(@Nullable com.gartaria.android.applibrary.tap.config.TapViewModel tap) {
        // Bit 0x80 makes the next pass re-read both serialNumber and appName and re-register them
        // under ids 1 and 3.
        this.mTap = tap;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.tap);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its LiveData with the same owner as this one.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given at registration: 0 device info, 1 tap serial number, 2
        // selected tab, 3 tap app name. Returning true means a bit was set and a rebind is due;
        // false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceInfo((com.gartaria.android.applibrary.ui.device.DeviceInfoBinding) object, fieldId);
            case 1 :
                return onChangeTapSerialNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDrawerHeaderViewModelSelectedTab((androidx.lifecycle.MutableLiveData<com.gartaria.android.applibrary.ui.device.DrawerHeaderDeviceViewModel.Tab>) object, fieldId);
            case 3 :
                return onChangeTapAppName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (BR._all) sets 0x1, which every deviceInfo mask contains. A single
     * property sets only its own bit; for example, a connectionState change re-runs just the
     * 0x4801 work and what depends on it. Other property ids return false.
     */
    private boolean onChangeDeviceInfo(com.gartaria.android.applibrary.ui.device.DeviceInfoBinding DeviceInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.currentProfile) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.comProtocols) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.currentProtocol) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.connectionState) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.isConnected) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.isLoggedIn) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all is handled; it marks the serial-number text for update.
     */
    private boolean onChangeTapSerialNumber(androidx.lifecycle.MutableLiveData<java.lang.String> TapSerialNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all is handled; it marks both tab contents' visibility for update.
     */
    private boolean onChangeDrawerHeaderViewModelSelectedTab(androidx.lifecycle.MutableLiveData<com.gartaria.android.applibrary.ui.device.DrawerHeaderDeviceViewModel.Tab> DrawerHeaderViewModelSelectedTab, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all is handled; it marks the device-name text for update.
     */
    private boolean onChangeTapAppName(androidx.lifecycle.MutableLiveData<java.lang.String> TapAppName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so any bit set while this pass runs
        // lands in the fresh mDirtyFlags and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are read once into locals, so a setter called mid-pass cannot make one pass mix
        // two objects.
        DeviceInfoBinding deviceInfo = mDeviceInfo;
        CloudUserViewModel cloudUser = mCloudUser;
        DeviceConnectionActionHandler eventHandler = mEventHandler;
        DrawerHeaderDeviceViewModel drawerHeaderViewModel = mDrawerHeaderViewModel;
        TapViewModel tap = mTap;
        java.lang.String currentProfile = null;
        Collection<ComProtocol> deviceInfoComProtocols = null;
        ComProtocol deviceInfoCurrentProtocol = null;
        ConnectionState deviceInfoConnectionState = null;
        boolean deviceInfoConnectionStateDisconnected = false;
        boolean deviceInfoConnectionStateConnecting = false;
        boolean deviceInfoConnectionStateConnected = false;
        boolean deviceInfoConnectionStateDisconnecting = false;
        boolean deviceInfoConnectionStateConnectingOrDisconnecting = false;
        boolean deviceInfoIsConnected = false;
        boolean deviceInfoIsLoggedIn = false;
        boolean deviceInfoIsNotLoggedIn = false;
        boolean loginButtonShown = false;
        boolean logoutButtonShown = false;
        int buttonTapConnectVisibility = 0;
        int buttonDisconnectVisibility = 0;
        int progressVisibility = 0;
        int buttonLoginVisibility = 0;
        int buttonLogoutVisibility = 0;
        int tabDeviceVisibility = 0;
        int cloudUserVisibility = 0;
        OnClickListenerImpl eventHandlerOnDisconnectClick = null;
        OnClickListenerImpl1 eventHandlerOnConnectClick = null;
        OnClickListenerImpl2 eventHandlerOnLogoutClick = null;
        OnClickListenerImpl3 eventHandlerOnLoginClick = null;
        java.lang.String tapSerialNumberGetValue = null;
        java.lang.String tapAppNameGetValue = null;

        // 0x7f01 is the device info object, its six properties and full refresh; tap, handler or
        // tab changes skip this whole section.
        if ((dirtyFlags & 0x7f01L) != 0) {


            if ((dirtyFlags & 0x4201L) != 0) {


                    if (deviceInfo != null) {
                        // read deviceInfo.comProtocols
                        deviceInfoComProtocols = deviceInfo.getComProtocols();
                    }
            }
            // With a null device info or state, all three comparisons are false, so the connect
            // and disconnect buttons both end up GONE.
            if ((dirtyFlags & 0x4801L) != 0) {

                    if (deviceInfo != null) {
                        // read deviceInfo.connectionState
                        deviceInfoConnectionState = deviceInfo.getConnectionState();
                    }


                    // read deviceInfo.connectionState == ConnectionState.DISCONNECTED
                    deviceInfoConnectionStateDisconnected = (deviceInfoConnectionState) == (ConnectionState.DISCONNECTED);
                    // read deviceInfo.connectionState == ConnectionState.CONNECTING
                    deviceInfoConnectionStateConnecting = (deviceInfoConnectionState) == (ConnectionState.CONNECTING);
                    // read deviceInfo.connectionState == ConnectionState.CONNECTED
                    deviceInfoConnectionStateConnected = (deviceInfoConnectionState) == (ConnectionState.CONNECTED);
                // Bits from 0x8000 upward only record which branch each test took. Later blocks
                // read them; for example, 0x800000 (not CONNECTING) is what allows the
                // DISCONNECTING test.
                if((dirtyFlags & 0x4801L) != 0) {
                    if(deviceInfoConnectionStateDisconnected) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                if((dirtyFlags & 0x4801L) != 0) {
                    if(deviceInfoConnectionStateConnecting) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x4801L) != 0) {
                    if(deviceInfoConnectionStateConnected) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read (deviceInfo.connectionState == ConnectionState.DISCONNECTED) ? (View.VISIBLE) : (View.GONE)
                    buttonTapConnectVisibility = ((deviceInfoConnectionStateDisconnected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (deviceInfo.connectionState == ConnectionState.CONNECTED) ? (View.VISIBLE) : (View.GONE)
                    buttonDisconnectVisibility = ((deviceInfoConnectionStateConnected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x4401L) != 0) {


                    if (deviceInfo != null) {
                        // read deviceInfo.currentProtocol
                        deviceInfoCurrentProtocol = deviceInfo.getCurrentProtocol();
                    }
            }
            if ((dirtyFlags & 0x4101L) != 0) {


                    if (deviceInfo != null) {
                        // read deviceInfo.currentProfile
                        currentProfile = deviceInfo.getCurrentProfile();
                    }
            }
            // Recomputed when either isConnected or isLoggedIn changes, because both button
            // visibilities use them. A missing device info counts as not connected.
            if ((dirtyFlags & 0x7001L) != 0) {

                    // read deviceInfo.isConnected
                    deviceInfoIsConnected = (deviceInfo != null) ? deviceInfo.getIsConnected() : false;
                // 0x4000000 and 0x40000000 both mean connected, and together they gate the
                // isLoggedIn read further down.
                if((dirtyFlags & 0x7001L) != 0) {
                    if(deviceInfoIsConnected) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x4020L) != 0) {

                if (eventHandler != null) {
                    // read eventHandler::onDisconnectClick
                    if (disconnectClickListener == null) {
                        disconnectClickListener = new OnClickListenerImpl();
                    }
                    // This branch runs only with a handler, so setValue returns the reused
                    // wrapper. With no handler, the four locals stay null and the buttons lose
                    // their listeners below.
                    eventHandlerOnDisconnectClick = disconnectClickListener.setValue(eventHandler);
                    // read eventHandler::onConnectClick
                    if (connectClickListener == null) {
                        connectClickListener = new OnClickListenerImpl1();
                    }
                    eventHandlerOnConnectClick = connectClickListener.setValue(eventHandler);
                    // read eventHandler::onLogoutClick
                    if (logoutClickListener == null) {
                        logoutClickListener = new OnClickListenerImpl2();
                    }
                    eventHandlerOnLogoutClick = logoutClickListener.setValue(eventHandler);
                    // read eventHandler::onLoginClick
                    if (loginClickListener == null) {
                        loginClickListener = new OnClickListenerImpl3();
                    }
                    eventHandlerOnLoginClick = loginClickListener.setValue(eventHandler);
                }
        }
        if ((dirtyFlags & 0x4044L) != 0) {

                MutableLiveData<DrawerHeaderDeviceViewModel.Tab> drawerHeaderViewModelSelectedTab = null;
                DrawerHeaderDeviceViewModel.Tab drawerHeaderViewModelSelectedTabGetValue = null;

                    if (drawerHeaderViewModel != null) {
                        // read drawerHeaderViewModel.selectedTab
                        drawerHeaderViewModelSelectedTab = drawerHeaderViewModel.getSelectedTab();
                    }
                    // Called even with null, so a previous view model's LiveData stops being
                    // observed under id 2.
                    updateLiveDataRegistration(2, drawerHeaderViewModelSelectedTab);


                // An unset value matches neither tab, so both the device content and the
                // cloud-user view become GONE.
                if (drawerHeaderViewModelSelectedTab != null) {
                    // read drawerHeaderViewModel.selectedTab.getValue()
                    drawerHeaderViewModelSelectedTabGetValue = drawerHeaderViewModelSelectedTab.getValue();
                }


                    // read drawerHeaderViewModel.selectedTab.getValue() == Tab.DEVICE
                    boolean drawerHeaderViewModelSelectedTabTabDEVICE = (drawerHeaderViewModelSelectedTabGetValue) == (DrawerHeaderDeviceViewModel.Tab.DEVICE);
                    // read drawerHeaderViewModel.selectedTab.getValue() == Tab.CLOUD
                    boolean drawerHeaderViewModelSelectedTabTabCLOUD = (drawerHeaderViewModelSelectedTabGetValue) == (DrawerHeaderDeviceViewModel.Tab.CLOUD);
                if((dirtyFlags & 0x4044L) != 0) {
                    if(drawerHeaderViewModelSelectedTabTabDEVICE) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x4044L) != 0) {
                    if(drawerHeaderViewModelSelectedTabTabCLOUD) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read drawerHeaderViewModel.selectedTab.getValue() == Tab.DEVICE ? View.VISIBLE : View.GONE
                    tabDeviceVisibility = ((drawerHeaderViewModelSelectedTabTabDEVICE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read drawerHeaderViewModel.selectedTab.getValue() == Tab.CLOUD ? View.VISIBLE : View.GONE
                    cloudUserVisibility = ((drawerHeaderViewModelSelectedTabTabCLOUD) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x408a is full refresh, the tap object and its two LiveData; each text below is re-read
        // only for its own bits.
        if ((dirtyFlags & 0x408aL) != 0) {




            if ((dirtyFlags & 0x4082L) != 0) {

                MutableLiveData<java.lang.String> tapSerialNumber = null;

                    if (tap != null) {
                        // read tap.serialNumber
                        tapSerialNumber = tap.getSerialNumber();
                    }
                    // Passing null when tap is null drops the old serial registration under id 1.
                    updateLiveDataRegistration(1, tapSerialNumber);


                if (tapSerialNumber != null) {
                    // read tap.serialNumber.getValue()
                    tapSerialNumberGetValue = tapSerialNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x4088L) != 0) {

                MutableLiveData<java.lang.String> tapAppName = null;

                    if (tap != null) {
                        // read tap.appName
                        tapAppName = tap.getAppName();
                    }
                    // Passing null when tap is null drops the old app-name registration under id
                    // 3.
                    updateLiveDataRegistration(3, tapAppName);


                if (tapAppName != null) {
                    // read tap.appName.getValue()
                    tapAppNameGetValue = tapAppName.getValue();
                }
            }
        }
        // Reached only when the state was not CONNECTING. When it was CONNECTING, the OR below is
        // already true, so DISCONNECTING is never tested.
        if ((dirtyFlags & 0x800000L) != 0) {

                // read deviceInfo.connectionState == ConnectionState.DISCONNECTING
                deviceInfoConnectionStateDisconnecting = (deviceInfoConnectionState) == (ConnectionState.DISCONNECTING);
        }
        // Read only while connected. Otherwise deviceInfoIsLoggedIn stays false, which is harmless
        // because login and logout are both hidden then.
        if ((dirtyFlags & 0x44000000L) != 0) {

                // read deviceInfo.isLoggedIn
                deviceInfoIsLoggedIn = (deviceInfo != null) ? deviceInfo.getIsLoggedIn() : false;
            if ((dirtyFlags & 0x4000000L) != 0) {

                    // read !deviceInfo.isLoggedIn
                    deviceInfoIsNotLoggedIn = !deviceInfoIsLoggedIn;
            }
        }
        // Example: CONNECTING gives true at once and DISCONNECTING gives true through the second
        // test, so progress is VISIBLE. CONNECTED or DISCONNECTED give false, so progress is GONE.
        if ((dirtyFlags & 0x4801L) != 0) {

                // read deviceInfo.connectionState == ConnectionState.CONNECTING ||
                //      deviceInfo.connectionState == ConnectionState.DISCONNECTING
                deviceInfoConnectionStateConnectingOrDisconnecting = (deviceInfoConnectionStateConnecting) ? (true) : (deviceInfoConnectionStateDisconnecting);
            if((dirtyFlags & 0x4801L) != 0) {
                if(deviceInfoConnectionStateConnectingOrDisconnecting) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }


                // read (connecting || disconnecting) ? (View.VISIBLE) : (View.GONE)
                progressVisibility = ((deviceInfoConnectionStateConnectingOrDisconnecting) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: connected and logged in shows logout only; connected and not logged in shows
        // login only. When not connected, both are GONE whatever isLoggedIn holds.
        if ((dirtyFlags & 0x7001L) != 0) {

                // read deviceInfo.isConnected ? !deviceInfo.isLoggedIn : false
                loginButtonShown = (deviceInfoIsConnected) ? (deviceInfoIsNotLoggedIn) : (false);
                // read deviceInfo.isConnected ? deviceInfo.isLoggedIn : false
                logoutButtonShown = (deviceInfoIsConnected) ? (deviceInfoIsLoggedIn) : (false);
            if((dirtyFlags & 0x7001L) != 0) {
                if(loginButtonShown) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x7001L) != 0) {
                if(logoutButtonShown) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }


                buttonLoginVisibility = ((loginButtonShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                buttonLogoutVisibility = ((logoutButtonShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Runs on a handler change or full refresh; a null local clears that button's listener.
        if ((dirtyFlags & 0x4020L) != 0) {

            this.buttonDisconnect.setOnClickListener(eventHandlerOnDisconnectClick);
            this.buttonLogin.setOnClickListener(eventHandlerOnLoginClick);
            this.buttonLogout.setOnClickListener(eventHandlerOnLogoutClick);
            this.buttonTapConnect.setOnClickListener(eventHandlerOnConnectClick);
        }
        // These three change together. Each state shows at most one: DISCONNECTED the connect
        // button, CONNECTED the disconnect button, CONNECTING or DISCONNECTING the progress bar. A
        // null state shows none.
        if ((dirtyFlags & 0x4801L) != 0) {

            this.buttonDisconnect.setVisibility(buttonDisconnectVisibility);
            this.buttonTapConnect.setVisibility(buttonTapConnectVisibility);
            this.mboundView1.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x7001L) != 0) {

            this.buttonLogin.setVisibility(buttonLoginVisibility);
            this.buttonLogout.setVisibility(buttonLogoutVisibility);
        }
        if ((dirtyFlags & 0x4201L) != 0) {

            // Runs before the selection, so that on the first bind the list exists when the
            // current protocol is selected in it.
            com.gartaria.android.applibrary.ui.protocol.SelectComProtocolSpinner.setComProtocols(this.drawerSelectComProtocol, deviceInfoComProtocols, (androidx.databinding.InverseBindingListener)null);
        }
        // The inverse listener is attached here so later user picks in the spinner flow back into
        // deviceInfo.
        if ((dirtyFlags & 0x4401L) != 0) {

            com.gartaria.android.applibrary.ui.protocol.SelectComProtocolSpinner.setSelectedProtocol(this.drawerSelectComProtocol, deviceInfoCurrentProtocol, selectedProtocolAttrChanged);
        }
        // DEVICE shows tabDevice and CLOUD shows the included cloud-user root; the other one is
        // GONE.
        if ((dirtyFlags & 0x4044L) != 0) {

            this.mboundView11.getRoot().setVisibility(cloudUserVisibility);
            this.tabDevice.setVisibility(tabDeviceVisibility);
        }
        if ((dirtyFlags & 0x4010L) != 0) {

            // The included binding takes care of its own cloud-user views when executed below.
            this.mboundView11.setCloudUser(cloudUser);
        }
        if ((dirtyFlags & 0x4088L) != 0) {

            // When tap or its LiveData is null, the value passed here is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.navHeaderDeviceName, tapAppNameGetValue);
        }
        if ((dirtyFlags & 0x4082L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.navHeaderDeviceSerialnumber, tapSerialNumberGetValue);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.navHeaderProfile, currentProfile);
        }
        // Runs the included binding's pending work after this pass, including the cloudUser just
        // handed to it.
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Handler called by onClick; setValue returns this wrapper, or null for a null handler so
         * the button gets no listener.
         */
        private com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler value;
        public OnClickListenerImpl setValue(com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the handler stored by the last setValue; this binding installs the wrapper
            // only after storing a non-null one.
            this.value.onDisconnectClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same pattern as above, forwarding clicks on the connect button.
         */
        private com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler value;
        public OnClickListenerImpl1 setValue(com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConnectClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Same pattern as above, forwarding clicks on the logout button.
         */
        private com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler value;
        public OnClickListenerImpl2 setValue(com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLogoutClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        /**
         * Same pattern as above, forwarding clicks on the login button.
         */
        private com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler value;
        public OnClickListenerImpl3 setValue(com.gartaria.android.applibrary.ui.device.navheader.DeviceConnectionActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLoginClick(arg0); 
        }
    }
}
