/*
 * Binds a register form's email to the tvEmail field in both directions, and also exposes a
 * TextView found by id. setModel registers the form in observable slot 0 and sets bit 0. Change
 * events from the form come back through onFieldChange to onChangeModel, which sets bit 0 for all
 * properties or bit 1 for email. executeBindings writes the email into tvEmail, and on a full pass
 * it also installs a text watcher whose InverseBindingListener passes the field's text to
 * model.setEmail. All access to mDirtyFlags happens while the binding's lock is held.
 */
package com.gartaria.android.applibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.R;

/**
 * Two-way binding between model.email and tvEmail; textView is only mapped by its id.
 */
public class DialogRegisterTapBindingImpl extends DialogRegisterTapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only text_view is looked up by id, into slot 2; tvEmail in slot 1 is not listed, so
        // mapBindings fills that slot from the view's binding tag.
        sViewsWithIds.put(R.id.text_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogRegisterTapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, tvEmail at 1 and the text_view view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogRegisterTapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the model; slot 2 (the TextView) is passed first, then slot 1
        // (the edit text).
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvEmail's tag is cleared after mapping; textView was found by id and carried no binding
        // tag.
        this.tvEmail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone: the next executeBindings writes the email, because 0x4 lies inside
                // the 0x7 mask, and installs the text watcher.
                mDirtyFlags = 0x4L;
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
        // Only BR.model is accepted; any other id returns false and changes nothing.
        if (BR.model == variableId) {
            setModel((com.gartaria.android.applibrary.ui.login.RegisterTapDialog.FormInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.gartaria.android.applibrary.ui.login.RegisterTapDialog.FormInfo Model) {
        // Moves observation in slot 0 to the new form; a null form leaves nothing observed, and
        // the field is later written from null.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that model changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so events for any other slot return false.
                return onChangeModel((com.gartaria.android.applibrary.ui.login.RegisterTapDialog.FormInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.gartaria.android.applibrary.ui.login.RegisterTapDialog.FormInfo Model, int fieldId) {
        // BR._all signals that any property may have changed; bit 0 is set, and the 0x7 mask
        // rewrites the email for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Changes to other properties of the form return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps any bit set during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        com.gartaria.android.applibrary.ui.login.RegisterTapDialog.FormInfo model = mModel;
        java.lang.String modelEmail = null;

        // Mask 0x7 covers bits 0, 1 and 2. After an email change only 0x2 is set, and 0x2 & 0x7 =
        // 0x2, so the email is read again and written.
        if ((dirtyFlags & 0x7L) != 0) {
                // With no model, modelEmail stays null, and tvEmail's text is set from null.
                if (model != null) {
                    // read model.email
                    modelEmail = model.getEmail();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, modelEmail);
        }
        // Only a full pass (0x4) attaches the watcher; rebinds from setModel (0x1) or an email
        // change (0x2) keep the watcher already attached.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvEmailandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    private InverseBindingListener tvEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.email
            //         is model.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvEmail);
            // mModel is read at each text change, so typing goes to the current form; with none
            // set, the text is kept only in the field.
            com.gartaria.android.applibrary.ui.login.RegisterTapDialog.FormInfo model = mModel;
            if (model != null) {
                model.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.email
        flag 2 (0x4L): null
    flag mapping end*/
}
