/*
 * Two-way binds four on/off switches in the security-options dialog to four
 * MutableLiveData<Boolean> properties of the view model. executeBindings reads each LiveData,
 * registers it as observed field 0 to 3 and pushes its value into the matching switch, while each
 * InverseBindingListener copies the switch's checked state back into its LiveData. A dirty bit
 * mask ties these steps together: bits 0 to 3 mark one LiveData as changed, bit 4 marks a new view
 * model, and bit 5 marks a full invalidation that also installs the listeners. Setting the model,
 * or any change of an observed LiveData, sets bits and requests a rebind, and executeBindings
 * later takes and clears those bits.
 */
package com.gartaria.android.applibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.ui.device.info.dialog.TapSecurityOptionsEditDialogFragment;

public class DialogEditConfigItemSecurityOptionsBindingImpl extends DialogEditConfigItemSecurityOptionsBinding  {

    /**
     * Null because the layout has no included layouts and no views that are found only by id.
     */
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
    private final android.widget.LinearLayout rootLayout;
    /**
     * The four switches come from binding slots 1 to 4, and each one is paired with one LiveData
     * and one listener below.
     */
    @NonNull
    private final com.google.android.material.switchmaterial.SwitchMaterial resourceFactoryResetSwitch;
    @NonNull
    private final com.google.android.material.switchmaterial.SwitchMaterial hardwareFactoryResetSwitch;
    @NonNull
    private final com.google.android.material.switchmaterial.SwitchMaterial loginWithUidSwitch;
    @NonNull
    private final com.google.android.material.switchmaterial.SwitchMaterial scramSwitch;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener resourceFactoryResetandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the resource reset switch changes and copies its state into
        // DisableResourceFactoryReset; if the model or the LiveData is null, the change is dropped
        // and nothing is stored.
        @Override
        public void onChange() {
            // The state is read from the switch at the moment the listener runs, not taken from an
            // argument.
            boolean callbackArg0 = resourceFactoryResetSwitch.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            TapSecurityOptionsEditDialogFragment.ViewModel viewModel = mViewModel;
            // viewModel.DisableResourceFactoryReset != null
            boolean viewModelDisableResourceFactoryResetJavaLangObjectNull = false;
            // viewModel.DisableResourceFactoryReset
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDisableResourceFactoryReset = null;



            // mViewModel was copied into a local first, so a setViewModel on another thread cannot
            // swap it between this check and the getter call.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDisableResourceFactoryReset = viewModel.getDisableResourceFactoryReset();

                viewModelDisableResourceFactoryResetJavaLangObjectNull = (viewModelDisableResourceFactoryReset) != (null);
                if (viewModelDisableResourceFactoryResetJavaLangObjectNull) {




                    // This change reaches onFieldChange for slot 2, sets bit 2 and triggers a
                    // rebind that writes the same value back to the switch;
                    // CompoundButtonBindingAdapter.setChecked skips a value equal to the current
                    // one, which stops a feedback loop.
                    viewModelDisableResourceFactoryReset.setValue(((callbackArg0) ? (true) : (false)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener hardwareFactoryResetandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the hardware reset switch and DisableHardwareFactoryReset, which is
        // observed in slot 3 and marked by bit 3.
        @Override
        public void onChange() {
            boolean callbackArg0 = hardwareFactoryResetSwitch.isChecked();
            // localize variables for thread safety
            // viewModel.DisableHardwareFactoryReset != null
            boolean viewModelDisableHardwareFactoryResetJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            TapSecurityOptionsEditDialogFragment.ViewModel viewModel = mViewModel;
            // viewModel.DisableHardwareFactoryReset
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDisableHardwareFactoryReset = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDisableHardwareFactoryReset = viewModel.getDisableHardwareFactoryReset();

                viewModelDisableHardwareFactoryResetJavaLangObjectNull = (viewModelDisableHardwareFactoryReset) != (null);
                if (viewModelDisableHardwareFactoryResetJavaLangObjectNull) {




                    viewModelDisableHardwareFactoryReset.setValue(((callbackArg0) ? (true) : (false)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener loginWithUidandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the login switch into DisableLoginWithUID, which is observed in slot 0 and marked
        // by bit 0.
        @Override
        public void onChange() {
            boolean callbackArg0 = loginWithUidSwitch.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            TapSecurityOptionsEditDialogFragment.ViewModel viewModel = mViewModel;
            // viewModel.DisableLoginWithUID
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDisableLoginWithUID = null;
            // viewModel.DisableLoginWithUID != null
            boolean viewModelDisableLoginWithUIDJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDisableLoginWithUID = viewModel.getDisableLoginWithUID();

                viewModelDisableLoginWithUIDJavaLangObjectNull = (viewModelDisableLoginWithUID) != (null);
                if (viewModelDisableLoginWithUIDJavaLangObjectNull) {




                    // The ternary only boxes the boolean into a Boolean, so the value written is
                    // the switch state unchanged.
                    viewModelDisableLoginWithUID.setValue(((callbackArg0) ? (true) : (false)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener scramandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the scram switch into ScramActivated, which is observed in slot 1 and marked by
        // bit 1.
        @Override
        public void onChange() {
            boolean callbackArg0 = scramSwitch.isChecked();
            // localize variables for thread safety
            // viewModel.ScramActivated != null
            boolean viewModelScramActivatedJavaLangObjectNull = false;
            // viewModel.ScramActivated
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelScramActivated = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            TapSecurityOptionsEditDialogFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelScramActivated = viewModel.getScramActivated();

                viewModelScramActivatedJavaLangObjectNull = (viewModelScramActivated) != (null);
                if (viewModelScramActivatedJavaLangObjectNull) {




                    viewModelScramActivated.setValue(((callbackArg0) ? (true) : (false)));
                }
            }
        }
    };

    /**
     * Starts with every bit set; invalidateAll in the constructor then narrows it to bit 5 alone.
     */
    private long mDirtyFlags = -1L;

    public DialogEditConfigItemSecurityOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 5 slots: the root layout in slot 0 plus the four switches in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogEditConfigItemSecurityOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 gives one observer slot per LiveData, indexed 0 to 3 as used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resourceFactoryResetSwitch = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1];
        this.resourceFactoryResetSwitch.setTag(null);
        this.hardwareFactoryResetSwitch = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2];
        this.hardwareFactoryResetSwitch.setTag(null);
        this.loginWithUidSwitch = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3];
        this.loginWithUidSwitch.setTag(null);
        this.scramSwitch = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[4];
        this.scramSwitch.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which reads all four values and installs the four
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 5 is set, yet every mask tested in executeBindings includes 0x20, so
                // all views refresh; for example 0x20 & 0x31 = 0x20, which is nonzero, so the
                // login switch is updated.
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
        // Any other id leaves the state untouched and returns false.
        if (BR.viewModel == variableId) {
            // Unchecked cast: a value of any other type throws ClassCastException here.
            setViewModel((TapSecurityOptionsEditDialogFragment.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TapSecurityOptionsEditDialogFragment.ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 4 is part of the masks 0x31, 0x32, 0x34 and 0x38, so a new model makes
            // executeBindings read all four LiveData again and move the observers onto them.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of the binding's own bindable property before the views are
        // refreshed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 login, 1 scram, 2
        // resource reset, 3 hardware reset.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisableLoginWithUID((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelScramActivated((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDisableResourceFactoryReset((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDisableHardwareFactoryReset((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeViewModelDisableLoginWithUID(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDisableLoginWithUID, int fieldId) {
        // LiveData changes arrive with BR._all because LiveData has no per-property ids; returning
        // true tells the base class the binding is now dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScramActivated(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelScramActivated, int fieldId) {
        // Sets bit 1, which selects the scram read and write blocks in executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisableResourceFactoryReset(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDisableResourceFactoryReset, int fieldId) {
        // Sets bit 2, which selects the resource reset blocks.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisableHardwareFactoryReset(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDisableHardwareFactoryReset, int fieldId) {
        // Sets bit 3, which selects the hardware reset blocks.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock; changes that arrive during the rest of
            // this method set fresh bits and are handled in a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelDisableLoginWithUIDGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDisableLoginWithUID = null;
        boolean viewModelScramActivatedGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelScramActivated = null;
        boolean viewModelDisableResourceFactoryResetGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDisableResourceFactoryReset = null;
        boolean viewModelDisableHardwareFactoryResetGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDisableHardwareFactoryReset = null;
        // Read once, so all four read blocks see the same model even if setViewModel runs in the
        // meantime.
        com.gartaria.android.applibrary.ui.device.info.dialog.TapSecurityOptionsEditDialogFragment.ViewModel viewModel = mViewModel;


        // 0x3f covers bits 0 to 5, so any pending change enters the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is bit 0 (login LiveData), bit 4 (model) and bit 5 (all); if only
            // ScramActivated changed, the mask is 0x02 and 0x02 & 0x31 = 0, so this block is
            // skipped.
            if((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.DisableLoginWithUID
                    viewModelDisableLoginWithUID = viewModel.getDisableLoginWithUID();
                }
                // Registering null when there is no model drops the old observer in slot 0, so the
                // old LiveData no longer triggers rebinds; safeUnbox then turns a null LiveData or
                // a null value into false.
                updateLiveDataRegistration(0, viewModelDisableLoginWithUID);
                // read viewModel.DisableLoginWithUID.get()
                viewModelDisableLoginWithUIDGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisableLoginWithUID != null ? viewModelDisableLoginWithUID.getValue() : null);
            }
            // 0x32 is bit 1 (scram LiveData), bit 4 and bit 5.
            if((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ScramActivated
                    viewModelScramActivated = viewModel.getScramActivated();
                }
                updateLiveDataRegistration(1, viewModelScramActivated);
                // read viewModel.ScramActivated.get()
                viewModelScramActivatedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScramActivated != null ? viewModelScramActivated.getValue() : null);
            }
            // 0x34 is bit 2 (resource reset LiveData), bit 4 and bit 5.
            if((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.DisableResourceFactoryReset
                    viewModelDisableResourceFactoryReset = viewModel.getDisableResourceFactoryReset();
                }
                updateLiveDataRegistration(2, viewModelDisableResourceFactoryReset);
                // read viewModel.DisableResourceFactoryReset.get()
                viewModelDisableResourceFactoryResetGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisableResourceFactoryReset != null ? viewModelDisableResourceFactoryReset.getValue() : null);
            }
            // 0x38 is bit 3 (hardware reset LiveData), bit 4 and bit 5.
            if((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.DisableHardwareFactoryReset
                    viewModelDisableHardwareFactoryReset = viewModel.getDisableHardwareFactoryReset();
                }
                updateLiveDataRegistration(3, viewModelDisableHardwareFactoryReset);
                // read viewModel.DisableHardwareFactoryReset.get()
                viewModelDisableHardwareFactoryResetGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisableHardwareFactoryReset != null ? viewModelDisableHardwareFactoryReset.getValue() : null);
            }
        }
        // Each write uses the same mask as its read block, so a switch is set only from a value
        // that was freshly read and never from the local's default false.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.resourceFactoryResetSwitch, viewModelDisableResourceFactoryResetGet);
        }
        // The listeners are installed only on a full invalidation, which the constructor always
        // performs once; the null OnCheckedChangeListener means no plain change listener is set
        // alongside them.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.resourceFactoryResetSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, resourceFactoryResetandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.hardwareFactoryResetSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, hardwareFactoryResetandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.loginWithUidSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, loginWithUidandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.scramSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, scramandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Pushes DisableHardwareFactoryReset into the hardware switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.hardwareFactoryResetSwitch, viewModelDisableHardwareFactoryResetGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Pushes DisableLoginWithUID into the login switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.loginWithUidSwitch, viewModelDisableLoginWithUIDGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Pushes ScramActivated into the scram switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scramSwitch, viewModelScramActivatedGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.DisableLoginWithUID
        flag 1 (0x2L): viewModel.ScramActivated
        flag 2 (0x4L): viewModel.DisableResourceFactoryReset
        flag 3 (0x8L): viewModel.DisableHardwareFactoryReset
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
