/*
 * Builds the cloud login dialog binding by finding its LinearLayout root and four ID'd views in
 * one tree walk and handing them to the parent. It has no variables and no observed fields, so
 * only invalidateAll sets dirty flags, and executeBindings simply clears them.
 */
package com.gartaria.android.applibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.R;

public class DialogGartariaCloudLoginBindingImpl extends DialogGartariaCloudLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the bindings[] indices cast in the constructor. Slot 0 is
        // the root, which is why mapBindings is given five slots.
        sViewsWithIds.put(R.id.dialog_cloud_progress_loader, 1);
        sViewsWithIds.put(R.id.dialog_cloud_login_error, 2);
        sViewsWithIds.put(R.id.dialog_cloud_username, 3);
        sViewsWithIds.put(R.id.dialog_cloud_password, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogGartariaCloudLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogGartariaCloudLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the parent's parameter order: slot 2 is the error text, slot 4 the password,
        // slot 1 the loader and slot 3 the username.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variables exist here, yet every ID is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a concurrent invalidateAll is either
            // seen now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
