/*
 * Shows whether the relay service is running by writing a running or stopped string into
 * serviceRunningState. setRelayServiceInfo stores the model, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the dirty bits under the instance lock, reads the
 * model's state and updates the text only if a bit it watches was set. mDirtyFlags is the state
 * shared by the setter, invalidateAll and executeBindings. The chronometer and title views are
 * only located by id here and never written.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.device.relay.RelayServiceInfoModel;

public class LayoutServiceStateBindingImpl extends LayoutServiceStateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.text_title_elapsed_time, 2);
    sViewsWithIds.put(R.id.chronometer_service_running, 3);
  }
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Bit 0x1 marks a new model and bit 0x2 marks a full invalidation. Starting at -1 keeps
   * hasPendingBindings true until the first rebind.
   */
  private long mDirtyFlags = -1L;
  public LayoutServiceStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for four slots: the root LinearLayout at 0, serviceRunningState at 1, and the two
    // id-mapped views at 2 and 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutServiceStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Chronometer) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tags so the views no longer carry the layout's binding tags once they are mapped.
    this.mboundView0.setTag(null);
    this.serviceRunningState.setTag(null);
    setRootTag(root);
    // Forces the first executeBindings to fill the text even if no model is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than OR-ing them, since 0x2 alone already makes
        // executeBindings refresh every expression it watches.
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
    // Only variable id 49 is handled, and any other id returns false without touching state.
    if (49 == variableId) {
      setRelayServiceInfo((RelayServiceInfoModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRelayServiceInfo(@Nullable RelayServiceInfoModel RelayServiceInfo) {
    this.mRelayServiceInfo = RelayServiceInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this binding's property before requesting the rebind that redraws the
    // view.
    notifyPropertyChanged(49);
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
      // Copying and clearing under the lock means a setter call made during the rebind sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RelayServiceInfoModel.State state = null;
    RelayServiceInfoModel relayServiceInfo = mRelayServiceInfo;
    boolean isRunning = false;
    String serviceRunningStateAndroidStringServiceStateRunningServiceRunningStateAndroidStringServiceStateStopped = null;

    // Mask 0x3 covers both the model bit and the invalidation bit, so either one recomputes the
    // text.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null model leaves state null, so isRunning is false and the stopped string is chosen.
        // Example: state RUNNING gives service_state_running, and any other state gives
        // service_state_stopped.
        if (relayServiceInfo != null) {
            // read relayServiceInfo.state
            state = relayServiceInfo.state;
        }


        // read relayServiceInfo.state == RelayServiceInfoModel.State.RUNNING
        isRunning = (state) == (RelayServiceInfoModel.State.RUNNING);
        if((dirtyFlags & 0x3L) != 0) {
            if(isRunning) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


        // read isRunning ? @string/service_state_running : @string/service_state_stopped
        serviceRunningStateAndroidStringServiceStateRunningServiceRunningStateAndroidStringServiceStateStopped = ((isRunning) ? (serviceRunningState.getResources().getString(R.string.service_state_running)) : (serviceRunningState.getResources().getString(R.string.service_state_stopped)));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Runs under the same mask, so the text is written only when it was recomputed above.
        TextViewBindingAdapter.setText(this.serviceRunningState, serviceRunningStateAndroidStringServiceStateRunningServiceRunningStateAndroidStringServiceStateStopped);
    }
  }
}
