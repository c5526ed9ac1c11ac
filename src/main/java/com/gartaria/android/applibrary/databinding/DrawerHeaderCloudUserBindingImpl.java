/*
 * Turns a CloudUserViewModel into drawer header state: the icon's visibility, the email text,
 * which buttons show, and their click listeners. setCloudUser and changes of the model's three
 * LiveData set bits in mDirtyFlags. executeBindings takes and clears those bits under the lock,
 * then recomputes and reapplies only the sections whose mask matches. Each pass registers LiveData
 * slots 0 to 2 again, so a later value change comes back through onFieldChange. The three listener
 * classes hold the current model and forward clicks to it.
 */
package com.gartaria.android.applibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.BR;

/**
 * Binds the cloud user's LiveData: the user icon (showUserIcon), the email or sign-in prompt
 * (emailOrCloudMessage), and the sign in/up buttons shown when signed out and the sign out button
 * shown when signed in (isLoggedIn). The buttons call the view model's click handlers.
 */
public class DrawerHeaderCloudUserBindingImpl extends DrawerHeaderCloudUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: the six views are found by their binding tags and fill slots 0 to 5 of the
        // bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The user icon, whose visibility follows showUserIcon.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    private OnClickListenerImpl mCloudUserOnSignInAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mCloudUserOnSignUpAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mCloudUserOnSignOutAndroidViewViewOnClickListener;

    public DrawerHeaderCloudUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DrawerHeaderCloudUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, matching the LiveData slots 0, 1 and 2 used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The tags served only to locate these views, so they are cleared once the references are
        // kept.
        this.buttonCloudSignIn.setTag(null);
        this.buttonCloudSignOut.setTag(null);
        this.buttonCloudSignUp.setTag(null);
        this.cloudUserEmail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask used in executeBindings (0x1f, 0x19, 0x1a, 0x1c,
                // 0x18), so a full invalidation recomputes and reapplies all views.
                mDirtyFlags = 0x10L;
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
        // Any other variable id is refused with false, so the caller can tell it does not belong
        // to this layout.
        if (BR.cloudUser == variableId) {
            setCloudUser((com.gartaria.android.applibrary.cloud.CloudUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCloudUser(@Nullable com.gartaria.android.applibrary.cloud.CloudUserViewModel CloudUser) {
        // No observer is placed on the model itself; only its LiveData are watched, and those are
        // registered again during the next pass.
        this.mCloudUser = CloudUser;
        synchronized(this) {
            // 0x8 is in every mask, so swapping the model refreshes everything, including the
            // listeners, whose mask 0x18 responds only to this bit or a full invalidation.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.cloudUser);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration (0 showUserIcon, 1
        // emailOrCloudMessage, 2 isLoggedIn); returning true makes the base binding schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCloudUserShowUserIcon((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeCloudUserEmailOrCloudMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCloudUserIsLoggedIn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCloudUserShowUserIcon(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CloudUserShowUserIcon, int fieldId) {
        // A LiveData change arrives as BR._all; bit 0x1 alone passes only masks 0x1f and 0x19, so
        // only the icon is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCloudUserEmailOrCloudMessage(androidx.lifecycle.LiveData<java.lang.String> CloudUserEmailOrCloudMessage, int fieldId) {
        // Bit 0x2 passes only masks 0x1f and 0x1a, so only the email text is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCloudUserIsLoggedIn(androidx.lifecycle.LiveData<java.lang.Boolean> CloudUserIsLoggedIn, int fieldId) {
        // Bit 0x4 passes only masks 0x1f and 0x1c, so only the three buttons' visibility is
        // recomputed and the listeners stay as they are.
        if (fieldId == BR._all) {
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
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every section of this pass works on the same model even if setCloudUser is
        // called meanwhile.
        com.gartaria.android.applibrary.cloud.CloudUserViewModel cloudUser = mCloudUser;
        int cloudUserShowUserIconViewVISIBLEViewGONE = 0;
        java.lang.String cloudUserEmailOrCloudMessageGetValue = null;
        int cloudUserIsLoggedInViewGONEViewVISIBLE = 0;
        int cloudUserIsLoggedInViewVISIBLEViewGONE = 0;
        OnClickListenerImpl cloudUserOnSignInAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 cloudUserOnSignUpAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 cloudUserOnSignOutAndroidViewViewOnClickListener = null;

        // 0x1f is the union of all five bits; with none set, no model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> cloudUserShowUserIcon = null;
                    if (cloudUser != null) {
                        // read cloudUser.showUserIcon
                        cloudUserShowUserIcon = cloudUser.getShowUserIcon();
                    }
                    // Registering even a null LiveData drops the observer of the previous model's
                    // LiveData, so a replaced model can no longer mark this binding dirty.
                    updateLiveDataRegistration(0, cloudUserShowUserIcon);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(cloudUser.showUserIcon.getValue())
                    boolean showUserIcon = androidx.databinding.ViewDataBinding.safeUnbox(cloudUserShowUserIcon != null ? cloudUserShowUserIcon.getValue() : null);
                    cloudUserShowUserIconViewVISIBLEViewGONE = ((showUserIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> cloudUserEmailOrCloudMessage = null;
                    if (cloudUser != null) {
                        // read cloudUser.emailOrCloudMessage
                        cloudUserEmailOrCloudMessage = cloudUser.getEmailOrCloudMessage();
                    }
                    updateLiveDataRegistration(1, cloudUserEmailOrCloudMessage);
                    // With no LiveData the text stays null, and setting null text empties the
                    // email view.
                    if (cloudUserEmailOrCloudMessage != null) {
                        // read cloudUser.emailOrCloudMessage.getValue()
                        cloudUserEmailOrCloudMessageGetValue = cloudUserEmailOrCloudMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> cloudUserIsLoggedIn = null;
                    if (cloudUser != null) {
                        // read cloudUser.isLoggedIn
                        cloudUserIsLoggedIn = cloudUser.isLoggedIn();
                    }
                    updateLiveDataRegistration(2, cloudUserIsLoggedIn);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(cloudUser.isLoggedIn.getValue())
                    boolean isLoggedIn = androidx.databinding.ViewDataBinding.safeUnbox(cloudUserIsLoggedIn != null ? cloudUserIsLoggedIn.getValue() : null);
                    cloudUserIsLoggedInViewGONEViewVISIBLE = ((isLoggedIn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    cloudUserIsLoggedInViewVISIBLEViewGONE = ((isLoggedIn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x18L) != 0) {
                    // With no model the three locals stay null, and the buttons below get their
                    // click listeners removed.
                    if (cloudUser != null) {
                        // read cloudUser::onSignIn, cloudUser::onSignUp, cloudUser::onSignOut
                        cloudUserOnSignInAndroidViewViewOnClickListener = (((mCloudUserOnSignInAndroidViewViewOnClickListener == null) ? (mCloudUserOnSignInAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCloudUserOnSignInAndroidViewViewOnClickListener).setValue(cloudUser));
                        cloudUserOnSignUpAndroidViewViewOnClickListener = (((mCloudUserOnSignUpAndroidViewViewOnClickListener == null) ? (mCloudUserOnSignUpAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCloudUserOnSignUpAndroidViewViewOnClickListener).setValue(cloudUser));
                        cloudUserOnSignOutAndroidViewViewOnClickListener = (((mCloudUserOnSignOutAndroidViewViewOnClickListener == null) ? (mCloudUserOnSignOutAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCloudUserOnSignOutAndroidViewViewOnClickListener).setValue(cloudUser));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            this.buttonCloudSignIn.setOnClickListener(cloudUserOnSignInAndroidViewViewOnClickListener);
            this.buttonCloudSignOut.setOnClickListener(cloudUserOnSignOutAndroidViewViewOnClickListener);
            this.buttonCloudSignUp.setOnClickListener(cloudUserOnSignUpAndroidViewViewOnClickListener);
        }
        // Applied whenever bit 0x4, 0x8 or 0x10 is set, using the two values computed under the
        // same mask above.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            this.buttonCloudSignIn.setVisibility(cloudUserIsLoggedInViewGONEViewVISIBLE);
            this.buttonCloudSignOut.setVisibility(cloudUserIsLoggedInViewVISIBLEViewGONE);
            this.buttonCloudSignUp.setVisibility(cloudUserIsLoggedInViewGONEViewVISIBLE);
        }
        // Runs for bit 0x2, 0x8 or 0x10, the same cases in which the text value was read above.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cloudUserEmail, cloudUserEmailOrCloudMessageGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(cloudUserShowUserIconViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model whose handler runs on click; it is replaced on every pass that rebinds the
         * listeners.
         */
        private com.gartaria.android.applibrary.cloud.CloudUserViewModel value;
        public OnClickListenerImpl setValue(com.gartaria.android.applibrary.cloud.CloudUserViewModel value) {
            this.value = value;
            // A null model yields a null listener, so the button ends up with no listener instead
            // of one that would call into null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only while this listener is attached to a button, which happens only with a
            // non-null value.
            this.value.onSignIn(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.gartaria.android.applibrary.cloud.CloudUserViewModel value;
        public OnClickListenerImpl1 setValue(com.gartaria.android.applibrary.cloud.CloudUserViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the current model's sign up handler.
            this.value.onSignUp(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.gartaria.android.applibrary.cloud.CloudUserViewModel value;
        public OnClickListenerImpl2 setValue(com.gartaria.android.applibrary.cloud.CloudUserViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the current model's sign out handler.
            this.value.onSignOut(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudUser.showUserIcon
        flag 1 (0x2L): cloudUser.emailOrCloudMessage
        flag 2 (0x4L): cloudUser.isLoggedIn
        flag 3 (0x8L): cloudUser
        flag 4 (0x10L): null
    flag mapping end*/
}
