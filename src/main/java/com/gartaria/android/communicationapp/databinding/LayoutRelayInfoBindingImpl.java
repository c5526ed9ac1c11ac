/*
 * Shows two relay counters and embeds a service-state layout as a child binding.
 * setRelayServiceInfo stores the model, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2 and also invalidates the child. Each pass writes both counters as text, hands the
 * same model to the child through its own setRelayServiceInfo, then runs the child's pending
 * bindings, so the child is updated after this binding's views. Pending work, invalidation and the
 * lifecycle owner are all forwarded to the child, so the pair behaves as one unit.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.device.relay.RelayServiceInfoModel;

public class LayoutRelayInfoBindingImpl extends LayoutRelayInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots. The layout_service_state include sits inside the root at index 0
        // and fills slot 3 with its binding, the two titles are found by id into slots 4 and 5,
        // and slots 1 and 2 are the value views.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_service_state"},
            new int[] {3},
            new int[] {com.gartaria.android.communicationapp.R.layout.layout_service_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title_command_sent_received_by_relay_count, 4);
        sViewsWithIds.put(R.id.text_title_command_sent_tot_target_count, 5);
    }
    @Nullable
    private final com.gartaria.android.communicationapp.databinding.LayoutServiceStateBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public LayoutRelayInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutRelayInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 3 holds the child binding object rather than a view, and setContainedBinding links
        // it to this binding as its parent.
        this.mboundView0 = (com.gartaria.android.communicationapp.databinding.LayoutServiceStateBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.textValueCommandSentReceivedByRelayCount.setTag(null);
        this.textValueCommandSentTotTargetCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, otherwise a full refresh here would leave the included
        // views stale.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is reported when only the child has changes, so callers waiting on this
        // binding also wait for the child.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // BR id 49: relayServiceInfo
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (49 == variableId) {
            setRelayServiceInfo((RelayServiceInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRelayServiceInfo(@Nullable RelayServiceInfoModel RelayServiceInfo) {
        this.mRelayServiceInfo = RelayServiceInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner to the child keeps any lifecycle-aware data the child observes in
        // step with this layout.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the mask under the lock lets a setter called during the pass mark new work
            // for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.device.relay.RelayServiceInfoModel relayServiceInfo = mRelayServiceInfo;
        // Get String from Integer
        java.lang.String cRelayServiceInfoCommandReceivedByRelayCountInt = null;
        int relayServiceInfoCommandReceivedByRelayCount = 0;
        // Get String from Integer
        java.lang.String cRelayServiceInfoCommandSentToTargetCountInt = null;
        int relayServiceInfoCommandSentToTargetCount = 0;
        boolean relayServiceInfoNotNull = false;

        relayServiceInfoNotNull = (relayServiceInfo) != (null);
        // Either bit refreshes both counters and the child's model together.
        if ((dirtyFlags & 0x3L) != 0) {

            if (relayServiceInfoNotNull) {
                // read relayServiceInfo.commandReceivedByRelayCount
                relayServiceInfoCommandReceivedByRelayCount = relayServiceInfo.getCommandReceivedByRelayCount();
                // read String.valueOf(relayServiceInfo.commandReceivedByRelayCount)
                cRelayServiceInfoCommandReceivedByRelayCountInt = java.lang.String.valueOf(relayServiceInfoCommandReceivedByRelayCount);
            }

            if (relayServiceInfoNotNull) {
                // read relayServiceInfo.commandSentToTargetCount
                relayServiceInfoCommandSentToTargetCount = relayServiceInfo.getCommandSentToTargetCount();
                // read String.valueOf(relayServiceInfo.commandSentToTargetCount)
                cRelayServiceInfoCommandSentToTargetCountInt = java.lang.String.valueOf(relayServiceInfoCommandSentToTargetCount);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The child gets the model even when it is null, and it handles that case itself.
            this.mboundView0.setRelayServiceInfo(relayServiceInfo);
            // A null model shows "0" for both counters, while with 3 received and 5 sent the views
            // read "3" and "5".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textValueCommandSentReceivedByRelayCount, relayServiceInfoNotNull ? cRelayServiceInfoCommandReceivedByRelayCountInt : "0");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textValueCommandSentTotTargetCount, relayServiceInfoNotNull ? cRelayServiceInfoCommandSentToTargetCountInt : "0");
        }
        // This runs outside the mask check, so the child's own pending changes are applied on
        // every pass of this binding.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
