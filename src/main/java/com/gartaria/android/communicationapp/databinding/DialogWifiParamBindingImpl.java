/*
 * Binds a Wi-Fi edit dialog layout two ways to a WifiEditDialog.ViewModel. The ssid and key
 * LiveData fill two text inputs, and typing in either input writes back into the same LiveData
 * through an inverse listener. The error LiveData drives a label's text and visibility, and
 * isLoading shows or hides a progress bar. Each setter or LiveData change sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes the bits and refreshes only the
 * view groups whose bits are set, re-registering the LiveData it reads.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

public class DialogWifiParamBindingImpl extends DialogWifiParamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no bound expression still get slots in the bindings array: the view
        // with id dialog_param_input_ssid goes to index 5 and the key input layout to index 6, and
        // the constructor passes both to the superclass.
        sViewsWithIds.put(R.id.dialog_param_input_ssid, 5);
        sViewsWithIds.put(R.id.wifi_edit_dialog_input_layout_key, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private InverseBindingListener wifiEditDialogInputKeyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.key.getValue()
            //         is viewModel.key.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wifiEditDialogInputKey);
            // localize variables for thread safety
            // viewModel
            com.gartaria.android.communicationapp.app.ui.device.dialog.WifiEditDialog.ViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.key != null
            boolean viewModelKeyJavaLangObjectNull = false;
            // viewModel.key
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKey = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelKey = viewModel.getKey();

                viewModelKeyJavaLangObjectNull = (viewModelKey) != (null);
                if (viewModelKeyJavaLangObjectNull) {




                    viewModelKey.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the key listener but for the SSID field and viewModel.ssid, whose change arrives
     * as local id 3 and sets bit 0x8.
     */
    private InverseBindingListener wifiEditDialogInputSsidandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ssid.getValue()
            //         is viewModel.ssid.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wifiEditDialogInputSsid);
            // localize variables for thread safety
            // viewModel
            com.gartaria.android.communicationapp.app.ui.device.dialog.WifiEditDialog.ViewModel viewModel = mViewModel;
            // viewModel.ssid != null
            boolean viewModelSsidJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.ssid
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSsid = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSsid = viewModel.getSsid();

                viewModelSsidJavaLangObjectNull = (viewModelSsid) != (null);
                if (viewModelSsidJavaLangObjectNull) {




                    viewModelSsid.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Maps seven view slots, indices 0 to 6, from the inflated root; sIncludes is null because no
     * other binding layout is included.
     */
    public DialogWifiParamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogWifiParamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local observable fields, matching ids 0 to 3 in onFieldChange:
        // error, isLoading, key and ssid.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[1], (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6], (com.google.android.material.textfield.TextInputEditText) bindings[3]
            );
        // Clears the tag on each bound view once the views are mapped.
        this.dialogCloudLoginError.setTag(null);
        this.dialogProgressLoader.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.wifiEditDialogInputKey.setTag(null);
        this.wifiEditDialogInputSsid.setTag(null);
        setRootTag(root);
        // Runs last so the first pass sees every view assigned; it replaces the all-ones initial
        // flags with just 0x20.
        invalidateAll();
    }

    /**
     * Sets only bit 0x20, which every group mask in executeBindings contains (0x31, 0x32, 0x34,
     * 0x38). The next pass therefore rereads all four LiveData, and because 0x20 alone selects the
     * watcher block, it also installs the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock so a check never overlaps executeBindings swapping the flags to
        // zero; any set bit means a pass is still due.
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
        // Only variable id 33 is accepted and routed to setViewModel; any other id returns false
        // so the caller knows this binding has no such variable.
        if (33 == variableId) {
            setViewModel((com.gartaria.android.communicationapp.app.ui.device.dialog.WifiEditDialog.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gartaria.android.communicationapp.app.ui.device.dialog.WifiEditDialog.ViewModel ViewModel) {
        // The field is written before the flag so the pass that bit 0x10 triggers reads the new
        // model. Bit 0x10 is in all four group masks, so a new view model makes that pass reread
        // and re-register every LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by the local id it was registered under in executeBindings; an
        // unknown id returns false, meaning nothing needs rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelKey((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSsid((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelError, int fieldId) {
        // Only fieldId 0 marks bit 0x1, the error group (mask 0x31); any other field id returns
        // false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Bit 0x2 selects the progress bar group, mask 0x32.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKey(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelKey, int fieldId) {
        // Bit 0x4 selects the key field group, mask 0x34.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSsid(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSsid, int fieldId) {
        // Bit 0x8 selects the SSID field group, mask 0x38.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits mean 0x1 error, 0x2 isLoading, 0x4 key, 0x8 ssid, 0x10 new view model and 0x20 full
     * invalidation. A group runs when its own bit, 0x10 or 0x20 is set. For example, a key change
     * alone leaves 0x4, so only mask 0x34 matches and only the key field's text is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelErrorGetValue = null;
        int viewModelErrorGetValueJavaLangObjectNullViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelErrorGetValueIsEmpty = false;
        // Reads mViewModel once so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        com.gartaria.android.communicationapp.app.ui.device.dialog.WifiEditDialog.ViewModel viewModel = mViewModel;
        java.lang.String viewModelKeyGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelError = null;
        int viewModelIsLoadingGetValueViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKey = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSsid = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        java.lang.String viewModelSsidGetValue = null;

        // 0x3f is the union of all group masks; with no bits set, nothing is read and no view is
        // touched.
        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.error
                            viewModelError = viewModel.getError();
                        }
                        // Ties the error LiveData to local id 0, so its later changes reach
                        // onChangeViewModelError; the current model's LiveData, or null, replaces
                        // any earlier registration at that id.
                        updateLiveDataRegistration(0, viewModelError);


                        if (viewModelError != null) {
                            // read viewModel.error.getValue()
                            viewModelErrorGetValue = viewModelError.getValue();
                        }


                        // An empty string hides the label (INVISIBLE) and a non-empty string shows
                        // it. A null value leaves isEmpty false, so the label is made VISIBLE with
                        // null text.
                        if (viewModelErrorGetValue != null) {
                            // read viewModel.error.getValue().isEmpty()
                            viewModelErrorGetValueIsEmpty = viewModelErrorGetValue.isEmpty();
                        }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelErrorGetValueIsEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read viewModel.error.getValue().isEmpty() ? View.INVISIBLE : View.VISIBLE
                        viewModelErrorGetValueJavaLangObjectNullViewVISIBLEViewINVISIBLE = ((viewModelErrorGetValueIsEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        // Ties isLoading to local id 1 for onChangeViewModelIsLoading.
                        updateLiveDataRegistration(1, viewModelIsLoading);


                        // safeUnbox turns a null value into false, so an absent or unset isLoading
                        // keeps the progress bar INVISIBLE; only true shows it.
                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.getValue()
                            viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                        }


                        // read viewModel.isLoading.getValue() ? View.VISIBLE : View.INVISIBLE
                        viewModelIsLoadingGetValueViewINVISIBLEViewVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    if((dirtyFlags & 0x32L) != 0) {
                        if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue)) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.key
                            viewModelKey = viewModel.getKey();
                        }
                        // Local id 2 ties the key LiveData to onChangeViewModelKey; its value
                        // fills the key field below.
                        updateLiveDataRegistration(2, viewModelKey);


                        if (viewModelKey != null) {
                            // read viewModel.key.getValue()
                            viewModelKeyGetValue = viewModelKey.getValue();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.ssid
                            viewModelSsid = viewModel.getSsid();
                        }
                        // Local id 3 ties the ssid LiveData to onChangeViewModelSsid; its value
                        // fills the SSID field below.
                        updateLiveDataRegistration(3, viewModelSsid);


                        if (viewModelSsid != null) {
                            // read viewModel.ssid.getValue()
                            viewModelSsidGetValue = viewModelSsid.getValue();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogCloudLoginError, viewModelErrorGetValue);
                this.dialogCloudLoginError.setVisibility(viewModelErrorGetValueJavaLangObjectNullViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                this.dialogProgressLoader.setVisibility(viewModelIsLoadingGetValueViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiEditDialogInputKey, viewModelKeyGetValue);
        }
        // The watchers are attached only on full invalidation (bit 0x20), so value changes do not
        // reinstall them. Each watcher carries only the inverse listener; its before, on and after
        // callbacks are null.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wifiEditDialogInputKey, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, wifiEditDialogInputKeyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wifiEditDialogInputSsid, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, wifiEditDialogInputSsidandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiEditDialogInputSsid, viewModelSsidGetValue);
        }
    }
}
