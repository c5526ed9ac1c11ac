/*
 * Binds the relay screen's views to a view model and a UiEvents handler. Setters and observed
 * objects set bits in mDirtyFlags and request a rebind. executeBindings then reads those bits,
 * recomputes only the affected values and pushes them into the toggle button, progress bar, error
 * text and three included layouts. The relay LiveData drives the toggle's checked and enabled
 * state, the visibility of the relay info and progress bar, and the error message. The device
 * LiveData drives the target protocol summary. Clicks on the two protocol containers route through
 * _internalCallbackOnClick by source id, while the toggle uses a reusable OnClickListenerImpl.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.gartaria.android.applibrary.services.relay.RelayServiceErrorCodeMap;
import com.gartaria.android.applibrary.ui.device.DeviceInfoBinding;
import com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.relay.RelayServiceException;
import com.gartaria.android.device.relay.RelayServiceInfoModel;

public class FragmentMainRelayBindingImpl extends FragmentMainRelayBinding implements com.gartaria.android.communicationapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots are used: the root, nested containers and views, plus three included
        // layouts whose bindings land in slots 7 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The card in slot 3 hosts the protocol-info layout, stored in slot 8 and handled as
        // containerSourceProtocol.
        sIncludes.setIncludes(3, 
            new String[] {"layout_com_protocol_info"},
            new int[] {8},
            new int[] {com.gartaria.android.communicationapp.R.layout.layout_com_protocol_info});
        // The container in slot 1 hosts the relay-info layout, kept privately as mboundView11 in
        // slot 9.
        sIncludes.setIncludes(1, 
            new String[] {"layout_relay_info_2"},
            new int[] {9},
            new int[] {com.gartaria.android.communicationapp.R.layout.layout_relay_info_2});
        // The card in slot 2 hosts the device summary in slot 7, handled as
        // containerTargetProtocol.
        sIncludes.setIncludes(2, 
            new String[] {"layout_device_summary"},
            new int[] {7},
            new int[] {com.gartaria.android.communicationapp.R.layout.layout_device_summary});
        // No extra views are mapped by id alone, so every slot comes from the layout's binding
        // markers and includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.gartaria.android.communicationapp.databinding.LayoutRelayInfo2Binding mboundView11;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView2;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    private OnClickListenerImpl mUieventsToggleRelayAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root into a 10-slot array, which the private constructor unpacks by
     * index.
     */
    public FragmentMainRelayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMainRelayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 7 is the count of observed local fields, matching ids 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.ToggleButton) bindings[6]
            , (com.gartaria.android.communicationapp.databinding.LayoutComProtocolInfoBinding) bindings[8]
            , (com.gartaria.android.communicationapp.databinding.LayoutDeviceSummaryBinding) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The tags are cleared once mapping is done, so the views no longer carry binding markers.
        this.actionToggleRelay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.gartaria.android.communicationapp.databinding.LayoutRelayInfo2Binding) bindings[9];
        // Links the private relay-info binding as a child of this binding.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (androidx.cardview.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar3.setTag(null);
        this.textView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.gartaria.android.communicationapp.generated.callback.OnClickListener(this, 2);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick: 1 for the target
        // container, 2 for the source container.
        mCallback1 = new com.gartaria.android.communicationapp.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings fills every view and installs the
        // click callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-rebind bit. It overwrites instead of ORing because every mask
                // tested in executeBindings already contains it.
                mDirtyFlags = 0x100L;
        }
        containerTargetProtocol.invalidateAll();
        containerSourceProtocol.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding has dirty bits or any of the three included
            // bindings does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerTargetProtocol.hasPendingBindings()) {
            return true;
        }
        if (containerSourceProtocol.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the two variable ids this layout declares are accepted. Any other id changes
        // nothing and returns false.
        if (61 == variableId) {
            setUievents((com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents) variable);
        }
        else if (53 == variableId) {
            setViewmodel((com.gartaria.android.communicationapp.app.ui.main.fragment.MyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUievents(@Nullable com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents Uievents) {
        // This is local field 2: if the UiEvents object notifies changes, they come back through
        // onFieldChange case 2 and set 0x4 again.
        updateRegistration(2, Uievents);
        this.mUievents = Uievents;
        synchronized(this) {
            // 0x4 rebuilds only the toggle listener (mask 0x104). The protocol click callbacks
            // read mUievents at click time, so they need no rebind.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.gartaria.android.communicationapp.app.ui.main.fragment.MyViewModel Viewmodel) {
        // The view model itself is not observed; only its relay and device LiveData are registered
        // during executeBindings.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x80 appears in every view-model mask (0x1b3, 0x191, 0x181, 0x1a2), so a new view
            // model recomputes both the relay and device branches.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to the three included bindings so their LiveData observations
        // follow the same lifecycle. LiveData registered through data binding is observed only
        // while an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        containerTargetProtocol.setLifecycleOwner(lifecycleOwner);
        containerSourceProtocol.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed local field id to its dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to
        // 0x8, 4 to 0x10, 5 to 0x20, 6 to 0x40. An unknown id marks nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelRelay((androidx.lifecycle.LiveData<com.gartaria.android.device.relay.RelayServiceInfoModel>) object, fieldId);
            case 1 :
                return onChangeViewmodelGetDevice((androidx.lifecycle.LiveData<com.gartaria.android.device.device.impl.GartaRiaDevice>) object, fieldId);
            case 2 :
                return onChangeUievents((com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents) object, fieldId);
            case 3 :
                return onChangeContainerSourceProtocol((com.gartaria.android.communicationapp.databinding.LayoutComProtocolInfoBinding) object, fieldId);
            case 4 :
                return onChangeComProtocolBindingAdapterFromInfoViewmodelRelaySourceInfo((com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter) object, fieldId);
            case 5 :
                return onChangeDeviceInfoBindingFromDeviceViewmodelGetDevice((com.gartaria.android.applibrary.ui.device.DeviceInfoBinding) object, fieldId);
            case 6 :
                return onChangeContainerTargetProtocol((com.gartaria.android.communicationapp.databinding.LayoutDeviceSummaryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelRelay(androidx.lifecycle.LiveData<com.gartaria.android.device.relay.RelayServiceInfoModel> ViewmodelRelay, int fieldId) {
        // Only fieldId 0 counts. Any other property id leaves the flags unchanged and returns
        // false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: a new relay value sets 0x1. In executeBindings, 0x1 matches masks
                    // 0x1b3, 0x191 and 0x181 but not 0x1a2, so the device branch is skipped.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelGetDevice(androidx.lifecycle.LiveData<com.gartaria.android.device.device.impl.GartaRiaDevice> ViewmodelGetDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUievents(com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents Uievents, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContainerSourceProtocol(com.gartaria.android.communicationapp.databinding.LayoutComProtocolInfoBinding ContainerSourceProtocol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 and 0x40, for the included layouts, appear in no mask in
                    // executeBindings, so they record a change without recomputing any value.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeComProtocolBindingAdapterFromInfoViewmodelRelaySourceInfo(com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter ComProtocolBindingAdapterFromInfoViewmodelRelaySourceInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x10 matches masks 0x1b3 and 0x191 but not 0x181. The source protocol
                    // adapter is rebuilt and pushed again, while the toggle and error views are
                    // left alone.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceInfoBindingFromDeviceViewmodelGetDevice(com.gartaria.android.applibrary.ui.device.DeviceInfoBinding DeviceInfoBindingFromDeviceViewmodelGetDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x20 matches masks 0x1b3 and 0x1a2, so the device info binding is rebuilt
                    // and set on containerTargetProtocol again.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContainerTargetProtocol(com.gartaria.android.communicationapp.databinding.LayoutDeviceSummaryBinding ContainerTargetProtocol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock. Changes arriving while binding
        // runs set fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents uievents = mUievents;
        com.gartaria.android.communicationapp.app.ui.main.fragment.MyViewModel viewmodel = mViewmodel;
        // Each local keeps its default unless its branch runs, and each is applied to views only
        // under the same mask that computed it.
        android.view.View.OnClickListener UieventsToggleRelayAndroidViewViewOnClickListener = null;
        LiveData<RelayServiceInfoModel> viewmodelRelay = null;
        RelayServiceInfoModel viewmodelRelayGetValue = null;
        java.lang.Boolean viewmodelRelayGetValueLoadingState = null;
        boolean safeUnboxViewmodelRelayGetValueLoadingState = false;
        boolean notViewmodelRelayGetValueLoadingState = false;
        RelayServiceException viewmodelRelayGetValueLastError = null;
        RelayServiceInfoModel.State viewmodelRelayGetValueState = null;
        java.lang.String relayServiceErrorCodeMapGetMessage = null;
        boolean viewmodelRelayGetValueStateNotStopped = false;
        int viewmodelRelayGetValueStateNotStoppedViewVISIBLEViewINVISIBLE = 0;
        boolean viewmodelRelayGetValueJavaLangObjectNull = false;
        boolean viewmodelRelayGetValueLastErrorJavaLangObjectNull = false;
        boolean viewmodelRelayGetValueJavaLangObjectNullViewmodelRelayGetValueLastErrorJavaLangObjectNullBooleanFalse = false;
        int viewmodelRelayGetValueLastErrorViewVISIBLEViewGONE = 0;
        ComProtocolBindingAdapter infoViewmodelRelaySourceInfo = null;
        LiveData<GartaRiaDevice> viewmodelGetDevice = null;
        GartaRiaDevice viewmodelGetDeviceGetValue = null;
        DeviceInfoBinding deviceInfoBinding = null;

        if ((dirtyFlags & 0x104L) != 0) {



                // A null UiEvents leaves the listener null, which clears the toggle's click
                // listener below. Otherwise the single OnClickListenerImpl instance is reused with
                // the new target.
                if (uievents != null) {
                    // read uievents::toggleRelay
                    UieventsToggleRelayAndroidViewViewOnClickListener = (((mUieventsToggleRelayAndroidViewViewOnClickListener == null) ? (mUieventsToggleRelayAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mUieventsToggleRelayAndroidViewViewOnClickListener).setValue(uievents));
                }
        }
        if ((dirtyFlags & 0x1b3L) != 0) {


                if ((dirtyFlags & 0x191L) != 0) {

                        // read viewmodel.relay
                        viewmodelRelay = viewmodel != null ? viewmodel.relay() : null;
                        // Local field 0 is re-registered on the current LiveData, so replacing the
                        // view model moves the observation. getValue may be null before the first
                        // value is posted.
                        updateLiveDataRegistration(0, viewmodelRelay);
                        // read viewmodel.relay.getValue()
                        viewmodelRelayGetValue = viewmodelRelay != null ? viewmodelRelay.getValue() : null;


                    if ((dirtyFlags & 0x181L) != 0) {

                                if (viewmodelRelayGetValue != null) {
                                    // read viewmodel.relay.getValue().isLoadingState()
                                    viewmodelRelayGetValueLoadingState = viewmodelRelayGetValue.isLoadingState();
                                    // read viewmodel.relay.getValue().getLastError()
                                    viewmodelRelayGetValueLastError = viewmodelRelayGetValue.getLastError();
                                    // read viewmodel.relay.getValue().state
                                    viewmodelRelayGetValueState = viewmodelRelayGetValue.state;
                                }


                                // read viewmodel.relay.getValue() != null
                                viewmodelRelayGetValueJavaLangObjectNull = (viewmodelRelayGetValue) != (null);
                        // 0x400 or 0x200 records whether a relay value exists. Only 0x400 lets the
                        // last-error check below run.
                        if((dirtyFlags & 0x181L) != 0) {
                            if(viewmodelRelayGetValueJavaLangObjectNull) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }

                                // safeUnbox turns a null loading flag into false, so when no flag
                                // is present the toggle stays enabled.
                                safeUnboxViewmodelRelayGetValueLoadingState = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelRelayGetValueLoadingState);
                                // read RelayServiceErrorCodeMap.getMessage(context, viewmodel.relay.getValue().getLastError())
                                relayServiceErrorCodeMapGetMessage = RelayServiceErrorCodeMap.getMessage(getRoot().getContext(), viewmodelRelayGetValueLastError);
                                // read viewmodel.relay.getValue().state != State.STOPPED
                                viewmodelRelayGetValueStateNotStopped = (viewmodelRelayGetValueState) != (RelayServiceInfoModel.State.STOPPED);
                        if((dirtyFlags & 0x181L) != 0) {
                            if(viewmodelRelayGetValueStateNotStopped) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                        }


                                // read !viewmodel.relay.getValue().isLoadingState()
                                notViewmodelRelayGetValueLoadingState = !safeUnboxViewmodelRelayGetValueLoadingState;
                                // read viewmodel.relay.getValue().state != State.STOPPED ? View.VISIBLE : View.INVISIBLE
                                viewmodelRelayGetValueStateNotStoppedViewVISIBLEViewINVISIBLE = ((viewmodelRelayGetValueStateNotStopped) ? (View.VISIBLE) : (View.INVISIBLE));
                    }
                    // read ComProtocolBindingAdapter.fromInfo(viewmodel.relay.getValue() != null ? viewmodel.relay.getValue().sourceInfo : null)
                    infoViewmodelRelaySourceInfo = ComProtocolBindingAdapter.fromInfo((viewmodelRelayGetValue != null) ? (viewmodelRelayGetValue.sourceInfo) : null);

                        // Local field 4 observes the adapter returned by fromInfo. Its changes set
                        // 0x10 and re-run this branch.
                        updateRegistration(4, infoViewmodelRelaySourceInfo);
                }
                if ((dirtyFlags & 0x1a2L) != 0) {


                                // read viewmodel.getDevice()
                                viewmodelGetDevice = viewmodel != null ? viewmodel.getDevice() : null;
                                // Local field 1 follows the current device LiveData, so a new
                                // value there sets 0x2.
                                updateLiveDataRegistration(1, viewmodelGetDevice);
                                // read viewmodel.getDevice().getValue()
                                viewmodelGetDeviceGetValue = viewmodelGetDevice != null ? viewmodelGetDevice.getValue() : null;

                        // read DeviceInfoBinding.fromDevice(viewmodel.getDevice().getValue())
                        deviceInfoBinding = DeviceInfoBinding.fromDevice(viewmodelGetDeviceGetValue);

                        // Local field 5 observes the DeviceInfoBinding. Its changes set 0x20.
                        updateRegistration(5, deviceInfoBinding);
                }
        }
        // Error presence is read only when a relay value exists (0x400). Otherwise it stays false.
        if ((dirtyFlags & 0x400L) != 0) {
                // read viewmodel.relay.getValue().getLastError() != null
                viewmodelRelayGetValueLastErrorJavaLangObjectNull = (viewmodelRelayGetValueLastError) != (null);
        }

        // Example: a present value with lastError set gives VISIBLE. A present value without an
        // error, or no value at all, gives GONE, so the text takes no space.
        if ((dirtyFlags & 0x181L) != 0) {
                // read viewmodel.relay.getValue() != null ? viewmodel.relay.getValue().getLastError() != null : false
                viewmodelRelayGetValueJavaLangObjectNullViewmodelRelayGetValueLastErrorJavaLangObjectNullBooleanFalse = ((viewmodelRelayGetValueJavaLangObjectNull) ? (viewmodelRelayGetValueLastErrorJavaLangObjectNull) : (false));
            if((dirtyFlags & 0x181L) != 0) {
                if(viewmodelRelayGetValueJavaLangObjectNullViewmodelRelayGetValueLastErrorJavaLangObjectNullBooleanFalse) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read (viewmodel.relay.getValue() != null && viewmodel.relay.getValue().getLastError() != null) ? View.VISIBLE : View.GONE
                viewmodelRelayGetValueLastErrorViewVISIBLEViewGONE = ((viewmodelRelayGetValueJavaLangObjectNullViewmodelRelayGetValueLastErrorJavaLangObjectNullBooleanFalse) ? (View.VISIBLE) : (View.GONE));
        }
        // The toggle is checked whenever the state is not STOPPED and is enabled only while not
        // loading. The relay info and progress bar share one visibility, and INVISIBLE keeps their
        // layout space.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.actionToggleRelay, viewmodelRelayGetValueStateNotStopped);
            this.actionToggleRelay.setEnabled(notViewmodelRelayGetValueLoadingState);
            this.mboundView11.getRoot().setVisibility(viewmodelRelayGetValueStateNotStoppedViewVISIBLEViewINVISIBLE);
            // The included relay-info binding receives the raw model, which may be null.
            this.mboundView11.setRelayInfoModel(viewmodelRelayGetValue);
            this.progressBar3.setVisibility(viewmodelRelayGetValueStateNotStoppedViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, relayServiceErrorCodeMapGetMessage);
            this.textView3.setVisibility(viewmodelRelayGetValueLastErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            this.actionToggleRelay.setOnClickListener(UieventsToggleRelayAndroidViewViewOnClickListener);
        }
        // The protocol click callbacks never change, so they are set only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {

            this.containerSourceProtocol.setOnClickListener(mCallback2);
            this.containerTargetProtocol.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x191L) != 0) {

            this.containerSourceProtocol.setProtocol(infoViewmodelRelaySourceInfo);
        }
        if ((dirtyFlags & 0x1a2L) != 0) {

            this.containerTargetProtocol.setDeviceInfo(deviceInfoBinding);
        }
        // The included bindings run their own pending updates after receiving the new values.
        executeBindingsOn(containerTargetProtocol);
        executeBindingsOn(containerSourceProtocol);
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // uievents != null
        java.lang.Boolean uieventsJavaLangObjectNull = false;
        // uievents != null
        boolean uieventsJavaLangObjectNull1 = false;
        // uievents
        com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents uievents = mUievents;


        // mUievents is read at click time, so a handler set after binding is used without a
        // rebind. If none is set, the click is ignored. Id 2 goes to onClickSourceProtocol and id
        // 1 to onClickTargetProtocol.
        switch(sourceId) {
            case 2: {
                // uievents != null
                uieventsJavaLangObjectNull1 = (uievents) != (null);
                // uievents != null
                uieventsJavaLangObjectNull = uieventsJavaLangObjectNull1;
                if (uieventsJavaLangObjectNull) {




                    uievents.onClickSourceProtocol(callbackArg_0);
                }
                break;
            }
            case 1: {
                // uievents != null
                uieventsJavaLangObjectNull1 = (uievents) != (null);
                // uievents != null
                uieventsJavaLangObjectNull = uieventsJavaLangObjectNull1;
                if (uieventsJavaLangObjectNull) {




                    uievents.onClickTargetProtocol(callbackArg_0);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is the target for toggle clicks, replaced whenever the listener is rebuilt after
         * UiEvents changes.
         */
        private com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents value;
        /**
         * Returns null when given null, so no listener gets installed without a target.
         */
        public OnClickListenerImpl setValue(com.gartaria.android.communicationapp.app.ui.main.fragment.RelayActivityFragment.UiEvents value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because executeBindings calls setValue only with a non-null
            // UiEvents.
            this.value.toggleRelay(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
