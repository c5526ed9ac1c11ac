/*
 * Concrete binding that keeps the two form fields and the model's url and port in step through a
 * bitmask of dirty flags. Setting the model, or a change notification from it, sets bits;
 * requestRebind schedules executeBindings. That pass reads the bits under the lock, clears them
 * and writes only the text whose source changed. The first pass is flagged by the 0x8 bit that
 * invalidateAll sets. It also installs text watchers whose listeners copy each field's text back
 * to the model through setUrl or setPort.
 */
package com.gartaria.android.applibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.BR;

/**
 * Two-way binding between model.url and etSocketUrl, and between model.port and etSocketPort.
 */
public class FragmentFormComProtocolSocketBindingImpl extends FragmentFormComProtocolSocketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills an array of 3 views from root. As the constructor below casts them, index
     * 0 is the LinearLayout root, 1 is the url field and 2 is the port field.
     */
    public FragmentFormComProtocolSocketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFormComProtocolSocketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because slot 0, registered in setModel, is the model.
        super(bindingComponent, root, 1
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings read, so the views keep no leftover tag.
        this.mboundView0.setTag(null);
        this.etSocketPort.setTag(null);
        this.etSocketUrl.setTag(null);
        // Ties the root view to this binding, so that looking the binding up from the root finds
        // this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which also installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone selects every branch in
                // executeBindings. Each of the masks 0xb, 0xd and 0x8 contains that bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set, which is the time between a change and the pass that clears the
     * bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.model, so a caller can tell that a variable this
     * layout lacks was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolSocketFragment.BindingAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolSocketFragment.BindingAdapter Model) {
        // Registers the model in slot 0 so that its url and port notifications reach
        // onFieldChange. A previously registered model in that slot is replaced.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is inside both 0xb and 0xd, so it triggers both reads and both setText
            // calls.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its model property changed.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Only slot 0 exists. Returning true makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolSocketFragment.BindingAdapter) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the model's notification to a bit: BR._all gives 0x1 (both fields refresh), BR.url
     * gives 0x2 and BR.port gives 0x4. Any other field id sets nothing and returns false, so no
     * rebind follows.
     */
    private boolean onChangeModel(com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolSocketFragment.BindingAdapter Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.port) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change made during this pass
            // therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolSocketFragment.BindingAdapter model = mModel;
        java.lang.String modelUrl = null;
        java.lang.String modelPort = null;

        // 0xf covers every flag. The inner masks choose which reads run: 0xb is url, model or
        // initial (0x2|0x1|0x8), and 0xd is port, model or initial (0x4|0x1|0x8). For example, a
        // url change alone gives 0x2, so only getUrl runs and only etSocketUrl is set.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                    if (model != null) {
                        // read model.url
                        modelUrl = model.getUrl();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                    if (model != null) {
                        // read model.port
                        modelPort = model.getPort();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSocketPort, modelPort);
        }
        // Runs only on the initial pass. Each watcher calls its listener when the field's text
        // changes, which pushes the text into the model.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSocketPort, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSocketPortandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSocketUrl, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSocketUrlandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSocketUrl, modelUrl);
        }
    }
    // Listener Stub Implementations
    // callback impls
    private InverseBindingListener etSocketPortandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the field's current text and writes it to the model. With no model set, the edit
        // stays only in the view.
        @Override
        public void onChange() {
            // Inverse of model.port
            //         is model.setPort((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSocketPort);
            // Copies mModel once, so the null check and the setter call use the same reference.
            com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolSocketFragment.BindingAdapter model = mModel;
            if (model != null) {
                model.setPort(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etSocketUrlandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.url
            //         is model.setUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSocketUrl);
            com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolSocketFragment.BindingAdapter model = mModel;
            if (model != null) {
                model.setUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.url
        flag 2 (0x4L): model.port
        flag 3 (0x8L): null
    flag mapping end*/
}
