/*
 * Binds the firmware-update step screen to a LoadingFragmentStep.BindingModel. It fills in the
 * title and description text, shows or hides an error panel with its message, wires a retry
 * button, and passes the model's progress to an included progress layout. Setters and change
 * callbacks only OR bits into mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes the flags, reads only the model properties whose bits are set, and writes them to the
 * views. The included error and progress bindings are kept in step with this one for invalidation,
 * pending checks, lifecycle owner and execution.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.component.UIProgressState;

public class FragmentFirmwareUpdateStepBindingImpl extends FragmentFirmwareUpdateStepBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots are mapped from the layout; the two includes below fill slots 5 and 6,
        // nested inside the views held in slots 3 and 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The error layout is included inside the LinearLayout at slot 3, and its binding lands in
        // slot 5, later stored as mboundView31.
        sIncludes.setIncludes(3, 
            new String[] {"layout_error_full"},
            new int[] {5},
            new int[] {com.gartaria.android.communicationapp.R.layout.layout_error_full});
        // The progress layout is included in the root at slot 0, and its binding in slot 6 is
        // handed to the superclass as progressLayout.
        sIncludes.setIncludes(0, 
            new String[] {"progress_bar_with_message"},
            new int[] {6},
            new int[] {com.gartaria.android.communicationapp.R.layout.progress_bar_with_message});
        // Null means no extra views are looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Included error panel; it receives the error title and message from this binding and is
     * executed after this binding's own view writes.
     */
    @Nullable
    private final com.gartaria.android.communicationapp.databinding.LayoutErrorFullBinding mboundView31;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    /**
     * Kept across rebinds, so reading a new onRetry only swaps the delegate inside one wrapper
     * object rather than creating a new listener each pass.
     */
    private OnClickListenerImpl mModelOnRetryOnClickAndroidViewViewOnClickListener;

    public FragmentFirmwareUpdateStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the seven-slot array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFirmwareUpdateStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: id 0 for the model and id 1 for the
        // included progress layout, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.gartaria.android.communicationapp.databinding.ProgressBarWithMessageBinding) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once each view has been captured in a field.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.gartaria.android.communicationapp.databinding.LayoutErrorFullBinding) bindings[5];
        // Registers the included error binding as a child of this one.
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.textView4.setTag(null);
        this.tvFirmwareUpdateStepTitle.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so every view is filled on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit. Every mask in executeBindings includes it, so the
                // next pass rereads all model properties and also writes the error title, which is
                // set only under this bit.
                mDirtyFlags = 0x80L;
        }
        // Included bindings keep their own dirty flags, so they are invalidated separately.
        mboundView31.invalidateAll();
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts too, because executeBindings runs them as
        // part of this binding.
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (15 == variableId) {
            setModel((com.gartaria.android.communicationapp.app.ui.device.LoadingFragmentStep.BindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.gartaria.android.communicationapp.app.ui.device.LoadingFragmentStep.BindingModel Model) {
        // Observes the new model under local field id 0, replacing any earlier registration, so
        // its property changes arrive through onFieldChange case 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every property mask, so a new model rereads all of its
            // properties.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified and a rebind is scheduled; the views change later, in
        // executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner as this one.
        mboundView31.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration order: 0 is the model from setModel, 1 is the
        // included progress layout.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.gartaria.android.communicationapp.app.ui.device.LoadingFragmentStep.BindingModel) object, fieldId);
            case 1 :
                return onChangeProgressLayout((com.gartaria.android.communicationapp.databinding.ProgressBarWithMessageBinding) object, fieldId);
        }
        // Unknown ids report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeModel(com.gartaria.android.communicationapp.app.ui.device.LoadingFragmentStep.BindingModel Model, int fieldId) {
        // BR._all marks the whole model dirty with bit 0x1, which every property mask includes.
        if (fieldId == com.gartaria.android.communicationapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Any other field id returns false, so a change to an unbound property causes no rebind.
        return false;
    }
    private boolean onChangeProgressLayout(com.gartaria.android.communicationapp.databinding.ProgressBarWithMessageBinding ProgressLayout, int fieldId) {
        // Only a whole-object change from the progress layout is tracked. Its bit 0x2 lies outside
        // mask 0xfd, so it leads only to the final executeBindingsOn calls and does not reread the
        // model.
        if (fieldId == com.gartaria.android.communicationapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.communicationapp.app.ui.device.LoadingFragmentStep.BindingModel model = mModel;
        java.lang.String modelErrorGetMessage = null;
        java.lang.String modelTitle = null;
        UIProgressState modelProgress = null;
        int modelErrorAndroidViewViewVISIBLEModelErrorAndroidViewViewGONE = 0;
        java.lang.String modelDescription = null;
        OnClickListenerImpl modelOnRetryOnClickAndroidViewViewOnClickListener = null;
        boolean modelLoadingNot = false;

        // 0xfd is every tracked bit except 0x2, so a pass caused only by the progress layout skips
        // all model reads.
        if ((dirtyFlags & 0xfdL) != 0) {


            // Each mask is the property's own bit plus 0x1 (new model) and 0x80 (full rebind). For
            // example, 0x89 rereads the description when 0x8, 0x1 or 0x80 is set.
            if ((dirtyFlags & 0x89L) != 0) {
                    if (model != null) {
                        // read model.description
                        modelDescription = model.getDescription();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                    if (model != null) {
                        // read model.title
                        modelTitle = model.getTitle();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    // With no model or no error, the message stays null and the panel gets GONE.
                    // With an error, the panel gets VISIBLE and shows the throwable's message,
                    // which may itself be null.
                    java.lang.Throwable modelError = null;

                    if (model != null) {
                        // read model.error
                        modelError = model.getError();
                    }
                    if (modelError != null) {
                        // read model.error.message
                        modelErrorGetMessage = modelError.getMessage();
                    }
                    if(modelError != null) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                    if(modelError != null) {
                            modelErrorAndroidViewViewVISIBLEModelErrorAndroidViewViewGONE = android.view.View.VISIBLE;
                    }
                    else {
                            modelErrorAndroidViewViewVISIBLEModelErrorAndroidViewViewGONE = android.view.View.GONE;
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                    // read !model.loading
                    modelLoadingNot = model == null || !model.getLoading();
            }
            if ((dirtyFlags & 0x81L) != 0) {
                    android.view.View.OnClickListener modelOnRetry = null;

                    if (model != null) {
                        // read model.onRetry
                        modelOnRetry = model.getOnRetry();
                    }
                    // A null onRetry leaves the local listener null, so the button's click
                    // listener is cleared rather than left pointing at an older handler.
                    if (modelOnRetry != null) {
                        if (mModelOnRetryOnClickAndroidViewViewOnClickListener == null) {
                            mModelOnRetryOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        // setValue returns the same reused wrapper, now delegating to the current
                        // onRetry.
                        modelOnRetryOnClickAndroidViewViewOnClickListener = mModelOnRetryOnClickAndroidViewViewOnClickListener.setValue(modelOnRetry);
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {


                    if (model != null) {
                        // read model.progress
                        modelProgress = model.getProgress();
                    }
            }
        }

        // The view writes use the same masks as the reads, so a view is touched only when its
        // property, the model or a full rebind is dirty.
        if ((dirtyFlags & 0x91L) != 0) {
            this.mboundView3.setVisibility(modelErrorAndroidViewViewVISIBLEModelErrorAndroidViewViewGONE);
            this.mboundView31.setDescription(modelErrorGetMessage);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The error panel's title is a fixed string resource, so it is written only on a full
            // rebind.
            this.mboundView31.setTitle(getRoot().getResources().getString(R.string.title_an_error_occurred));
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.mboundView4.setOnClickListener(modelOnRetryOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.mboundView4.setEnabled(modelLoadingNot);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.progressLayout.setProgress(modelProgress);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, modelDescription);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirmwareUpdateStepTitle, modelTitle);
        }
        // The included bindings run last, after this pass has pushed the error text and progress
        // into them.
        executeBindingsOn(mboundView31);
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x2L: progressLayout
        0x4L: model.title
        0x8L: model.description
        0x10L: model.error
        0x20L: model.loading
        0x40L: model.progress
        0x80L: full rebind
        0x100L / 0x200L: model.error == null / model.error != null
    */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Current retry handler, replaced on each rebind through setValue.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null delegate lets the caller clear the button's listener
            // instead of installing a wrapper with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click unchanged to the current delegate.
            value.onClick(arg0); 
        }
    }
}
