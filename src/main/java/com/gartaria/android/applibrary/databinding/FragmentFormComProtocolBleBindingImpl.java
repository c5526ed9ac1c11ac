/*
 * Binds the BLE address field two ways to the model's url. Setting the model, or a url change
 * reported by the model, sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the lock, copies model.getUrl() into the field, and adds the
 * text watcher only on a full invalidation. Text typed into the field returns through the inverse
 * listener, which passes it to model.setUrl when a model is set.
 */
package com.gartaria.android.applibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.BR;

public class FragmentFormComProtocolBleBindingImpl extends FragmentFormComProtocolBleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentFormComProtocolBleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array whose entry 0 is the address field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentFormComProtocolBleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[0]
            );
        // Clears the tag mapBindings used to locate the view, freeing it for other use.
        this.tvBleAddress.setTag(null);
        setRootTag(root);
        // Forces a first full pass so the text and the watcher are applied even before any model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes both checks in executeBindings, since
                // 0x4 & 0x7 and 0x4 & 0x4 are both nonzero, so text and watcher are both applied.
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
        // Any other id returns false, telling the caller this binding has no such variable.
        if (BR.model == variableId) {
            setModel((com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolBLEFragment.BindingAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolBLEFragment.BindingAdapter Model) {
        // Slot 0 moves change listening from the old model to the new one, so the model's
        // notifications arrive in onFieldChange as localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolBLEFragment.BindingAdapter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolBLEFragment.BindingAdapter Model, int fieldId) {
        // BR._all means the whole model changed and BR.url just the url; both lead to a rebind,
        // while any other property returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolBLEFragment.BindingAdapter model = mModel;
        java.lang.String modelUrl = null;

        // A null model leaves modelUrl null, so the field receives null text.
        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                modelUrl = model.getUrl();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBleAddress, modelUrl);
        }
        // Only invalidateAll sets 0x4, so a later setModel, with flags 0x1, updates the text
        // without adding the watcher again.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvBleAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvBleAddressandroidTextAttrChanged);
        }
    }
    /**
     * Runs on each text change in the field; the text is dropped when no model is set.
     */
    private InverseBindingListener tvBleAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getUrl()
            //         is model.setUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvBleAddress);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.setUrl((java.lang.String) callbackArg_0)
            com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolBLEFragment.BindingAdapter model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.url
        flag 2 (0x4L): null
    flag mapping end*/
}
