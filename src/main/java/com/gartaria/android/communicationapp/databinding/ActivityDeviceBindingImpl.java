/*
 * Concrete binding for activity_device. The static tables tell mapBindings where to put views in a
 * three-slot array: the root drawer at 0, the included app_bar_device binding at 1 and
 * nav_view_device at 2. The constructor passes slots 0 and 2 to the base class, keeps slot 1 as a
 * contained binding and marks everything dirty. Setting deviceInfo only stores it and notifies id
 * 27. executeBindings binds nothing of its own and runs only the included binding's pending work.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

/**
 * The drawer (slot 0) with the included app bar (slot 1) and the navigation view (slot 2, by id). The device (deviceInfo) is held for the activity; nothing
 * is bound; the app bar's binding is kept as a contained binding.
 */
public class ActivityDeviceBindingImpl extends ActivityDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots, matching the count of 3 that the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits in the root (index 0), and its binding is placed in slot 1, the slot
        // the constructor casts to AppBarDeviceBinding.
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_device"},
            new int[] {1},
            new int[] {R.layout.app_bar_device});
        sViewsWithIds = new SparseIntArray();
        // Only the navigation view is found by id; it lands in slot 2.
        sViewsWithIds.put(R.id.nav_view_device, 2);
    }
    // views
    @Nullable
    private final com.gartaria.android.communicationapp.databinding.AppBarDeviceBinding mboundView01;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[2]
            );
        this.drawerDeviceLayout.setTag(null);
        this.mboundView01 = (com.gartaria.android.communicationapp.databinding.AppBarDeviceBinding) bindings[1];
        // Registering the app bar as contained links it to this binding, so its bindings run as
        // part of this binding's pass in executeBindings.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit marks this binding; the included binding is invalidated too
                // before a rebind is requested.
                mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while this binding's own flag is set or the included app bar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The same id that setDeviceInfo notifies. Any other id returns false, so the caller
        // learns this layout has no such variable.
        if (27 == variableId) {
            setDeviceInfo((com.gartaria.android.applibrary.ui.device.DeviceInfoBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable com.gartaria.android.applibrary.ui.device.DeviceInfoBinding DeviceInfo) {
        this.mDeviceInfo = DeviceInfo;
        // Sets no dirty bit, so storing deviceInfo schedules no rebind; it only notifies observers
        // of id 27.
        notifyPropertyChanged(27);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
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
            // Read and cleared under the same lock that invalidateAll and hasPendingBindings use.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work done: runs the included app bar binding's pending bindings.
        executeBindingsOn(mboundView01);
    }
}
