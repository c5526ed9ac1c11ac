/*
 * Implements the drawer header binding by nesting a DrawerHeaderCloudUserBinding for an included
 * layout and forwarding the cloud user view model into it. The header observes no fields itself.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass through to
 * the nested binding, so the child's own state and LiveData keep working inside the header.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

public class DrawerHeaderMainBindingImpl extends DrawerHeaderMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes table has two binding slots: drawer_header_cloud_user is included inside
        // slot 0, the root, and its binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"drawer_header_cloud_user"},
            new int[] {1},
            new int[] {R.layout.drawer_header_cloud_user});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.gartaria.android.applibrary.databinding.DrawerHeaderCloudUserBinding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DrawerHeaderMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DrawerHeaderMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (com.gartaria.android.applibrary.databinding.DrawerHeaderCloudUserBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks full invalidation and bit 0x1 a new cloud user; mask 0x3 in
                // executeBindings covers both. The child is invalidated as well, so a full refresh
                // reaches the included layout.
                mDirtyFlags = 0x2L;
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
        // Pending work in the child counts as pending for the header, since the child's pass runs
        // inside this binding's executeBindings.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 35 is accepted; other ids return false.
        if (35 == variableId) {
            setCloudUser((com.gartaria.android.applibrary.cloud.CloudUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCloudUser(@Nullable com.gartaria.android.applibrary.cloud.CloudUserViewModel CloudUser) {
        this.mCloudUser = CloudUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the child's LiveData bindings observe with the same lifecycle as
        // the header.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered here, so there is never a
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.applibrary.cloud.CloudUserViewModel cloudUser = mCloudUser;

        if ((dirtyFlags & 0x3L) != 0) {
                // Pushes the cloud user only when it changed or on full invalidation; the child
                // then marks its own flags.
                mboundView01.setCloudUser(cloudUser);
        }
        // Runs the child's pending bindings inside this pass, whether or not the header itself had
        // anything dirty.
        executeBindingsOn(mboundView01);
    }
}
