/*
 * Binds the UART configuration fragment layout to a MyViewModel. Both buttons are enabled unless
 * the model's isLoading LiveData holds true, and clicks call readUartSettings or writeUartSettings
 * on the current model. Clicks go through OnClickListener objects carrying a source id, which call
 * back into _internalCallbackOnClick. isLoading changes arrive through onFieldChange, set a dirty
 * bit and request a rebind, and executeBindings then refreshes the enabled state.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

public class FragmentConfigureUartBindingImpl extends FragmentConfigureUartBinding implements com.gartaria.android.communicationapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The content frame has an id but no bound expression; it takes slot 3 of the four mapped
        // views.
        sViewsWithIds.put(R.id.content, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentConfigureUartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentConfigureUartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local observable field, id 0 for isLoading. Slot 2 becomes btnConfigureRead
        // and slot 1 btnConfigureWrite, matching the click source ids below.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2], (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.btnConfigureRead.setTag(null);
        this.btnConfigureWrite.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.gartaria.android.communicationapp.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.gartaria.android.communicationapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is full invalidation, 0x2 a new model and 0x1 an isLoading change; only
                // 0x4 reattaches the click listeners.
                mDirtyFlags = 0x4L;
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
        // Only variable id 15 is accepted and routed to setModel; any other id returns false.
        if (15 == variableId) {
            setModel((com.gartaria.android.communicationapp.app.ui.device.fragment.MyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.gartaria.android.communicationapp.app.ui.device.fragment.MyViewModel model) {
        // The model is stored before bit 0x2 is set, so the pass it triggers reads the new model
        // and its isLoading LiveData.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsLoading, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other field id returns false and changes nothing.
        if (fieldId == 0) {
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
        // Takes and clears the flags under the lock, so a change during the pass schedules a new
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelIsLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsLoading = null;
        boolean modelIsLoadingGetValueNot = false;
        com.gartaria.android.communicationapp.app.ui.device.fragment.MyViewModel model = mModel;


        // Any of the three bits rereads isLoading from the current model and registers it under
        // local id 0, so a replaced model's LiveData takes over the observation.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.isLoading
                    modelIsLoading = model.isLoading();
                }
                updateLiveDataRegistration(0, modelIsLoading);


                // safeUnbox maps null to false, so with no model, no LiveData or no value yet, the
                // negation is true and both buttons are enabled; only a stored true disables them.
                if (modelIsLoading != null) {
                    // read model.isLoading.getValue()
                    modelIsLoadingGetValue = modelIsLoading.getValue();
                }


                // read !model.isLoading.getValue()
                modelIsLoadingGetValueNot = !androidx.databinding.ViewDataBinding.safeUnbox(modelIsLoadingGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnConfigureRead.setEnabled(modelIsLoadingGetValueNot);
            this.btnConfigureWrite.setEnabled(modelIsLoadingGetValueNot);
        }
        // Listeners are attached only on full invalidation; they read mModel at click time, so a
        // model set later needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnConfigureRead.setOnClickListener(mCallback2);
            this.btnConfigureWrite.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.gartaria.android.communicationapp.app.ui.device.fragment.MyViewModel model = mModel;



        // Source id 2, the read button, calls readUartSettings and 1, the write button, calls
        // writeUartSettings; with no model a click does nothing, and any other id is ignored.
        switch(sourceId) {
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.readUartSettings();
                }
                break;
            }
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.writeUartSettings();
                }
                break;
            }
        }
    }
}
