/*
 * Implements the choose-source binding: two buttons whose clicks go to the current
 * StepChooseSourceFragment.BindingModel. Each button gets a callback OnClickListener carrying a
 * source id, and clicks come back to _internalCallbackOnClick. That method reads mModel at click
 * time and calls fromOnlineFile or fromLocalFile. Because the model is looked up only when a
 * button is clicked, executeBindings sets the listeners on a full rebind and a model change needs
 * no view work.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentFirmwareUpdateStepChooseSourceBindingImpl extends FragmentFirmwareUpdateStepChooseSourceBinding implements com.gartaria.android.communicationapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id-only views, mapBindings fills just the three tagged slots.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * Source id 1 belongs to this listener and btnCheckOnline, and id 2 to mCallback7 and
     * btnUseFileStorageFile. The ids pick the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentFirmwareUpdateStepChooseSourceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFirmwareUpdateStepChooseSourceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the model, under id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        this.btnCheckOnline.setTag(null);
        this.btnUseFileStorageFile.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.gartaria.android.communicationapp.generated.callback.OnClickListener(this, 2);
        // Both listeners are built once and point back at this binding, so replacing the model
        // needs no new listeners.
        mCallback6 = new com.gartaria.android.communicationapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, the only bit executeBindings acts on.
                mDirtyFlags = 0x2L;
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
        // Only variable id 15 is accepted; any other id returns false.
        if (15 == variableId) {
            setModel((com.gartaria.android.communicationapp.app.ui.device.StepChooseSourceFragment.BindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.gartaria.android.communicationapp.app.ui.device.StepChooseSourceFragment.BindingModel Model) {
        // Observes the new model under local field id 0, replacing any earlier registration, then
        // sets bit 0x1 and schedules a rebind.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.gartaria.android.communicationapp.app.ui.device.StepChooseSourceFragment.BindingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.gartaria.android.communicationapp.app.ui.device.StepChooseSourceFragment.BindingModel Model, int fieldId) {
        // A whole-model change sets 0x1; other field ids are ignored, since nothing here reads
        // model properties.
        if (fieldId == com.gartaria.android.communicationapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.communicationapp.app.ui.device.StepChooseSourceFragment.BindingModel model = mModel;

        // Only a full rebind attaches the listeners. Bit 0x1 from setModel or a model change
        // leaves the views alone, because clicks read mModel directly.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnCheckOnline.setOnClickListener(mCallback6);
            this.btnUseFileStorageFile.setOnClickListener(mCallback7);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.gartaria.android.communicationapp.app.ui.device.StepChooseSourceFragment.BindingModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // A click while no model is set does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            // Source id 2 comes from btnUseFileStorageFile and id 1 from btnCheckOnline; any other
            // id is ignored.
            switch(sourceId) {
                case 2: {
                    model.fromLocalFile();
                    break;
                }
                case 1: {
                    model.fromOnlineFile();
                    break;
                }
            }
        }
    }
}
