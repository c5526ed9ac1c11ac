/*
 * Keeps five MaterialEditText fields in step with a form model in both directions and enables or
 * disables them together. The model is an observed object in slot 0: a whole-object change sets
 * bit 0x1, and a change of endpoint, clientId, login, password or netKey sets its own bit, so
 * executeBindings rewrites only the affected field. Typing flows the other way: text watchers
 * attached on the first full pass call the inverse listeners, which read the field's text and pass
 * it to the model's matching setter. editableFields is a plain variable, so it changes only
 * through its setter.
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
 * Two-way binding between the five MQTT relay fields and the model; editableFields enables them.
 */
public class FragmentFormComProtocolMqttBindingImpl extends FragmentFormComProtocolMqttBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: the root and the five fields are found by their binding tags and fill slots
        // 0 to 5.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentFormComProtocolMqttBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFormComProtocolMqttBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the model, which setModel registers in slot 0.
        super(bindingComponent, root, 1
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[3]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[1]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[5]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags served only to locate these views, so they are cleared once the references are
        // kept.
        this.mboundView0.setTag(null);
        this.etLogin.setTag(null);
        this.etMqttBrokerUrl.setTag(null);
        this.etMqttClientId.setTag(null);
        this.etMqttNetkey.setTag(null);
        this.etPassword.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask that writes text or enables fields, and it is the
                // only bit that attaches the text watchers, so a full invalidation does everything
                // once.
                mDirtyFlags = 0x80L;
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
        // Both variable ids are accepted; any other id returns false.
        if (BR.model == variableId) {
            setModel((com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter) variable);
        }
        else if (BR.editableFields == variableId) {
            // The cast requires a Boolean; null is allowed and later unboxes to false.
            setEditableFields((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter Model) {
        // Registering first moves the property-change observer from the old model to the new one,
        // or removes it for null, before the field is replaced.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every text mask, so a new model rewrites all five fields but leaves
            // the enabled state untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public void setEditableFields(@Nullable java.lang.Boolean EditableFields) {
        // This setter is the only way to change the enabled state; it sets bit 0x2, which only
        // mask 0x82 contains.
        this.mEditableFields = EditableFields;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.editableFields);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter Model, int fieldId) {
        // BR._all is handled like a new model (bit 0x1). Every other property id maps to its own
        // bit. Example: notifyPropertyChanged(BR.login) sets 0x10, which passes 0xfd and of the
        // text masks only 0x91, so only the login field is rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.endpoint) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.clientId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.login) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.netKey) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Property ids the form does not bind return false, so no rebind is scheduled for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping out the flags under the lock keeps a change raised during this pass as a
            // new pending bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter model = mModel;
        java.lang.Boolean editableFields = mEditableFields;
        boolean androidxDatabindingViewDataBindingSafeUnboxEditableFields = false;
        java.lang.String modelEndpoint = null;
        java.lang.String modelClientId = null;
        java.lang.String modelLogin = null;
        java.lang.String modelPassword = null;
        java.lang.String modelNetKey = null;

        // 0xfd covers every bit except editableFields (0x2), so the model getters run only when
        // the model, one of its properties or a full invalidation is pending.
        if ((dirtyFlags & 0xfdL) != 0) {
            if ((dirtyFlags & 0x85L) != 0) {
                    // With a null model each text stays null, and setting null text empties that
                    // field.
                    if (model != null) {
                        // read model.endpoint
                        modelEndpoint = model.getEndpoint();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    if (model != null) {
                        // read model.clientId
                        modelClientId = model.getClientId();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (model != null) {
                        // read model.login
                        modelLogin = model.getLogin();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (model != null) {
                        // read model.password
                        modelPassword = model.getPassword();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (model != null) {
                        // read model.netKey
                        modelNetKey = model.getNetKey();
                    }
            }
        }
        if ((dirtyFlags & 0x82L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(editableFields)
                androidxDatabindingViewDataBindingSafeUnboxEditableFields = androidx.databinding.ViewDataBinding.safeUnbox(editableFields);
        }
        // batch finished
        if ((dirtyFlags & 0x82L) != 0) {
            // api target 1

            this.etLogin.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEditableFields);
            this.etMqttBrokerUrl.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEditableFields);
            this.etMqttClientId.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEditableFields);
            this.etMqttNetkey.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEditableFields);
            this.etPassword.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEditableFields);
        }
        // TextViewBindingAdapter.setText returns early when the new text equals the current text,
        // so writing back a value the user just typed does not reset the cursor or feed the
        // watcher again.
        if ((dirtyFlags & 0x85L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMqttBrokerUrl, modelEndpoint);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMqttClientId, modelClientId);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLogin, modelLogin);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, modelPassword);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMqttNetkey, modelNetKey);
        }
        // Watchers are attached only on a full invalidation, which the constructor triggers, so
        // they stay on the fields for the binding's lifetime and survive model changes; each one
        // reads mModel at the moment of typing.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLogin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMqttBrokerUrl, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMqttBrokerUrlandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMqttClientId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMqttClientIdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMqttNetkey, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMqttNetkeyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    private InverseBindingListener etLoginandroidTextAttrChanged = new InverseBindingListener() {
        // Called on each text change of the login field; it copies the field's current text into
        // the model.
        @Override
        public void onChange() {
            // Inverse of model.login
            //         is model.setLogin((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLogin);
            // mModel is read at call time, so edits go to whichever model is current; with no
            // model the typed text is kept only in the view.
            com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter model = mModel;
            if (model != null) {
                model.setLogin(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The broker URL field's text is stored as the model's endpoint, so the field name and the
     * model property differ here.
     */
    private InverseBindingListener etMqttBrokerUrlandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.endpoint
            //         is model.setEndpoint((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMqttBrokerUrl);
            com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter model = mModel;
            if (model != null) {
                model.setEndpoint(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etMqttClientIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.clientId
            //         is model.setClientId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMqttClientId);
            com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter model = mModel;
            if (model != null) {
                model.setClientId(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etMqttNetkeyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.netKey
            //         is model.setNetKey((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMqttNetkey);
            com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter model = mModel;
            if (model != null) {
                model.setNetKey(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.password
            //         is model.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            com.gartaria.android.applibrary.ui.protocol.form.FormComProtocolMqttFragment.BindingAdapter model = mModel;
            if (model != null) {
                model.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): editableFields
        flag 2 (0x4L): model.endpoint
        flag 3 (0x8L): model.clientId
        flag 4 (0x10L): model.login
        flag 5 (0x20L): model.password
        flag 6 (0x40L): model.netKey
        flag 7 (0x80L): null
    flag mapping end*/
}
