/*
 * Base fragment for protocol forms, where each subclass returns its edited model as a Parcelable
 * through getData.
 */
package com.gartaria.android.applibrary.ui.protocol.form;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public abstract class FormProtocolFragment<T extends Parcelable> extends Fragment {
    public abstract T getData();
}
