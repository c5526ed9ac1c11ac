/*
 * Builds the app_bar_device binding from three slots: the LinearLayout root, the included
 * activity_device_content binding, and the toolbar found by id. Only the toolbar goes to the base
 * class; the root and the child binding stay private. Every invalidation, pending check, lifecycle
 * owner change and binding pass is forwarded to the child. Neither binding has variables, so
 * executeBindings just clears this flag and runs the child.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

/**
 * The app bar's root (slot 0) with the included content (slot 1) and the toolbar (slot 2, by id). Nothing is
 * bound; the content's binding is kept as a contained binding.
 */
public class AppBarDeviceBindingImpl extends AppBarDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 is the include, and 2 is the toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Under slot 0, the include tagged activity_device_content lands in slot 1 and is inflated
        // from R.layout.activity_device_content, so that slot holds a binding.
        sIncludes.setIncludes(0, 
            new String[] {"activity_device_content"},
            new int[] {1},
            new int[] {R.layout.activity_device_content});
        sViewsWithIds = new SparseIntArray();
        // The toolbar is located by id rather than by tag and is stored in slot 2.
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The child binding for the included content; its frame is reached through that binding's
     * contentDeviceFrame field.
     */
    @Nullable
    private final com.gartaria.android.communicationapp.databinding.ActivityDeviceContentBinding mboundView01;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AppBarDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots according to the two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the toolbar is handed to the base class; slot 0 is kept below as mboundView0.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag on the root.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.gartaria.android.communicationapp.databinding.ActivityDeviceContentBinding) bindings[1];
        // Routes the child's rebind requests through this binding.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Runs after both fields are set, because invalidateAll reaches into mboundView01.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is still pending if the content binding is, even when this flag is 0.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the included content.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings, which arrive here because the child's rebinds are
        // routed to this parent.
        executeBindingsOn(mboundView01);
    }
}
