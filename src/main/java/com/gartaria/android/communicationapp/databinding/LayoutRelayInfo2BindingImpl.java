/*
 * Shows two relay counters as text: commandReceivedByRelayCount in tvNbReceivedValue and
 * commandSentToTargetCount in tvNbResponseValue. setRelayInfoModel stores the model, sets bit 0x1
 * and asks for a rebind, and invalidateAll sets 0x2. executeBindings clears the mask and, if
 * either bit was set, reads both counts and writes them as decimal strings. Changes inside the
 * model are not observed, so new counts reach the screen only after the setter or invalidateAll
 * runs again.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.device.relay.RelayServiceInfoModel;

public class LayoutRelayInfo2BindingImpl extends LayoutRelayInfo2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two title views have ids but no binding expressions, so they are found by id into
        // slots 3 and 4 rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_nb_received_title, 3);
        sViewsWithIds.put(R.id.tv_nb_response_title, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutRelayInfo2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root LinearLayout, 1 and 2 are the two value views, and 3
        // and 4 are the titles found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutRelayInfo2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags used for mapping are cleared, and setRootTag then records this binding
        // on the root so bind() can find it again.
        this.mboundView0.setTag(null);
        this.tvNbReceivedValue.setTag(null);
        this.tvNbResponseValue.setTag(null);
        setRootTag(root);
        // Everything starts dirty, so the first pass shows the counts, or "0" when no model has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    // BR id 56: relayInfoModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, and a value that is not the model type fails the cast.
        if (56 == variableId) {
            setRelayInfoModel((RelayServiceInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRelayInfoModel(@Nullable RelayServiceInfoModel RelayInfoModel) {
        this.mRelayInfoModel = RelayInfoModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshotted and reset under the lock, so a setter that fires mid-pass
            // schedules its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.device.relay.RelayServiceInfoModel relayInfoModel = mRelayInfoModel;
        // Get String from Integer
        java.lang.String cRelayInfoModelCommandSentToTargetCountInt = null;
        int relayInfoModelCommandSentToTargetCount = 0;
        int relayInfoModelCommandReceivedByRelayCount = 0;
        // Get String from Integer
        java.lang.String relayInfoModelCommandReceivedByRelayCountInt = null;
        boolean relayInfoModelNotNull = false;

        relayInfoModelNotNull = (relayInfoModel) != (null);
        // Either bit causes both values to be recomputed; there is no per-counter bit, so the two
        // views always refresh together.
        if ((dirtyFlags & 0x3L) != 0) {

                if (relayInfoModelNotNull) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }

            // Both getters are called only for a non-null model, so a null model never throws
            // here.
            if (relayInfoModelNotNull) {
                // read relayInfoModel.commandSentToTargetCount
                relayInfoModelCommandSentToTargetCount = relayInfoModel.getCommandSentToTargetCount();
                // read String.valueOf(relayInfoModel.commandSentToTargetCount)
                cRelayInfoModelCommandSentToTargetCountInt = java.lang.String.valueOf(relayInfoModelCommandSentToTargetCount);
                // read relayInfoModel.commandReceivedByRelayCount
                relayInfoModelCommandReceivedByRelayCount = relayInfoModel.getCommandReceivedByRelayCount();
                // read String.valueOf(relayInfoModel.commandReceivedByRelayCount)
                relayInfoModelCommandReceivedByRelayCountInt = java.lang.String.valueOf(relayInfoModelCommandReceivedByRelayCount);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model shows "0" in both views, while a model with 12 received and 7 sent
            // shows "12" and "7".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNbReceivedValue, relayInfoModelNotNull ? relayInfoModelCommandReceivedByRelayCountInt : "0");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNbResponseValue, relayInfoModelNotNull ? cRelayInfoModelCommandSentToTargetCountInt : "0");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
