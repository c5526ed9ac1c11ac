/*
 * Drives the cloud-registration screen from two view models: it maps the layout's views, observes
 * three LiveData values and, on each rebind, decides which section is visible. Setters and
 * LiveData callbacks only OR bits into mDirtyFlags under the instance lock and request a rebind.
 * executeBindings then takes and clears those bits and recomputes only the parts those bits reach.
 * The progress section shows while loading, the error section when not loading and an error
 * exists, and otherwise one of two sections depending on isCloudRegistered. Button clicks go
 * through small listener objects that forward to the cloud-register model.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.gartaria.android.applibrary.LiveDataSharedPreferences;
import com.gartaria.android.applibrary.tap.config.TapViewModel;
import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment;

public class FragmentDeviceCloudRegisterBindingImpl extends FragmentDeviceCloudRegisterBinding {

    /**
     * Describes 11 mapped views; the view at index 2 hosts an include of layout_error_full, whose
     * binding lands in slot 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * icon_fail is located by id rather than by binding tag and is stored in slot 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, 
            new String[] {"layout_error_full"},
            new int[] {9},
            new int[] {R.layout.layout_error_full});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_fail, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Binding of the included error layout inside mboundView2; this class feeds it a title and a
     * description and forwards invalidation, lifecycle owner and pending-binding checks to it.
     */
    @Nullable
    private final com.gartaria.android.communicationapp.databinding.LayoutErrorFullBinding mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // listeners
    private OnClickListenerImpl mCloudRegisterModelOnRegisterTapAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mCloudRegisterModelOnVisitTapCloudWebAppClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mCloudRegisterModelOnReloadClickAndroidViewViewOnClickListener;

    public FragmentDeviceCloudRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 11 slots whose indices match sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceCloudRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 reserves the observer slots 0 to 2 that updateLiveDataRegistration and
        // onFieldChange use for loading, isCloudRegistered and error.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[1]
            );
        // Clears the tags used to find the views so they no longer act as binding markers.
        this.btnCloudRegisterRefresh.setTag(null);
        this.btnCloudRegisterTap.setTag(null);
        this.btnVisitTapCloudWebApp.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.gartaria.android.communicationapp.databinding.LayoutErrorFullBinding) bindings[9];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView21);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; 0x20 lies inside every mask tested in
                // executeBindings, so one pass recomputes everything, including the title that
                // only this bit sets.
                mDirtyFlags = 0x20L;
        }
        // The included layout must be invalidated too, or its own expressions would not be re-run.
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means either this binding has dirty bits or the included error layout still
            // has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 50 or 51, so callers can tell the variable is not
        // part of this layout; a value of the wrong type fails with a ClassCastException on the
        // cast.
        boolean variableSet = true;
        // 50: cloudRegisterModel
        if (50 == variableId) {
            setCloudRegisterModel((com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment.ViewModel) variable);
        }
        // 51: tapViewModel
        else if (51 == variableId) {
            setTapViewModel((com.gartaria.android.applibrary.tap.config.TapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCloudRegisterModel(@Nullable com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment.ViewModel CloudRegisterModel) {
        // Bit 0x8 falls within masks 0x28, 0x29, 0x2c, 0x2d and 0x3f, so a new model rebinds the
        // listeners, the error description and every visibility.
        this.mCloudRegisterModel = CloudRegisterModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public void setTapViewModel(@Nullable com.gartaria.android.applibrary.tap.config.TapViewModel TapViewModel) {
        // Bit 0x10 falls only within mask 0x3f, so of the view updates only mboundView4 and
        // mboundView7 are reapplied.
        this.mTapViewModel = TapViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included layout observes its LiveData under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Slot 0 is loading, 1 is
        // isCloudRegistered and 2 is error; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCloudRegisterModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeTapViewModelIsCloudRegistered((com.gartaria.android.applibrary.LiveDataSharedPreferences<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeCloudRegisterModelError((androidx.lifecycle.MutableLiveData<java.lang.Exception>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCloudRegisterModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CloudRegisterModelLoading, int fieldId) {
        // A LiveData value change arrives with fieldId 0; marking bit 0x1 and returning true makes
        // the base class schedule a rebind that reaches masks 0x29, 0x2d and 0x3f.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTapViewModelIsCloudRegistered(com.gartaria.android.applibrary.LiveDataSharedPreferences<java.lang.Boolean> TapViewModelIsCloudRegistered, int fieldId) {
        // Bit 0x2 lies only within mask 0x3f, so a registration change re-evaluates just the
        // registered and not-registered sections.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCloudRegisterModelError(androidx.lifecycle.MutableLiveData<java.lang.Exception> CloudRegisterModelError, int fieldId) {
        // Bit 0x4 lies within masks 0x2c, 0x2d and 0x3f, so an error change refreshes the
        // description, the error section and the no-error sections.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared inside the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Models are read once into locals so that a setter running on another thread cannot swap
        // them partway through the pass.
        CloudRegisterTapFragment.ViewModel cloudRegisterModel = mCloudRegisterModel;
        TapViewModel tapViewModel = mTapViewModel;
        MutableLiveData<Boolean> cloudRegisterModelLoading = null;
        Boolean cloudRegisterModelLoadingGetValue = null;
        boolean cloudRegisterModelLoadingGetValueBoolean = false;
        boolean notCloudRegisterModelLoadingGetValueBoolean = false;
        int cloudRegisterModelLoadingGetValueViewVISIBLEViewGONE = 0;
        int cloudRegisterModelLoadingGetValueViewGONEInt1VISIBLEViewGONE = 0;
        MutableLiveData<Exception> cloudRegisterModelError = null;
        Exception cloudRegisterModelErrorGetValue = null;
        String cloudRegisterModelErrorGetMessage = null;
        boolean cloudRegisterModelErrorGetValueNull = false;
        boolean cloudRegisterModelErrorGetValueNotNull = false;
        boolean cloudRegisterModelErrorShown = false;
        int cloudRegisterModelErrorViewVISIBLEViewGONE = 0;
        boolean cloudRegisterModelNoError = false;
        LiveDataSharedPreferences<Boolean> tapViewModelIsCloudRegistered = null;
        Boolean tapViewModelIsCloudRegisteredGetValue = null;
        boolean tapViewModelIsCloudRegisteredGetValueBoolean = false;
        boolean tapViewModelIsCloudRegisteredRegistered = false;
        boolean tapViewModelIsCloudRegisteredNotRegistered = false;
        int cloudRegisterModelErrorGetValueViewVISIBLEViewGONE = 0;
        int tapViewModel_isCloudRegisteredGetValueViewVISIBLEViewGONE = 0;
        OnClickListenerImpl cloudRegisterModelOnRegisterTapAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 cloudRegisterModelOnVisitTapCloudWebAppClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 cloudRegisterModelOnReloadClickAndroidViewViewOnClickListener = null;

        // Mask 0x3f covers every variable and LiveData bit plus 0x20, so loading is evaluated
        // whenever anything changed.
        if ((dirtyFlags & 0x3fL) != 0) {

                if (cloudRegisterModel != null) {
                    // read cloudRegisterModel.loading
                    cloudRegisterModelLoading = cloudRegisterModel.getLoading();
                }
            // Registering a null LiveData, as when no model is set, drops the observer held in
            // slot 0.
            updateLiveDataRegistration(0, cloudRegisterModelLoading);

                if (cloudRegisterModelLoading != null) {
                    // read cloudRegisterModel.loading.getValue()
                    cloudRegisterModelLoadingGetValue = cloudRegisterModelLoading.getValue();
                }

                // read safeUnbox(cloudRegisterModel.loading.getValue())
                cloudRegisterModelLoadingGetValueBoolean = ViewDataBinding.safeUnbox(cloudRegisterModelLoadingGetValue);
            // Bits above 0x20 are set only in the local copy and merely record which branch was
            // taken; later blocks test some of them.
            if((dirtyFlags & 0x29L) != 0) {
                if(cloudRegisterModelLoadingGetValueBoolean) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // The progress bar and mboundView6 always receive the same value, VISIBLE while
            // loading and GONE otherwise.
            if((dirtyFlags & 0x29L) != 0) {
                    // read safeUnbox(cloudRegisterModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    cloudRegisterModelLoadingGetValueViewVISIBLEViewGONE = ((cloudRegisterModelLoadingGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                if(cloudRegisterModelLoadingGetValueBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                    cloudRegisterModelLoadingGetValueViewGONEInt1VISIBLEViewGONE = ((cloudRegisterModelLoadingGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // read !safeUnbox(cloudRegisterModel.loading.getValue())
                notCloudRegisterModelLoadingGetValueBoolean = !cloudRegisterModelLoadingGetValueBoolean;

            if((dirtyFlags & 0x2dL) != 0) {
                if(notCloudRegisterModelLoadingGetValueBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

            // Bit 0x80000 is set only when not loading and gates the error == null test below, so
            // the error is not consulted while loading.
            if((dirtyFlags & 0x3fL) != 0) {
                if(notCloudRegisterModelLoadingGetValueBoolean) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

            // Listeners are rebuilt only when the model or the full-refresh bit is dirty; with a
            // null model the three locals stay null and the buttons lose their click handlers.
            if ((dirtyFlags & 0x28L) != 0 && cloudRegisterModel != null) {
                    // read cloudRegisterModel::onRegisterTap
                    cloudRegisterModelOnRegisterTapAndroidViewViewOnClickListener = (((mCloudRegisterModelOnRegisterTapAndroidViewViewOnClickListener == null) ? (mCloudRegisterModelOnRegisterTapAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCloudRegisterModelOnRegisterTapAndroidViewViewOnClickListener).setValue(cloudRegisterModel));
                    // read cloudRegisterModel::onVisitTapCloudWebAppClick
                    cloudRegisterModelOnVisitTapCloudWebAppClickAndroidViewViewOnClickListener = (((mCloudRegisterModelOnVisitTapCloudWebAppClickAndroidViewViewOnClickListener == null) ? (mCloudRegisterModelOnVisitTapCloudWebAppClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCloudRegisterModelOnVisitTapCloudWebAppClickAndroidViewViewOnClickListener).setValue(cloudRegisterModel));
                    // read cloudRegisterModel::onReloadClick
                    cloudRegisterModelOnReloadClickAndroidViewViewOnClickListener = (((mCloudRegisterModelOnReloadClickAndroidViewViewOnClickListener == null) ? (mCloudRegisterModelOnReloadClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCloudRegisterModelOnReloadClickAndroidViewViewOnClickListener).setValue(cloudRegisterModel));
            }

            // The message feeds the included layout's description; a null LiveData, a null error
            // or an error without a message all give a null description.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (cloudRegisterModel != null) {
                        // read cloudRegisterModel.error
                        cloudRegisterModelError = cloudRegisterModel.getError();
                    }
                updateLiveDataRegistration(2, cloudRegisterModelError);

                    if (cloudRegisterModelError != null) {
                        // read cloudRegisterModel.error.getValue()
                        cloudRegisterModelErrorGetValue = cloudRegisterModelError.getValue();
                    }

                    if (cloudRegisterModelErrorGetValue != null) {
                        // read cloudRegisterModel.error.getValue().getMessage()
                        cloudRegisterModelErrorGetMessage = cloudRegisterModelErrorGetValue.getMessage();
                    }
            }

        }
        // The error value is read here only when not loading, indicated by derived bit 0x80000 or
        // 0x2000; while loading it stays null and both checks below stay false.
        if ((dirtyFlags & 0x82000L) != 0) {

                    if (cloudRegisterModel != null) {
                        // read cloudRegisterModel.error
                        cloudRegisterModelError = cloudRegisterModel.getError();
                    }
                updateLiveDataRegistration(2, cloudRegisterModelError);

                if (cloudRegisterModelError != null) {
                    // read cloudRegisterModel.error.getValue()
                    cloudRegisterModelErrorGetValue = cloudRegisterModelError.getValue();
                }
            if ((dirtyFlags & 0x80000L) != 0) {
                    // read cloudRegisterModel.error.getValue() == null
                    cloudRegisterModelErrorGetValueNull = (cloudRegisterModelErrorGetValue == null);
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                    // read cloudRegisterModel.error.getValue() != null
                    cloudRegisterModelErrorGetValueNotNull = (cloudRegisterModelErrorGetValue != null);
            }
        }
        // Example: loading false and error set gives cloudRegisterModelErrorShown true and
        // mboundView2 VISIBLE; loading true forces false and GONE regardless of the error.
        if ((dirtyFlags & 0x2dL) != 0) {

                // read !safeUnbox(cloudRegisterModel.loading.getValue()) ? cloudRegisterModel.error.getValue() != null : false
                cloudRegisterModelErrorShown = ((notCloudRegisterModelLoadingGetValueBoolean) ? (cloudRegisterModelErrorGetValueNotNull) : (false));
                if(cloudRegisterModelErrorShown) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // read (...) ? View.VISIBLE : View.GONE
                cloudRegisterModelErrorViewVISIBLEViewGONE = ((cloudRegisterModelErrorShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // True only when not loading and the error is null; bits 0x800 and 0x200000 then request
        // the isCloudRegistered read below.
        if ((dirtyFlags & 0x3fL) != 0) {

                // read !safeUnbox(cloudRegisterModel.loading.getValue()) ? cloudRegisterModel.error.getValue() == null : false
                cloudRegisterModelNoError = ((notCloudRegisterModelLoadingGetValueBoolean) ? (cloudRegisterModelErrorGetValueNull) : (false));
                if(cloudRegisterModelNoError) {
                        dirtyFlags |= 0x800L | 0x200000L;
                }
                else {
                        dirtyFlags |= 0x400L | 0x100000L;
                }
        }

        // isCloudRegistered is read and observed only in the no-error case; otherwise both derived
        // booleans keep their false defaults.
        if ((dirtyFlags & 0x200800L) != 0) {

                if (tapViewModel != null) {
                    // read tapViewModel.isCloudRegistered
                    tapViewModelIsCloudRegistered = tapViewModel.isCloudRegistered();
                }
            updateLiveDataRegistration(1, tapViewModelIsCloudRegistered);

                    if (tapViewModelIsCloudRegistered != null) {
                        // read tapViewModel.isCloudRegistered.getValue()
                        tapViewModelIsCloudRegisteredGetValue = tapViewModelIsCloudRegistered.getValue();
                    }

                    // read safeUnbox(tapViewModel.isCloudRegistered.getValue())
                    tapViewModelIsCloudRegisteredGetValueBoolean = ViewDataBinding.safeUnbox(tapViewModelIsCloudRegisteredGetValue);
                if((dirtyFlags & 0x200000L) != 0) {
                        tapViewModelIsCloudRegisteredRegistered = tapViewModelIsCloudRegisteredGetValueBoolean;
                }
                if((dirtyFlags & 0x800L) != 0) {
                        // read !safeUnbox(tapViewModel.isCloudRegistered.getValue())
                        tapViewModelIsCloudRegisteredNotRegistered = !tapViewModelIsCloudRegisteredGetValueBoolean;
                }
        }

        // Example: loading false, error null and isCloudRegistered true gives mboundView7 VISIBLE
        // and mboundView4 GONE; while loading or with an error both stay GONE.
        if ((dirtyFlags & 0x3fL) != 0) {

                tapViewModelIsCloudRegisteredNotRegistered = ((cloudRegisterModelNoError) ? (tapViewModelIsCloudRegisteredNotRegistered) : (false));
                tapViewModelIsCloudRegisteredRegistered = ((cloudRegisterModelNoError) ? (tapViewModelIsCloudRegisteredRegistered) : (false));
                if(tapViewModelIsCloudRegisteredNotRegistered) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                if(tapViewModelIsCloudRegisteredRegistered) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // Despite its name, this local holds the visibility from the not-registered case
                // and is applied to mboundView4.
                cloudRegisterModelErrorGetValueViewVISIBLEViewGONE = ((tapViewModelIsCloudRegisteredNotRegistered) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                tapViewModel_isCloudRegisteredGetValueViewVISIBLEViewGONE = ((tapViewModelIsCloudRegisteredRegistered) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            // mboundView2 wraps the included error layout, so hiding it hides the error title and
            // description together.
            this.mboundView2.setVisibility(cloudRegisterModelErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Null listeners clear any handler from a previous model.
            this.btnCloudRegisterRefresh.setOnClickListener(cloudRegisterModelOnReloadClickAndroidViewViewOnClickListener);
            this.btnCloudRegisterTap.setOnClickListener(cloudRegisterModelOnRegisterTapAndroidViewViewOnClickListener);
            this.btnVisitTapCloudWebApp.setOnClickListener(cloudRegisterModelOnVisitTapCloudWebAppClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            this.mboundView21.setDescription(cloudRegisterModelErrorGetMessage);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Set only on the full-refresh bit 0x20, so changing the model or the error never
            // rewrites the title.
            this.mboundView21.setTitle(getRoot().getResources().getString(R.string.title_an_error_occurred));
        }
        if ((dirtyFlags & 0x3fL) != 0) {

            // Both run under mask 0x3f, because they depend on loading, error and
            // isCloudRegistered together.
            this.mboundView4.setVisibility(cloudRegisterModelErrorGetValueViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(tapViewModel_isCloudRegisteredGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mboundView6.setVisibility(cloudRegisterModelLoadingGetValueViewVISIBLEViewGONE);
            this.progressBar.setVisibility(cloudRegisterModelLoadingGetValueViewGONEInt1VISIBLEViewGONE);
        }
        // Runs the included layout's pending bindings after its title and description are set, so
        // it renders the new values in this same pass.
        executeBindingsOn(mboundView21);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Each listener keeps the model from the last bind. setValue returns null for a null
         * model, which is how the ternaries in executeBindings produce null listeners, and onClick
         * forwards the clicked view to the model's matching method.
         */
        private com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment.ViewModel value;
        public OnClickListenerImpl setValue(com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment.ViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRegisterTap(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onVisitTapCloudWebAppClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment.ViewModel value;
        public OnClickListenerImpl1 setValue(com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment.ViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVisitTapCloudWebAppClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onReloadClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment.ViewModel value;
        public OnClickListenerImpl2 setValue(com.gartaria.android.communicationapp.app.ui.device.fragment.CloudRegisterTapFragment.ViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onReloadClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudRegisterModel.loading
        flag 1 (0x2L): tapViewModel.isCloudRegistered
        flag 2 (0x4L): cloudRegisterModel.error
        flag 3 (0x8L): cloudRegisterModel
        flag 4 (0x10L): tapViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
