/*
 * Binds a DeviceInfoBinding to a device header made of an image, a progress bar, a status text and
 * a reconnect button. Setting deviceInfo, or a change to its connectionState or device property,
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes those bits under the
 * lock, derives the visibilities and the text from the connection state, and updates only views
 * whose inputs changed. The whole header is hidden while the state is CONNECTED. The button shows
 * only when a device is set and the state is DISCONNECTED, and its clicks reach
 * _internalCallbackOnClick, which calls reconnect.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.R;

public class HeaderActivityDeviceBindingImpl extends HeaderActivityDeviceBinding implements com.gartaria.android.applibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts and no id-only views, so every view in the layout is
        // reached through a binding slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This image is visible only while the state is DISCONNECTED.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public HeaderActivityDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 4 hold the root layout, the image, the progress bar, the status text and the
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HeaderActivityDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; slot 0 holds the DeviceInfoBinding
        // registered in setDeviceInfo.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.button4.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar.setTag(null);
        this.tvHeaderConnectionState.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gartaria.android.applibrary.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; mCallback1 is created first because that bind attaches it
        // to button4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; the masks 0x8, 0xb and 0xf all include it, so every
                // view is set on that pass.
                mDirtyFlags = 0x8L;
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
        // Only deviceInfo is accepted; any other id returns false.
        if (BR.deviceInfo == variableId) {
            setDeviceInfo((com.gartaria.android.applibrary.ui.device.DeviceInfoBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable com.gartaria.android.applibrary.ui.device.DeviceInfoBinding DeviceInfo) {
        // Registers deviceInfo as local field 0 so its property changes reach onFieldChange.
        updateRegistration(0, DeviceInfo);
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            // 0x1 is part of both 0xb and 0xf, so a new DeviceInfoBinding refreshes every view
            // except the button's listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deviceInfo);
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
     * Sets the bits _all 0x1, connectionState 0x2 and device 0x4; other properties return false. A
     * device change (0x4) falls outside 0xb, so on its own it updates only button4.
     */
    private boolean onChangeDeviceInfo(com.gartaria.android.applibrary.ui.device.DeviceInfoBinding DeviceInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.connectionState) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.device) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so changes that arrive during this pass
            // are bound in a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvHeaderConnectionStateText = null;
        boolean deviceInfoDeviceJavaLangObjectNull = false;
        boolean deviceInfoConnectionStateConnectingFlag = false;
        boolean deviceInfoConnectionStateDisconnectingFlag = false;
        // Defaults for a null deviceInfo: the null state matches no constant, so the image and the
        // progress bar hide, the header shows with the not-connected text, and the button hides.
        com.gartaria.android.applibrary.ui.device.DeviceInfoBinding deviceInfo = mDeviceInfo;
        int mboundView1Visibility = 0;
        com.gartaria.android.communication.client.impl.protocol.ConnectionState deviceInfoConnectionState = null;
        int progressBarVisibility = 0;
        int mboundView0Visibility = 0;
        int button4Visibility = 0;
        boolean progressBarVisible = false;
        boolean button4Visible = false;
        boolean deviceInfoConnectionStateDisconnectedFlag = false;
        boolean deviceInfoConnectionStateConnectedFlag = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // The flag is true only when deviceInfo is set and has a non-null device.
            if (deviceInfo != null) {
                // read deviceInfo.device
                deviceInfoDeviceJavaLangObjectNull = (deviceInfo.getDevice()) != (null);
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(deviceInfoDeviceJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // 0xb stands for deviceInfo replaced, connectionState changed or a full rebind; 0x4 is
            // left out because nothing in this block reads the device.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (deviceInfo != null) {
                        // read deviceInfo.connectionState
                        deviceInfoConnectionState = deviceInfo.getConnectionState();
                    }

                    // read (deviceInfo.connectionState) == (ConnectionState.DISCONNECTED)
                    deviceInfoConnectionStateDisconnectedFlag = ((deviceInfoConnectionState) == (com.gartaria.android.communication.client.impl.protocol.ConnectionState.DISCONNECTED));
                    // read (deviceInfo.connectionState) == (ConnectionState.CONNECTING)
                    deviceInfoConnectionStateConnectingFlag = ((deviceInfoConnectionState) == (com.gartaria.android.communication.client.impl.protocol.ConnectionState.CONNECTING));
                    // read (deviceInfo.connectionState) == (ConnectionState.CONNECTED)
                    deviceInfoConnectionStateConnectedFlag = ((deviceInfoConnectionState) == (com.gartaria.android.communication.client.impl.protocol.ConnectionState.CONNECTED));
                if((dirtyFlags & 0xbL) != 0) {
                    if(deviceInfoConnectionStateDisconnectedFlag) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0xbL) != 0) {
                    if(deviceInfoConnectionStateConnectingFlag) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xbL) != 0) {
                    if(deviceInfoConnectionStateConnectedFlag) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read (deviceInfo.connectionState) == (ConnectionState.DISCONNECTED) ? View.VISIBLE : View.GONE
                    mboundView1Visibility = ((deviceInfoConnectionStateDisconnectedFlag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // Every state other than CONNECTING, including CONNECTED and null, gets the
                    // not-connected text; while CONNECTED the header itself is GONE.
                    if(deviceInfoConnectionStateConnectingFlag) {
                            tvHeaderConnectionStateText = tvHeaderConnectionState.getResources().getString(R.string.menu_title_device_connecting);
                    }
                    else {
                            tvHeaderConnectionStateText = tvHeaderConnectionState.getResources().getString(R.string.you_are_not_connected_to_the_device);
                    }

                    // read (deviceInfo.connectionState) == (ConnectionState.CONNECTED) ? View.GONE : View.VISIBLE
                    mboundView0Visibility = ((deviceInfoConnectionStateConnectedFlag) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // flags 0x40 (not connecting) and 0x800 (device present) need the connection state
        if ((dirtyFlags & 0x840L) != 0) {

                // Under 0x40 this reads the same state as the 0xb block did. When only 0x4 is
                // dirty and a device is set, this is the only read, and the button's DISCONNECTED
                // test needs it.
                if (deviceInfo != null) {
                    // read deviceInfo.connectionState
                    deviceInfoConnectionState = deviceInfo.getConnectionState();
                }

            // The DISCONNECTING test is needed only when the state is not CONNECTING, because
            // CONNECTING alone already makes the progress bar visible.
            if ((dirtyFlags & 0x40L) != 0) {
                    // read (deviceInfo.connectionState) == (ConnectionState.DISCONNECTING)
                    deviceInfoConnectionStateDisconnectingFlag = ((deviceInfoConnectionState) == (com.gartaria.android.communication.client.impl.protocol.ConnectionState.DISCONNECTING));
            }
            if ((dirtyFlags & 0x800L) != 0) {
                    // read (deviceInfo.connectionState) == (ConnectionState.DISCONNECTED)
                    deviceInfoConnectionStateDisconnectedFlag = ((deviceInfoConnectionState) == (com.gartaria.android.communication.client.impl.protocol.ConnectionState.DISCONNECTED));
                if((dirtyFlags & 0xbL) != 0) {
                    if(deviceInfoConnectionStateDisconnectedFlag) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
        }
        // Example: CONNECTING gives VISIBLE. DISCONNECTING sets 0x40 and the DISCONNECTING test
        // holds, so it gives VISIBLE. CONNECTED or DISCONNECTED gives GONE.
        if ((dirtyFlags & 0xbL) != 0) {

                // read connecting ? true : disconnecting
                progressBarVisible = ((deviceInfoConnectionStateConnectingFlag) ? (true) : (deviceInfoConnectionStateDisconnectingFlag));
            if((dirtyFlags & 0xbL) != 0) {
                if(progressBarVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                progressBarVisibility = ((progressBarVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a device set with the state DISCONNECTED shows the button; a device set with
        // CONNECTING hides it; a null device hides it whatever the state.
        if ((dirtyFlags & 0xfL) != 0) {

                // read ((deviceInfo.device) != (null)) ? disconnected : false
                button4Visible = ((deviceInfoDeviceJavaLangObjectNull) ? (deviceInfoConnectionStateDisconnectedFlag) : (false));
            if((dirtyFlags & 0xfL) != 0) {
                if(button4Visible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                button4Visibility = ((button4Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The button's listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.button4.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.button4.setVisibility(button4Visibility);
        }
        // These four views depend only on the connection state, so a device-only change (0x4)
        // leaves them as they are.
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView0.setVisibility(mboundView0Visibility);
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.progressBar.setVisibility(progressBarVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeaderConnectionState, tvHeaderConnectionStateText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // deviceInfo
        com.gartaria.android.applibrary.ui.device.DeviceInfoBinding deviceInfo = mDeviceInfo;
        // deviceInfo != null
        boolean deviceInfoJavaLangObjectNull = false;



        // sourceId is ignored because mCallback1 is the only callback; reconnect is called only
        // while a DeviceInfoBinding is bound.
        deviceInfoJavaLangObjectNull = (deviceInfo) != (null);
        if (deviceInfoJavaLangObjectNull) {


            deviceInfo.reconnect();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
