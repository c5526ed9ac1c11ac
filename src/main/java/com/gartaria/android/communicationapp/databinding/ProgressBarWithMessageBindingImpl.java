/*
 * Drives a progress bar and a message line from one nullable UIProgressState. setProgress stores
 * the state, sets a dirty bit and requests a rebind. executeBindings then takes and clears the
 * bits under the instance lock, works out each view's visibility and pushes the state and message
 * to the views. The progress bar is visible only when a state is set, and the message is visible
 * only when the state also has a non-null message.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gartaria.android.communicationapp.app.component.UIProgressState;
import com.gartaria.android.communicationapp.app.component.UIProgressStateKt;

public class ProgressBarWithMessageBindingImpl extends ProgressBarWithMessageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Bit 0x1 marks a new progress value and 0x2 a full invalidation. The initial -1 keeps
   * hasPendingBindings true until the first rebind.
   */
  private long mDirtyFlags = -1L;
  public ProgressBarWithMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root LinearLayout at 0, tvMessage at 1 and progressBar at 2. No id map is
    // needed because every view is bound.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ProgressBarWithMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progressBar.setTag(null);
    this.tvMessage.setTag(null);
    setRootTag(root);
    // Schedules an initial rebind so the views start hidden when no state is set.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 63 is handled, and any other id returns false and changes nothing.
    if (63 == variableId) {
      setProgress((UIProgressState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProgress(@Nullable UIProgressState Progress) {
    this.mProgress = Progress;
    synchronized(this) {
      // OR-ing keeps any invalidation bit already pending, so a full refresh is not lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(63);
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
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock lets a setProgress call during the rebind set fresh
      // bits for the next pass.
      mDirtyFlags = 0;
    }
    boolean progressHasMessage = false;
    String progressMessage = null;
    int progressMessageViewVISIBLEViewGONE = 0;
    int progressProgressBarViewVISIBLEViewGONE = 0;
    UIProgressState progress = mProgress;
    boolean progressHasProgress = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null state, progressMessage stays null, and that null is later written as the
        // message text.
        if (progress != null) {
            // read progress.message
            progressMessage = progress.getMessage();
        }


        // read progress != null
        progressHasProgress = progress != null;
        if((dirtyFlags & 0x3L) != 0) {
            if(progressHasProgress) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x40L;
            }
        }


        // read progress != null ? View.VISIBLE : View.GONE
        progressProgressBarViewVISIBLEViewGONE = ((progressHasProgress) ? (View.VISIBLE) : (View.GONE));
    }
    // Bit 0x80 is set only on the non-null branch, so the message check runs only when a state
    // exists. Otherwise progressHasMessage stays false.
    if ((dirtyFlags & 0x80L) != 0) {

            // read !((progress.message) == (null))
            progressHasMessage = !((progressMessage) == (null));
    }
        // progressHasProgress is reused here to hold the combined condition. Example: a state with
        // message null gives true && false, so tvMessage is GONE while progressBar stays VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            // read progress != null && !((progress.message) == (null))
            progressHasProgress = (progressHasProgress) && (progressHasMessage);
            if((dirtyFlags & 0x3L) != 0) {
                if(progressHasProgress) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read progress != null && !((progress.message) == (null)) ? View.VISIBLE : View.GONE
            progressMessageViewVISIBLEViewGONE = ((progressHasProgress) ? (View.VISIBLE) : (View.GONE));
        }
    if ((dirtyFlags & 0x3L) != 0) {

        // The state is passed even when null, so setProgressState must accept null. Visibility is
        // set right after it.
        UIProgressStateKt.setProgressState(this.progressBar, progress);
        this.progressBar.setVisibility(progressProgressBarViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.tvMessage, progressMessage);
        this.tvMessage.setVisibility(progressMessageViewVISIBLEViewGONE);
    }
  }
}
