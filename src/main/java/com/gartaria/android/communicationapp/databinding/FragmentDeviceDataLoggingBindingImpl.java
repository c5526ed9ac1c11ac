/*
 * Keeps the data-logging screen in step with its view model by observing four LiveData values:
 * error, showStartUploadBtn, showStopUploadButton and dataLog. The constructor locates every view
 * once through mapBindings and marks everything dirty. Each LiveData change then sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings reads only the values whose bits are set,
 * together with the view-model and title bits, and writes visibilities, counter texts and the
 * included error layout's code, description and title. The included error binding shares this
 * binding's lifecycle owner, invalidation and pending state, and is executed at the end of every
 * pass.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.gartaria.android.applibrary.services.datalog.DataLogErrorCodeMap;
import com.gartaria.android.applibrary.services.datalog.DataLogException;
import com.gartaria.android.applibrary.services.datalog.DataLogInfoModel;
import com.gartaria.android.applibrary.services.datalog.DataLogLiveData;
import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.ui.device.fragment.DeviceDataLoggingFragment;

public class FragmentDeviceDataLoggingBindingImpl extends FragmentDeviceDataLoggingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The tree has 14 binding slots; the container at slot 6 includes layout_error_full, whose
        // own binding object is placed in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(6, 
            new String[] {"layout_error_full"},
            new int[] {7},
            new int[] {com.gartaria.android.communicationapp.R.layout.layout_error_full});
        // Views that carry only an id are mapped to slots 8 to 13, after the expression-bearing
        // views in slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gartaria.android.communicationapp.R.id.rv_datalog_options, 8);
        sViewsWithIds.put(com.gartaria.android.communicationapp.R.id.text_title_elapsed_time, 9);
        sViewsWithIds.put(com.gartaria.android.communicationapp.R.id.chronometer_service_running, 10);
        sViewsWithIds.put(com.gartaria.android.communicationapp.R.id.progress_bar_data_logging, 11);
        sViewsWithIds.put(com.gartaria.android.communicationapp.R.id.text_title_datalog_sent, 12);
        sViewsWithIds.put(com.gartaria.android.communicationapp.R.id.text_title_trame_stuff, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shown only while the data log state is RUNNING or INIT.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Shows the uploaded count as text.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Shows the remaining-on-device count as text.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Error container; it is VISIBLE only while the error LiveData holds a non-null value.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Binding of the included error layout; its code, description and title are set from
     * executeBindings.
     */
    @Nullable
    private final com.gartaria.android.communicationapp.databinding.LayoutErrorFullBinding mboundView61;

    public FragmentDeviceDataLoggingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 14-element array indexed by the slot
        // numbers from the static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceDataLoggingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots (0 to 3) that onFieldChange and
        // updateLiveDataRegistration use.
        super(bindingComponent, root, 4
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.Chronometer) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags that mapBindings relied on to find these views, so the views keep no
        // binding markers.
        this.btnStartDataLog.setTag(null);
        this.btnStopDataLog.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (com.gartaria.android.communicationapp.databinding.LayoutErrorFullBinding) bindings[7];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView61);
        setRootTag(root);
        // Overwrites the initial all-ones flag value, so the first pass follows the same path as
        // any later full refresh.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings (0x31, 0x32, 0x34, 0x38),
                // so this single bit forces every value to be recomputed and the title to be set.
                mDirtyFlags = 0x20L;
        }
        // The included layout is invalidated too, so its own bindings are rebuilt on the next
        // pass.
        mboundView61.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A binding counts as pending if either this layout or the included error layout still has
        // dirty bits.
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the id under which this layout's view model variable is exposed; any other id is
        // rejected and false is returned.
        if (33 == variableId) {
            setViewModel((com.gartaria.android.communicationapp.app.ui.device.fragment.DeviceDataLoggingFragment.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gartaria.android.communicationapp.app.ui.device.fragment.DeviceDataLoggingFragment.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is present in masks 0x31, 0x32, 0x34 and 0x38, so a new view model makes
            // every group re-read its LiveData and move its observer registration to the new
            // instances.
            mDirtyFlags |= 0x10L;
        }
        // Announces the change under the same id that setVariable accepts, so observers of this
        // binding see the new view model.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding also needs the owner, because LiveData-backed bindings only observe
        // while a lifecycle owner is set.
        mboundView61.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // error, 1 start button, 2 stop button, 3 data log.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelError((androidx.lifecycle.LiveData<DataLogException>) object, fieldId);
            case 1 :
                return onChangeViewModelShowStartUploadBtn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowStopUploadButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDataLog((com.gartaria.android.applibrary.services.datalog.DataLogLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelError(androidx.lifecycle.LiveData<DataLogException> ViewModelError, int fieldId) {
        // A fieldId of 0 means the observed LiveData value itself changed. The returned true tells
        // the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowStartUploadBtn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowStartUploadBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowStopUploadButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowStopUploadButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataLog(com.gartaria.android.applibrary.services.datalog.DataLogLiveData ViewModelDataLog, int fieldId) {
        if (fieldId == 0) {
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
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every group in this pass uses the same instance even if
        // setViewModel runs concurrently.
        DeviceDataLoggingFragment.ViewModel viewModel = mViewModel;
        int viewModelErrorCode = 0;
        int viewModelErrorVisibility = 0;
        java.lang.String viewModelErrorDescription = null;
        int viewModelShowStartUploadBtnVisibility = 0;
        int viewModelShowStopUploadButtonVisibility = 0;
        DataLogInfoModel.State viewModelDataLogState = null;
        boolean viewModelDataLogStateRUNNING = false;
        java.lang.String viewModelDataLogUploadedString = null;
        java.lang.String viewModelDataLogRemainingOnDeviceString = null;
        boolean viewModelDataLogStateRUNNINGOrINIT = false;
        int viewModelDataLogVisibility = 0;

        // 0x3f covers all six tracked bits; when none of them is set, all view-model-derived work
        // is skipped.
        if ((dirtyFlags & 0x3fL) != 0) {

                // Runs when the error bit 0x1, the view-model bit 0x10 or the full-refresh bit
                // 0x20 is set, because 0x31 = 0x20 | 0x10 | 0x1.
                if ((dirtyFlags & 0x31L) != 0) {
                    LiveData<DataLogException> viewModelError = null;
                    if (viewModel != null) {
                        // read viewModel.error
                        viewModelError = viewModel.getError();
                    }
                    // Moves the slot-0 observer to the current error LiveData; a null view model
                    // passes null here.
                    updateLiveDataRegistration(0, viewModelError);

                    DataLogException viewModelErrorValue = null;
                    if (viewModelError != null) {
                        // read viewModel.error.getValue()
                        viewModelErrorValue = viewModelError.getValue();
                    }
                    if (viewModelErrorValue != null) {
                        // read viewModel.error.getValue().getCode()
                        viewModelErrorCode = viewModelErrorValue.getCode();
                    }
                    boolean viewModelErrorNotNull = viewModelErrorValue != null;
                    if((dirtyFlags & 0x31L) != 0) {
                        if(viewModelErrorNotNull) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // With no error value the code stays 0, and the description is still looked up
                    // through DataLogErrorCodeMap using that code.
                    int viewModelErrorResourceId = DataLogErrorCodeMap.getResourceId(viewModelErrorCode);
                    viewModelErrorVisibility = viewModelErrorNotNull ? View.VISIBLE : View.GONE;
                    // The text is resolved from the root view's context, so it follows that
                    // context's locale and resources.
                    viewModelErrorDescription = getRoot().getContext().getString(viewModelErrorResourceId);
                }

                if ((dirtyFlags & 0x32L) != 0) {
                    LiveData<java.lang.Boolean> viewModelShowStartUploadBtn = null;
                    if (viewModel != null) {
                        // read viewModel.showStartUploadBtn
                        viewModelShowStartUploadBtn = viewModel.getShowStartUploadBtn();
                    }
                    updateLiveDataRegistration(1, viewModelShowStartUploadBtn);

                    // read safeUnbox(viewModel.showStartUploadBtn.getValue())
                    boolean viewModelShowStartUploadBtnGetValueBoolean = ViewDataBinding.safeUnbox(viewModelShowStartUploadBtn != null ? viewModelShowStartUploadBtn.getValue() : null);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelShowStartUploadBtnGetValueBoolean) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    viewModelShowStartUploadBtnVisibility = viewModelShowStartUploadBtnGetValueBoolean ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x34L) != 0) {
                    LiveData<java.lang.Boolean> viewModelShowStopUploadButton = null;
                    if (viewModel != null) {
                        // read viewModel.showStopUploadButton
                        viewModelShowStopUploadButton = viewModel.getShowStopUploadButton();
                    }
                    updateLiveDataRegistration(2, viewModelShowStopUploadButton);

                    // read safeUnbox(viewModel.showStopUploadButton.getValue())
                    boolean viewModelShowStopUploadButtonGetValueBoolean = ViewDataBinding.safeUnbox(viewModelShowStopUploadButton != null ? viewModelShowStopUploadButton.getValue() : null);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelShowStopUploadButtonGetValueBoolean) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    viewModelShowStopUploadButtonVisibility = viewModelShowStopUploadButtonGetValueBoolean ? View.VISIBLE : View.GONE;
                }

                if ((dirtyFlags & 0x38L) != 0) {
                    DataLogLiveData viewModelDataLog = null;
                    if (viewModel != null) {
                        // read viewModel.dataLog
                        viewModelDataLog = viewModel.getDataLog();
                    }
                    // Slot 3 tracks the DataLogLiveData, so any new DataLogInfoModel sets bit 0x8.
                    updateLiveDataRegistration(3, viewModelDataLog);

                    DataLogInfoModel viewModelDataLogValue = null;
                    if (viewModelDataLog != null) {
                        // read viewModel.dataLog.getValue()
                        viewModelDataLogValue = viewModelDataLog.getValue();
                    }
                    // Without a data log value both counters stay 0 and display as "0", and the
                    // state stays null.
                    int viewModelDataLogRemainingOnDevice = 0;
                    int viewModelDataLogUploaded = 0;
                    if (viewModelDataLogValue != null) {
                        viewModelDataLogRemainingOnDevice = viewModelDataLogValue.getRemainingOnDevice();
                        viewModelDataLogState = viewModelDataLogValue.getState();
                        viewModelDataLogUploaded = viewModelDataLogValue.getUploaded();
                    }
                    viewModelDataLogRemainingOnDeviceString = java.lang.String.valueOf(viewModelDataLogRemainingOnDevice);
                    // Whether the state is RUNNING is recorded in bit 0x800 or 0x400 of the local
                    // flags, and the check at 420 reads that result.
                    viewModelDataLogStateRUNNING = viewModelDataLogState == DataLogInfoModel.State.RUNNING;
                    viewModelDataLogUploadedString = java.lang.String.valueOf(viewModelDataLogUploaded);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(viewModelDataLogStateRUNNING) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }
        }
        // Bit 0x400 is set only when the state is not RUNNING, so the INIT comparison runs only in
        // that case.
        if ((dirtyFlags & 0x400L) != 0) {
                // only evaluated when the state is not RUNNING
                viewModelDataLogStateRUNNINGOrINIT = viewModelDataLogState == DataLogInfoModel.State.INIT;
        }
        // The result is RUNNING or INIT: RUNNING forces true here, and any other state keeps the
        // INIT result from above. Example: state FINISHED gives false and GONE, INIT gives true
        // and VISIBLE, and a null value gives GONE.
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModelDataLogStateRUNNING) {
                    viewModelDataLogStateRUNNINGOrINIT = true;
                }
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelDataLogStateRUNNINGOrINIT) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                viewModelDataLogVisibility = viewModelDataLogStateRUNNINGOrINIT ? View.VISIBLE : View.GONE;
        }

        // Each view is written only when its own bit, the view-model bit or the full-refresh bit
        // is set, so unrelated LiveData changes leave it untouched.
        if ((dirtyFlags & 0x32L) != 0) {
            this.btnStartDataLog.setVisibility(viewModelShowStartUploadBtnVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.btnStopDataLog.setVisibility(viewModelShowStopUploadButtonVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView3.setVisibility(viewModelDataLogVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelDataLogUploadedString);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelDataLogRemainingOnDeviceString);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView6.setVisibility(viewModelErrorVisibility);
            this.mboundView61.setCode(viewModelErrorCode);
            this.mboundView61.setDescription(viewModelErrorDescription);
        }
        // The title is a fixed string resource, so it is set only on a full refresh (0x20) and not
        // on each error change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView61.setTitle(getRoot().getResources().getString(R.string.title_an_error_occurred));
        }
        // Runs the included binding after its code, description and title have been set, so the
        // error layout shows the values from this pass.
        executeBindingsOn(mboundView61);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.error
        flag 1 (0x2L): viewModel.showStartUploadBtn
        flag 2 (0x4L): viewModel.showStopUploadButton
        flag 3 (0x8L): viewModel.dataLog
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): @string/title_an_error_occurred
    flag mapping end*/
}
