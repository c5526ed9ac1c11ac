/*
 * Binds a protocol-info row from a ComProtocolBindingAdapter: its type, url, last error and
 * connection state go into three text views and a ConnectionStateTextView, isSet decides whether
 * the protocol views or a fallback text view is shown, and clicks on the root go to a supplied
 * listener. The setters and observed property changes OR bits into mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits and reads and writes only the values
 * whose mask matches. Bit 0x80, set by invalidateAll, is part of every mask, so a full
 * invalidation refreshes every view.
 */
package com.gartaria.android.communicationapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutComProtocolInfoBindingImpl extends LayoutComProtocolInfoBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no extra id lookups.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows the connection state, and is visible only while the protocol reports isSet.
     */
    @NonNull
    private final com.gartaria.android.applibrary.ui.protocol.ConnectionStateTextView mboundView4;
    /**
     * The fallback view, visible only while isSet is false or the protocol is null.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private OnClickListenerImpl mOnClickListenerOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root and collects the 6 tagged views into an array indexed by tag
     * number, which the private constructor then casts.
     */
    public LayoutComProtocolInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutComProtocolInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed object, the protocol under local
        // id 0; indices 3, 2 and 1 supply the three views the superclass stores.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each view's binding tag after mapping keeps the views from being collected
        // again.
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.gartaria.android.applibrary.ui.protocol.ConnectionStateTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvErrorMessage.setTag(null);
        this.tvProtocolText.setTag(null);
        this.tvProtocolType.setTag(null);
        // Stores this binding on the root view, so a later lookup from the view finds this
        // instance.
        setRootTag(root);
        // Schedules the first full bind, because the views hold no data yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits, since 0x80 alone already selects every
                // block in executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a requested bind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 57 feeds the click listener and id 47 the protocol; any other id returns false, so
        // the caller learns that this layout has no such variable.
        if (57 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (47 == variableId) {
            setProtocol((com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // Bit 0x2 only appears in mask 0x82, so a new listener rewraps the click handler and
        // touches no text or visibility.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setProtocol(@Nullable com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter Protocol) {
        // Stops observing the previous protocol and observes the new one under local id 0, so its
        // property changes reach onFieldChange.
        updateRegistration(0, Protocol);
        this.mProtocol = Protocol;
        synchronized(this) {
            // Bit 0x1 is in every protocol mask (0x85, 0x91, 0xa1, 0xa9, 0xc1), so a new protocol
            // refreshes all of its views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed object.
        switch (localFieldId) {
            case 0 :
                return onChangeProtocol((com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id to the bit of the views that depend on it; returning true makes the
     * library schedule a rebind, while an unknown id returns false and schedules nothing. Field id
     * 0 means the whole object changed and sets 0x1.
     */
    private boolean onChangeProtocol(com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter Protocol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a change made while binding sets fresh
        // bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String protocolLastError = null;
        boolean protocolIsSet = false;
        boolean protocolIsSetBoolean = false;
        java.lang.String protocolType = null;
        com.gartaria.android.communication.client.impl.protocol.ConnectionState protocolConnectionState = null;
        // Fields are read once into locals, so one pass works on a single listener and protocol
        // even if the setters run meanwhile.
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        com.gartaria.android.communicationapp.app.binding.ComProtocolBindingAdapter protocol = mProtocol;
        int protocolVisibility = 0;
        int protocolLastErrorProtocolLastErrorProtocolIsSetVisibility = 0;
        java.lang.String protocolUrl = null;
        int deviceVisibility = 0;
        OnClickListenerImpl onClickListenerOnClickAndroidViewViewOnClickListener = null;

        // One wrapper instance is created and reused on later binds; a null listener never reaches
        // it, leaving the local null, and so the root's listener gets cleared.
        if ((dirtyFlags & 0x82L) != 0) {
                if (onClickListener != null) {
                    // read onClickListener::onClick
                    onClickListenerOnClickAndroidViewViewOnClickListener = (((mOnClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mOnClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mOnClickListenerOnClickAndroidViewViewOnClickListener)).setValue(onClickListener));
                }
        }
        if ((dirtyFlags & 0xa1L) != 0) {



                if (protocol != null) {
                    // read protocol.lastError
                    protocolLastError = protocol.getLastError();
                }
        }
        // Mask 0xa9 covers isSet (0x8) and lastError (0x20), because the error visibility depends
        // on both; a null protocol leaves isSet false, which shows the fallback view.
        if ((dirtyFlags & 0xa9L) != 0) {



                if (protocol != null) {
                    // read protocol.isSet
                    protocolIsSet = protocol.getIsSet();
                }


                // read protocol.isSet
                protocolIsSetBoolean = (protocolIsSet) == (true);
            if((dirtyFlags & 0x89L) != 0) {
                if(protocolIsSetBoolean) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
            // 0x8000 marks isSet as true, so the lastError-based visibility below is only computed
            // then.
            if((dirtyFlags & 0xa9L) != 0) {
                if(protocolIsSetBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // read protocol.isSet ? View.GONE : View.VISIBLE
                deviceVisibility = ((protocolIsSetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read protocol.isSet ? View.VISIBLE : View.GONE
                protocolVisibility = ((protocolIsSetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x85L) != 0) {



                if (protocol != null) {
                    // read protocol.type
                    protocolType = protocol.getType();
                }
        }
        if ((dirtyFlags & 0xc1L) != 0) {



                if (protocol != null) {
                    // read protocol.connectionState
                    protocolConnectionState = protocol.getConnectionState();
                }
        }
        if ((dirtyFlags & 0x91L) != 0) {



                if (protocol != null) {
                    // read protocol.url
                    protocolUrl = protocol.getUrl();
                }
        }

        // For example, with isSet true a lastError of "timeout" yields VISIBLE, and a null
        // lastError yields GONE.
        if ((dirtyFlags & 0x8000L) != 0) {


            if (protocol != null) {
                // read protocol.lastError
                protocolLastError = protocol.getLastError();
            }


                // read protocol.lastError != null ? View.VISIBLE : View.GONE
                protocolLastErrorProtocolLastErrorProtocolIsSetVisibility = (((protocolLastError) != (null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // When isSet is false the initial 0, which equals View.VISIBLE, is replaced by GONE, so
        // the error is hidden whenever the protocol is unset or null.
        if ((dirtyFlags & 0xa9L) != 0) {

                // read protocol.isSet ? (protocol.lastError != null ? View.VISIBLE : View.GONE) : View.GONE
                protocolLastErrorProtocolLastErrorProtocolIsSetVisibility = ((protocolIsSetBoolean) ? (protocolLastErrorProtocolLastErrorProtocolIsSetVisibility) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x82L) != 0) {

            // Runs even when the wrapper is null, which removes any earlier listener from the
            // root.
            this.mboundView0.setOnClickListener(((android.view.View.OnClickListener) onClickListenerOnClickAndroidViewViewOnClickListener));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView4.setConnectionState(((com.gartaria.android.communication.client.impl.protocol.ConnectionState) protocolConnectionState));
        }
        // With isSet true, the state view and both protocol texts are VISIBLE and the fallback
        // view is GONE; with isSet false it is the reverse.
        if ((dirtyFlags & 0x89L) != 0) {

            this.mboundView4.setVisibility(((int) protocolVisibility));
            this.mboundView5.setVisibility(((int) deviceVisibility));
            this.tvProtocolText.setVisibility(((int) protocolVisibility));
            this.tvProtocolType.setVisibility(((int) protocolVisibility));
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // A null protocol passes null text here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorMessage, protocolLastError);
        }
        if ((dirtyFlags & 0xa9L) != 0) {

            this.tvErrorMessage.setVisibility(((int) protocolLastErrorProtocolLastErrorProtocolIsSetVisibility));
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProtocolText, protocolUrl);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProtocolType, protocolType);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the current delegate; swapping it keeps one listener instance attached to the root
         * across rebinds.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null delegate, so the view is given no listener rather than one
            // that would call into null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The delegate is non-null whenever this instance was handed to a view, because
            // setValue returns null otherwise.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
