/*
 * Keeps the shell command text and the command field in step in both directions. setTextCommand
 * stores the string, raises bit 0x1, notifies property 44 and schedules a rebind, and
 * executeBindings then writes the text into the field. Going the other way, the text watcher
 * installed on the first full pass calls the inverse listener on each edit; it reads the field and
 * feeds the text back through setTextCommand. Both directions therefore share mTextCommand and the
 * dirty flags.
 */
package com.gartaria.android.communicationapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.R;

/**
 * The command field (slot 1) shows textCommand and writes each edit back to it; the send button
 * (slot 2) and the history (slot 3) are found by id. Dirty bits are 0x1 textCommand and 0x2
 * rebind-all.
 */
public class FragmentDeviceShellBindingImpl extends FragmentDeviceShellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_execute_command, 2);
        // The field in slot 1 is missing from this table because mapBindings locates it by its
        // binding tag, not by id.
        sViewsWithIds.put(R.id.rv_command_history, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    // listeners
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of textCommand
            //         is setTextCommand((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // Going through the setter instead of writing mTextCommand directly keeps property 44
            // notified on every keystroke. The rebind it requests then reaches the setText step,
            // which finds the same text already shown.
            setTextCommand(((java.lang.String) (callbackArg_0)));
        }
    };
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDeviceShellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, command field, send button and history.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceShellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, because textCommand is a plain String and nothing is registered
        // for it.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with the rebind-all bit, so the first pass both shows the text and installs the
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-all bit; executeBindings tests 0x3 for the text, so either bit
                // refreshes it, but only 0x2 installs the watcher.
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
        // 44 is the id for textCommand. Any other id returns false.
        if (44 == variableId) {
            setTextCommand((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextCommand(@Nullable java.lang.String TextCommand) {
        // The field is written before the bit is raised, so a pass that sees the bit also reads
        // the new string.
        this.mTextCommand = TextCommand;
        synchronized(this) {
            // OR keeps any bit already pending, such as 0x2 before the first pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        // Schedules executeBindings, and a pass that is already pending picks up this bit as well.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then clearing under the lock means a setter call made during the pass
            // raises a bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Read once, so both branches below use the same value even if the setter runs meanwhile.
        java.lang.String textCommand = mTextCommand;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // setText skips a text that is already shown, so the inverse listener's own write
            // does not move the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, textCommand);
        }
        // Only a full pass installs the watcher. For example, construction leaves flags at 0x2,
        // and 0x2 & 0x3 sets the text while 0x2 & 0x2 adds the listener. A later setTextCommand
        // gives 0x1: the text is set, but 0x1 & 0x2 is 0, so no second watcher is added.
        if ((dirtyFlags & 0x2L) != 0) {
            // The before, on and after callbacks are null; only the inverse listener hears
            // changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
}
