/*
 * Binds the mock form layout, whose root view is a TextView, to its model without writing anything
 * into that view. The constructor clears the root's tag and runs invalidateAll, and
 * executeBindings then only takes and clears the dirty flags. setModel stores the reference and
 * does nothing else.
 */
package com.gartaria.android.applibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.BR;

public class FragmentFormComProtocolMockBindingImpl extends FragmentFormComProtocolMockBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The layout's root, kept so its binding tag can be cleared in the constructor.
     */
    @NonNull
    private final android.widget.TextView mboundView0;

    public FragmentFormComProtocolMockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentFormComProtocolMockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        // mapBindings puts the root view in slot 0.
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit tied to no field, used only to mark a full invalidation.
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
        // Returns true only for BR.model and false for any other id.
        if (BR.model == variableId) {
            setModel((com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMockFragment.BindingAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMockFragment.BindingAdapter Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMockFragment.BindingAdapter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMockFragment.BindingAdapter Model, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; any other property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions read the model, so the pass only clears the flags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
