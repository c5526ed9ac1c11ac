/*
 * Binds a ScanDeviceFragment.BindingModel to the scan screen: a scan toggle button, a device list,
 * a no-result text and three warning texts for wifi, BLE and location. Setting the model, or a
 * change to one of its properties, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * inputs changed. Each warning text shows or hides from a boolean on the model and, while a model
 * is set, forwards clicks to it through a cached listener object. The toggle button sends its
 * clicks back to _internalCallbackOnClick, which calls toggleScan.
 */
package com.gartaria.android.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment;

/**
 * Implements the callback Listener so the single mCallback1 object can hand toggle-button clicks
 * back to _internalCallbackOnClick.
 */
public class FragmentScanDeviceBindingImpl extends FragmentScanDeviceBinding implements com.gartaria.android.applibrary.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 7 and 8 for the progress bar and the swipe-refresh
        // layout, which are kept as fields but are never touched by any binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gartaria_scan_progress_bar, 7);
        sViewsWithIds.put(R.id.swipe_refresh, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * These listener objects are created on the first bind that has a model and are reused
     * afterwards; each rebind only swaps the model they forward to.
     */
    private com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl.OnClickListenerImpl1 mBindingDataOnWifiDisableClickAndroidViewViewOnClickListener;
    private com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl.OnClickListenerImpl2 mBindingDataOnBleDisableClickAndroidViewViewOnClickListener;
    private com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl.OnClickListenerImpl mBindingDataOnLocationDisableClickAndroidViewViewOnClickListener;

    public FragmentScanDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 9 covers slots 0 to 8: the root layout (0), the six bound views (1 to
        // 6) and the two id-only views (7, 8).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentScanDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, and slot 0 is the BindingModel registered
        // in setBindingData; the slot indices must match the order of the superclass constructor's
        // parameters.
        super(bindingComponent, root, 1
            , (android.widget.ToggleButton) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find the bound views, so the views carry no
        // leftover binding tags.
        this.actionToggleScan.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvDevices.setTag(null);
        this.tvScanNoResult.setTag(null);
        this.tvWarningBleDisabled.setTag(null);
        this.tvWarningLocationDisabled.setTag(null);
        this.tvWarningWifiDisabled.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.gartaria.android.applibrary.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; mCallback1 has to exist before this call because that
        // bind attaches it to the toggle button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit, and every mask in executeBindings includes it, so
                // every view, including the toggle button's listener, is set again.
                mDirtyFlags = 0x20L;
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
        // Only the bindingData variable is known here; any other id returns false, so a caller can
        // tell that the variable does not belong to this layout.
        if (BR.bindingData == variableId) {
            setBindingData((ScanDeviceFragment.BindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBindingData(@Nullable ScanDeviceFragment.BindingModel BindingData) {
        // Registers the model as local field 0 so its property-change notifications arrive in
        // onFieldChange; passing null drops the registration of the previous model.
        updateRegistration(0, BindingData);
        this.mBindingData = BindingData;
        synchronized(this) {
            // Bit 0x1 means the model object itself was replaced; it is part of every model mask
            // (0x21, 0x25, 0x23, 0x29, 0x31), so a new model refreshes every model-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bindingData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id reports no change and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBindingData((ScanDeviceFragment.BindingModel) object, fieldId);
        }
        return false;
    }
    /**
     * Gives each model property its own dirty bit: _all 0x1, wifiDisableWarning 0x2,
     * bleDisableWarning 0x4, locationDisabledWarning 0x8, scanResultCount 0x10. An unknown
     * property returns false and schedules nothing.
     */
    private boolean onChangeBindingData(ScanDeviceFragment.BindingModel BindingData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.wifiDisableWarning) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.bleDisableWarning) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.locationDisabledWarning) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.scanResultCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the dirty bits and clears them under the lock, so a change that arrives during
        // this pass sets new bits and is bound in a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when mBindingData is null: a count of 0 and every warning false,
        // which hides all three warnings and shows the no-result text.
        int bindingDataScanResultCount = 0;
        com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment.BindingModel bindingData = mBindingData;
        boolean bindingDataWifiDisableWarning = false;
        int bindingDataBleDisableWarningViewVISIBLEViewGONE = 0;
        int rvDevicesVisibility = 0;
        int bindingDataWifiDisableWarningViewVISIBLEViewGONE = 0;
        com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl.OnClickListenerImpl1 bindingDataWifiDisableClickAndroidViewViewOnClickListener2 = null;
        com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl.OnClickListenerImpl2 bindingDataBleDisableClickAndroidViewViewOnClickListener2 = null;
        boolean bindingDataLocationDisabledWarning = false;
        com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl.OnClickListenerImpl bindingDataLocationDisableClickAndroidViewViewOnClickListener2 = null;
        int bindingDataLocationDisabledWarningViewVISIBLEViewGONE = 0;
        boolean bindingDataScanResultCountIsZero = false;
        boolean bindingDataScanResultCountIsPositive = false;
        boolean bindingDataBleDisableWarning = false;
        int tvScanNoResultVisibility = 0;

        // 0x3f covers all six input bits; when none of them is set, none of the view updates below
        // matches either.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Listeners depend only on which model is bound, so they are rebuilt on a model change
            // (0x1) or a full rebind (0x20), and not on property changes.
            if ((dirtyFlags & 0x21L) != 0) {

                    // With a null model the listeners stay null, so the warning views get their
                    // click listeners removed.
                    if (bindingData != null) {
                        // read BindingData::onLocationDisableClick
                        bindingDataLocationDisableClickAndroidViewViewOnClickListener2 = (((mBindingDataOnLocationDisableClickAndroidViewViewOnClickListener == null) ? (mBindingDataOnLocationDisableClickAndroidViewViewOnClickListener = new com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl.OnClickListenerImpl()) : mBindingDataOnLocationDisableClickAndroidViewViewOnClickListener).setValue(bindingData));
                        // read BindingData::onWifiDisableClick
                        bindingDataWifiDisableClickAndroidViewViewOnClickListener2 = (((mBindingDataOnWifiDisableClickAndroidViewViewOnClickListener == null) ? (mBindingDataOnWifiDisableClickAndroidViewViewOnClickListener = new com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl.OnClickListenerImpl1()) : mBindingDataOnWifiDisableClickAndroidViewViewOnClickListener).setValue(bindingData));
                        // read BindingData::onBleDisableClick
                        bindingDataBleDisableClickAndroidViewViewOnClickListener2 = (((mBindingDataOnBleDisableClickAndroidViewViewOnClickListener == null) ? (mBindingDataOnBleDisableClickAndroidViewViewOnClickListener = new com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl.OnClickListenerImpl2()) : mBindingDataOnBleDisableClickAndroidViewViewOnClickListener).setValue(bindingData));
                    }
            }
            // 0x25 stands for a model change, a BLE warning change or a full rebind.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (bindingData != null) {
                        // read BindingData.bleDisableWarning
                        bindingDataBleDisableWarning = bindingData.getBleDisableWarning();
                    }
                // The bits ORed here only record which branch was taken, and only in the local
                // copy; mDirtyFlags itself is left unchanged.
                if((dirtyFlags & 0x25L) != 0) {
                    if(bindingDataBleDisableWarning) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read BindingData.bleDisableWarning ? View.VISIBLE : View.GONE
                    bindingDataBleDisableWarningViewVISIBLEViewGONE = ((bindingDataBleDisableWarning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x23 stands for a model change, a wifi warning change or a full rebind.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (bindingData != null) {
                        // read BindingData.wifiDisableWarning
                        bindingDataWifiDisableWarning = bindingData.getWifiDisableWarning();
                    }
                if((dirtyFlags & 0x23L) != 0) {
                    if(bindingDataWifiDisableWarning) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read BindingData.wifiDisableWarning ? View.VISIBLE : View.GONE
                    bindingDataWifiDisableWarningViewVISIBLEViewGONE = ((bindingDataWifiDisableWarning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x29 stands for a model change, a location warning change or a full rebind.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (bindingData != null) {
                        // read BindingData.locationDisabledWarning
                        bindingDataLocationDisabledWarning = bindingData.getLocationDisabledWarning();
                    }
                if((dirtyFlags & 0x29L) != 0) {
                    if(bindingDataLocationDisabledWarning) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read BindingData.locationDisabledWarning ? View.VISIBLE : View.GONE
                    bindingDataLocationDisabledWarningViewVISIBLEViewGONE = ((bindingDataLocationDisabledWarning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: a count of 0 shows tvScanNoResult and hides rvDevices, and a count of 3
            // does the reverse. A negative count such as -1 hides both views, because neither test
            // holds.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (bindingData != null) {
                        // read BindingData.scanResultCount
                        bindingDataScanResultCount = bindingData.getScanResultCount();
                    }

                    // read (BindingData.scanResultCount) == (0)
                    bindingDataScanResultCountIsZero = (bindingDataScanResultCount) == (0);
                    // read (BindingData.scanResultCount) > (0)
                    bindingDataScanResultCountIsPositive = (bindingDataScanResultCount) > (0);
                if((dirtyFlags & 0x31L) != 0) {
                    if(bindingDataScanResultCountIsZero) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(bindingDataScanResultCountIsPositive) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ((BindingData.scanResultCount) == (0)) ? View.VISIBLE : View.GONE
                    tvScanNoResultVisibility = ((bindingDataScanResultCountIsZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ((BindingData.scanResultCount) > (0)) ? View.VISIBLE : View.GONE
                    rvDevicesVisibility = ((bindingDataScanResultCountIsPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // The toggle button's listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.actionToggleScan.setOnClickListener(mCallback1);
        }
        // Each view update uses the same mask as the read that feeds it, so a wifiDisableWarning
        // change (0x2) updates only tvWarningWifiDisabled.
        if ((dirtyFlags & 0x31L) != 0) {

            this.rvDevices.setVisibility(rvDevicesVisibility);
            this.tvScanNoResult.setVisibility(tvScanNoResultVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.tvWarningBleDisabled.setOnClickListener(bindingDataBleDisableClickAndroidViewViewOnClickListener2);
            this.tvWarningLocationDisabled.setOnClickListener(bindingDataLocationDisableClickAndroidViewViewOnClickListener2);
            this.tvWarningWifiDisabled.setOnClickListener(bindingDataWifiDisableClickAndroidViewViewOnClickListener2);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.tvWarningBleDisabled.setVisibility(bindingDataBleDisableWarningViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.tvWarningLocationDisabled.setVisibility(bindingDataLocationDisabledWarningViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.tvWarningWifiDisabled.setVisibility(bindingDataWifiDisableWarningViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // BindingData
        com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment.BindingModel bindingData = mBindingData;
        // bindingData != null
        boolean bindingDataJavaLangObjectNull = false;



        bindingDataJavaLangObjectNull = (bindingData) != (null);
        // sourceId is ignored because mCallback1, with id 1, is the only callback; when no model
        // is bound, the click does nothing.
        if (bindingDataJavaLangObjectNull) {


            bindingData.toggleScan();
        }
    }
    // Listener Utils
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment.BindingModel value;
        /**
         * Returns null for a null model so the caller attaches no listener; in this class it is
         * only called with a non-null model.
         */
        public OnClickListenerImpl1 setValue(com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment.BindingModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is never null while this listener is attached, because setValue returns this
            // only for a non-null model.
            this.value.onWifiDisableClick(arg0); 
        }
    }
    /**
     * Forwards clicks on the location warning to the model's onLocationDisableClick, with the same
     * setValue contract as OnClickListenerImpl1.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment.BindingModel value;
        public OnClickListenerImpl setValue(com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment.BindingModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLocationDisableClick(arg0); 
        }
    }
    /**
     * Same contract as OnClickListenerImpl1, but it forwards clicks to onBleDisableClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment.BindingModel value;
        public OnClickListenerImpl2 setValue(com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment.BindingModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBleDisableClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
