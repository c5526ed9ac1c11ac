/*
 * Binds a device-summary row from a DeviceInfoBinding: it fills in the module name, serial number,
 * protocol summary and connection state, shows those four views only while hasDevice is true and a
 * separate text view only while it is false, and passes clicks on the root to a supplied listener.
 * The setters and observed property changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits and refreshes only the views whose mask matches.
 * invalidateAll sets 0x80, which every mask contains.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutDeviceSummaryBindingImpl extends LayoutDeviceSummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The fallback text view, visible only when there is no device.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private OnClickListenerImpl mOnClickListenerOnClickAndroidViewViewOnClickListener;

    public LayoutDeviceSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 6 tagged views into an array indexed by tag number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutDeviceSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 5, 2, 4 and 3 supply the connection state, module name, protocol info and serial
        // number views, in the superclass parameter order.
        super(bindingComponent, root, 1
            , (com.gartaria.android.applibrary.ui.protocol.ConnectionStateTextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvConnectionState.setTag(null);
        this.tvModuleName.setTag(null);
        this.tvProtocolInfo.setTag(null);
        this.tvSerialNumber.setTag(null);
        // Stores this binding on the root view for later lookup from the view.
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone selects every block in executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 feeds deviceInfo and id 57 the click listener; any other id returns false.
        if (27 == variableId) {
            setDeviceInfo((com.gartaria.android.applibrary.ui.device.DeviceInfoBinding) variable);
        }
        else if (57 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable com.gartaria.android.applibrary.ui.device.DeviceInfoBinding DeviceInfo) {
        // Stops observing the previous DeviceInfoBinding and observes the new one under local id
        // 0, so its property changes reach onFieldChange.
        updateRegistration(0, DeviceInfo);
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            // 0x1 is part of every deviceInfo mask, so a new object refreshes all of its views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // 0x2 only appears in mask 0x82, which rewraps the root click handler.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceInfo((com.gartaria.android.applibrary.ui.device.DeviceInfoBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id to the bit of the views that read it, and returns true so a rebind is
     * scheduled. Id 6 sets 0x4 (mask 0x85, the visibilities), 5 sets 0x8 (0x89, module name), 20
     * sets 0x10 (0x91, serial), 23 sets 0x20 (0xa1, protocol summary) and 22 sets 0x40 (0xc1,
     * connection state).
     */
    private boolean onChangeDeviceInfo(com.gartaria.android.applibrary.ui.device.DeviceInfoBinding DeviceInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown property ids cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so changes made during this pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.applibrary.ui.device.DeviceInfoBinding deviceInfo = mDeviceInfo;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String android_text_a1_deviceInfo_currentProtocolSummary = null;
        java.lang.String android_text_a9_deviceInfo_serialNumber = null;
        com.gartaria.android.communication.client.impl.protocol.ConnectionState android_text_c1_deviceInfo_connectionStateGetConnectionState = null;
        boolean androidVisibilityDeviceInfoHasDevice = false;
        int deviceInfoHasDeviceAndroidViewGONEAndroidViewVISIBLE = 0;
        java.lang.String android_text_89_deviceInfo_moduleName = null;
        int deviceInfoHasDeviceAndroidViewVISIBLEAndroidViewGONE = 0;
        OnClickListenerImpl onClickListenerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x85L) != 0) {



                // A null deviceInfo leaves the value false, which the negation below turns into
                // "no device".
                if (deviceInfo != null) {
                    // read deviceInfo.hasDevice
                    androidVisibilityDeviceInfoHasDevice = deviceInfo.getHasDevice();
                }


                // read !deviceInfo.hasDevice
                androidVisibilityDeviceInfoHasDevice = !androidVisibilityDeviceInfoHasDevice;
            if((dirtyFlags & 0x85L) != 0) {
                if(androidVisibilityDeviceInfoHasDevice) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
                // read deviceInfo.hasDevice ? View.GONE : View.VISIBLE
                deviceInfoHasDeviceAndroidViewGONEAndroidViewVISIBLE = ((androidVisibilityDeviceInfoHasDevice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read deviceInfo.hasDevice ? View.VISIBLE : View.GONE
                deviceInfoHasDeviceAndroidViewVISIBLEAndroidViewGONE = ((androidVisibilityDeviceInfoHasDevice) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xa1L) != 0) {



                if (deviceInfo != null) {
                    // read deviceInfo.currentProtocolSummary
                    android_text_a1_deviceInfo_currentProtocolSummary = deviceInfo.getCurrentProtocolSummary();
                }
        }
        if ((dirtyFlags & 0x91L) != 0) {



                if (deviceInfo != null) {
                    // read deviceInfo.serialNumber
                    android_text_a9_deviceInfo_serialNumber = deviceInfo.getSerialNumber();
                }
        }
        if ((dirtyFlags & 0xc1L) != 0) {



                if (deviceInfo != null) {
                    // read deviceInfo.connectionState
                    android_text_c1_deviceInfo_connectionStateGetConnectionState = deviceInfo.getConnectionState();
                }
        }
        // A null deviceInfo leaves the module name null, which clears the text.
        if ((dirtyFlags & 0x89L) != 0) {



                if (deviceInfo != null) {
                    // read deviceInfo.moduleName
                    android_text_89_deviceInfo_moduleName = deviceInfo.getModuleName();
                }
        }
        if ((dirtyFlags & 0x82L) != 0) {
                // A null listener skips the wrapper and leaves the local null, so the root's
                // listener is cleared below.
                if (onClickListener != null) {
                    // read onClickListener::onClick
                    onClickListenerOnClickAndroidViewViewOnClickListener = (((mOnClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mOnClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mOnClickListenerOnClickAndroidViewViewOnClickListener)).setValue(onClickListener));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x85L) != 0) {

            // With hasDevice true: the fallback view is GONE and the state, module, protocol and
            // serial views are VISIBLE; with hasDevice false it is the reverse.
            this.mboundView1.setVisibility(deviceInfoHasDeviceAndroidViewGONEAndroidViewVISIBLE);
            this.tvConnectionState.setVisibility(deviceInfoHasDeviceAndroidViewVISIBLEAndroidViewGONE);
            this.tvModuleName.setVisibility(deviceInfoHasDeviceAndroidViewVISIBLEAndroidViewGONE);
            this.tvProtocolInfo.setVisibility(deviceInfoHasDeviceAndroidViewVISIBLEAndroidViewGONE);
            this.tvSerialNumber.setVisibility(deviceInfoHasDeviceAndroidViewVISIBLEAndroidViewGONE);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            // Runs even when the wrapper is null, which removes an earlier listener.
            this.mboundView0.setOnClickListener(((android.view.View.OnClickListener) onClickListenerOnClickAndroidViewViewOnClickListener));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The state view is updated even while it is hidden, so it is current once a device
            // appears.
            this.tvConnectionState.setConnectionState(((com.gartaria.android.communication.client.impl.protocol.ConnectionState) android_text_c1_deviceInfo_connectionStateGetConnectionState));
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModuleName, android_text_89_deviceInfo_moduleName);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProtocolInfo, android_text_a1_deviceInfo_currentProtocolSummary);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSerialNumber, android_text_a9_deviceInfo_serialNumber);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the current delegate, so the same listener instance stays on the root across
         * rebinds.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null delegate, so the view gets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The delegate is non-null whenever this instance was handed to a view.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
