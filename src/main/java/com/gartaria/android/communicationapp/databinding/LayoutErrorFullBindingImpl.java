/*
 * Pushes the title, description and formatted code into three text views. A bit mask records which
 * variables changed, and each setter stores its value, sets its bit under the object lock,
 * announces the change and requests a rebind. executeBindings later snapshots and clears the mask
 * and updates only the views whose bits are set. The description and code views are hidden with
 * GONE when their value is null, so a caller can leave either out.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

public class LayoutErrorFullBindingImpl extends LayoutErrorFullBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id alone, so every bound view is
        // located through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public LayoutErrorFullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills four slots: slot 0 is the root container
        // and slots 1 to 3 are the title, description and code text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutErrorFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // The tags were needed only to find the views, so they are cleared; setRootTag then
        // records this binding on the root so bind() can find it again.
        this.layoutErrorContainer.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, and every mask in executeBindings includes it, so
                // it forces the title, description and code to refresh together.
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

    // BR ids: 40 code, 7 title, 42 icon, 43 description
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (40 == variableId) {
            setCode((Integer) variable);
        }
        else if (7 == variableId) {
            setTitle((String) variable);
        }
        else if (42 == variableId) {
            setIcon((Integer) variable);
        }
        else if (43 == variableId) {
            setDescription((String) variable);
        }
        else {
            // Unknown ids return false so the caller can tell this layout has no such variable,
            // and a value of the wrong type fails the cast.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the code, and the view changes on the next binding pass, not inside this call.
     */
    public void setCode(@Nullable Integer Code) {
        this.mCode = Code;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setIcon(@Nullable Integer Icon) {
        this.mIcon = Icon;
    }
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshotted and cleared under the lock, so a setter that runs during
            // this pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer code = mCode;
        java.lang.String title = mTitle;
        java.lang.String description = mDescription;
        // error_code text formatted with the code
        java.lang.String mboundView3AndroidStringErrorCodeCodeInt = null;
        // Get String from Integer
        java.lang.String codeInt = null;
        int codeUnboxed = 0;
        boolean codeNotNull = false;
        boolean descriptionNotNull = false;

        codeNotNull = (code) != (null);
        descriptionNotNull = (description) != (null);
        // 0x18 means the description changed or a full refresh is due; below, 0x11 does the same
        // for the code and 0x12 for the title. For example, after only setTitle the snapshot is
        // 0x2, so only the title view is rewritten.
        if ((dirtyFlags & 0x18L) != 0) {
                if (descriptionNotNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

                // read safeUnbox(code), null gives 0
                codeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(code);

                if (codeNotNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }

                // read String.valueOf(safeUnbox(code))
                codeInt = java.lang.String.valueOf(codeUnboxed);
                // With code 404 the error_code string is formatted with the argument "404". A null
                // code gives "0", but the view is hidden below, so that text is never shown.
                mboundView3AndroidStringErrorCodeCodeInt = this.mboundView3.getResources().getString(R.string.error_code, codeInt);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, description);
            this.mboundView2.setVisibility((descriptionNotNull) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringErrorCodeCodeInt);
            // GONE rather than INVISIBLE, so a missing code takes no space in the layout.
            this.mboundView3.setVisibility((codeNotNull) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
