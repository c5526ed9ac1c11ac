/*
 * Drives the web monitoring page from an observed WebViewMonitoringFragment.BindingModel. setModel
 * registers the model in observable slot 0, so its later property notifications reach
 * onFieldChange and onChangeModel, which turn them into dirty bits. executeBindings then rereads
 * only the properties those bits touch and sets the visibility of the progress bar and the retry
 * button. A retry click goes through the numbered callback into _internalCallbackOnClick, which
 * reads the model at click time.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

/**
 * The web view (slot 3, by id) under the root (slot 0), with the progress bar (slot 1) shown while
 * model.loading and the retry button (slot 2) shown while model.loadTargetAppError is set; a click
 * on it calls model.retryLoadTargetApp(). Dirty bits are 0x1 model, 0x2 loading, 0x4
 * loadTargetAppError and 0x8 rebind-all.
 */
public class FragmentWebviewBindingImpl extends FragmentWebviewBinding implements com.gartaria.android.communicationapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the web view is located by id; the other slots are found by their binding tags.
        sViewsWithIds.put(R.id.gartaria_web_view, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, progress bar, retry button and web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field: the model, registered in slot 0 by setModel.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.gartaria.android.device.webapp.GartaRiaWebView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.btnRetryLoadTargetApp.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarWebview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gartaria.android.communicationapp.generated.callback.OnClickListener(this, 1);
        // Sets the rebind-all bit, so the first pass reads both properties and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both masks that executeBindings tests (0xb and 0xd), so a
                // full pass refreshes both views and also attaches the click listener.
                mDirtyFlags = 0x8L;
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
        // 15 is the model's id, the same one that setModel notifies; any other id returns false.
        if (15 == variableId) {
            // A value of another type makes this cast throw ClassCastException.
            setModel((com.gartaria.android.communicationapp.app.ui.device.fragment.WebViewMonitoringFragment.BindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.gartaria.android.communicationapp.app.ui.device.fragment.WebViewMonitoringFragment.BindingModel Model) {
        // Moves the observation from the previous model to this one before it is stored; passing
        // null leaves slot 0 observing nothing.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 lies in both the 0xb and 0xd masks, so a new model rereads both properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; any other slot returns false.
                return onChangeModel((com.gartaria.android.communicationapp.app.ui.device.fragment.WebViewMonitoringFragment.BindingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.gartaria.android.communicationapp.app.ui.device.fragment.WebViewMonitoringFragment.BindingModel Model, int fieldId) {
        if (fieldId == com.gartaria.android.communicationapp.BR._all) {
            synchronized(this) {
                    // _all means the whole model may have changed, so bit 0x1 rereads both
                    // properties.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.gartaria.android.communicationapp.BR.loading) {
            synchronized(this) {
                    // Bit 0x2 is only in mask 0xb, so a change to loading updates just the
                    // progress bar.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.gartaria.android.communicationapp.BR.loadTargetAppError) {
            synchronized(this) {
                    // Bit 0x4 is only in mask 0xd, so a change to the error updates just the retry
                    // button.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Notifications for other properties return false and leave the binding idle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The swap under the lock keeps bits raised during the pass for the next one.
            mDirtyFlags = 0;
        }
        // These defaults apply when no model is set, and both lead to GONE below.
        boolean modelLoading = false;
        java.lang.Exception modelLoadTargetAppError = null;
        com.gartaria.android.communicationapp.app.ui.device.fragment.WebViewMonitoringFragment.BindingModel model = mModel;

        // 0xb is 0x1, 0x2 and 0x8 combined. With flags 0x4 alone, 0x4 & 0xb is 0, so loading is
        // not read.
        if ((dirtyFlags & 0xbL) != 0) {
                if (model != null) {
                    // read model.loading
                    modelLoading = model.isLoading();
                }
        }
        // 0xd is 0x1, 0x4 and 0x8 combined. With flags 0x2 alone, 0x2 & 0xd is 0, so the error is
        // not read.
        if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.loadTargetAppError
                    modelLoadTargetAppError = model.getLoadTargetAppError();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // GONE, not INVISIBLE, so the hidden bar takes no space.
            this.progressBarWebview.setVisibility((modelLoading) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Shown for any non-null error, whatever its type.
            this.btnRetryLoadTargetApp.setVisibility((modelLoadTargetAppError != null) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // mCallback1 never changes, so it is attached only on full passes.
            this.btnRetryLoadTargetApp.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.gartaria.android.communicationapp.app.ui.device.fragment.WebViewMonitoringFragment.BindingModel model = mModel;
        // A click with no model set does nothing.
        if ((model) != (null)) {
            // Uses the model current at click time, so if the model was replaced after the last
            // pass, the new one is retried.
            model.retryLoadTargetApp();
        }
    }
}
