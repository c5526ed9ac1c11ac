/*
 * Keeps the device login dialog's two switches and two text fields in step with a FormInfo model
 * in both directions. Model changes arrive through setModel or through the registered observer in
 * onChangeModel. They set bits in mDirtyFlags and request a rebind. executeBindings then snapshots
 * and clears those bits and pushes only the affected values into the views. View edits go the
 * other way through four inverse listeners, which write into the current model. The listeners are
 * attached only in a pass carrying bit 0x20, which the constructor's invalidateAll sets.
 */
package com.gartaria.android.applibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.ui.login.TapLoginDialog;

public class DialogGartariaLoginBindingImpl extends DialogGartariaLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ID-only views. All four children carry binding tags, so mapBindings finds them
        // without this table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener switchAutoLogginandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch's checked state changes and copies it to model.autoLogin. If no
        // model is set, the change is dropped.
        @Override
        public void onChange() {
            // Inverse of model.autoLogin
            boolean modelAutoLogin = switchAutoLoggin.isChecked();
            // model
            TapLoginDialog.FormInfo model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setAutoLogin(((boolean) (modelAutoLogin)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener switchRememberMeandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.rememberMe
            boolean modelRememberMe = switchRememberMe.isChecked();
            // model
            TapLoginDialog.FormInfo model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setRememberMe(((boolean) (modelRememberMe)));
            }
        }
    };
    /**
     * getTextString turns the field's text into a String, or null when the text is null, before it
     * is stored as the password.
     */
    private androidx.databinding.InverseBindingListener tvDevicePasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.password
            String modelPassword = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvDevicePassword);
            // model
            TapLoginDialog.FormInfo model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setPassword(((java.lang.String) (modelPassword)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvDeviceUsernameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.username
            String modelUsername = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvDeviceUsername);
            // model
            TapLoginDialog.FormInfo model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setUsername(((java.lang.String) (modelUsername)));
            }
        }
    };

    public DialogGartariaLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four bound views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogGartariaLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, which setModel uses for the model. Views are passed in parent
        // order, so slot 4 is the auto-login switch and slot 1 is the username field.
        super(bindingComponent, root, 1
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[3]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags mapBindings used to find these views, now that the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.switchAutoLoggin.setTag(null);
        this.switchRememberMe.setTag(null);
        this.tvDevicePassword.setTag(null);
        this.tvDeviceUsername.setTag(null);
        setRootTag(root);
        // Sets only bit 0x20 and requests the first pass. Every mask tested in executeBindings
        // includes 0x20, so that pass installs the listeners and also reads every model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Only BR.model is accepted, and any other ID returns false. A value that is not a
        // FormInfo fails the cast.
        if (BR.model == variableId) {
            setModel((com.gartaria.android.applibrary.ui.login.TapLoginDialog.FormInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.gartaria.android.applibrary.ui.login.TapLoginDialog.FormInfo Model) {
        // Moves observer slot 0 from the previous model to this one, so later property changes
        // reach onChangeModel. A null model just unregisters the old one.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every value mask in executeBindings. A new model therefore
            // refreshes all four views but does not reattach the listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its model changed, then schedules executeBindings.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.gartaria.android.applibrary.ui.login.TapLoginDialog.FormInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a model property ID into one dirty bit and returns true, so the base class
     * schedules a rebind. Unknown property IDs return false and cause no pass. For example,
     * BR.password sets 0x4, which only the 0x25 mask matches, so only the password text is reset.
     */
    private boolean onChangeModel(com.gartaria.android.applibrary.ui.login.TapLoginDialog.FormInfo Model, int fieldId) {
        // BR._all means any property may have changed, so it sets the same bit as a new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.username) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.rememberMe) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.autoLogin) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock. Bits set while the views are being updated stay
            // in mDirtyFlags for the next pass.
            mDirtyFlags = 0;
        }
        boolean autoLogin = false;
        java.lang.String modelPassword = null;
        boolean modelRememberMe = false;
        com.gartaria.android.applibrary.ui.login.TapLoginDialog.FormInfo model = mModel;
        int javaLangObjectVisibilityVISIBLEJavaLangObjectVisibilityGONE = 0;
        java.lang.String modelUsername = null;
        boolean modelRememberMe1 = false;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x25L) != 0) {

                    // With a null model, the strings stay null and the booleans stay false. The
                    // fields are cleared, both switches are unchecked, and the auto-login switch
                    // is hidden.
                    if (model != null) {
                        // read model.password
                        modelPassword = model.getPassword();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (model != null) {
                        // read model.rememberMe
                        modelRememberMe = model.isRememberMe();
                    }
                if((dirtyFlags & 0x29L) != 0) {
                    if(modelRememberMe) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                modelRememberMe1 = modelRememberMe;
                // rememberMe drives two views: the remember-me switch's checked state, and whether
                // the auto-login switch is shown at all. It is VISIBLE when true and GONE
                // otherwise.
                javaLangObjectVisibilityVISIBLEJavaLangObjectVisibilityGONE = ((modelRememberMe) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (model != null) {
                        // read model.username
                        modelUsername = model.getUsername();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (model != null) {
                        // read model.autoLogin
                        autoLogin = model.isAutoLogin();
                    }
            }
        }
        // A rememberMe change (bit 0x8) therefore updates the auto-login switch's visibility as
        // well as the remember-me switch.
        if ((dirtyFlags & 0x29L) != 0) {

            this.switchAutoLoggin.setVisibility(javaLangObjectVisibilityVISIBLEJavaLangObjectVisibilityGONE);
            // setChecked leaves the switch alone when it already has that state, so a tap echoed
            // back through the model does not fire the listener again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchRememberMe, modelRememberMe1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAutoLoggin, autoLogin);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Passing null as the plain listener attaches only the inverse listener, which
            // forwards each checked change to the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchAutoLoggin, (null), switchAutoLogginandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchRememberMe, (null), switchRememberMeandroidCheckedAttrChanged);
            // With the before, on and after callbacks all null, the watcher only calls the inverse
            // listener when the text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvDevicePassword, (null), (null), (null), tvDevicePasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvDeviceUsername, (null), (null), (null), tvDeviceUsernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // setText skips text equal to what is already shown, so a round trip from typing
            // through the model leaves the cursor where it was.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevicePassword, modelPassword);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceUsername, modelUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.username
        flag 2 (0x4L): model.password
        flag 3 (0x8L): model.rememberMe
        flag 4 (0x10L): model.autoLogin
        flag 5 (0x20L): null
        flag 6 (0x40L): model.rememberMe ? View.VISIBLE : View.GONE
        flag 7 (0x80L): model.rememberMe ? View.VISIBLE : View.GONE
    flag mapping end*/
}
