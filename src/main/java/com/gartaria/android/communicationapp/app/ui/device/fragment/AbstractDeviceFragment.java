/*
 * Base for device screens, hosted by an activity that must implement DeviceInstanceProvider;
 * onAttach checks this and getDevice delegates to that provider while attached. The arguments
 * bundle carries a device tag (createBundle, newInstance) and may carry a parcelable
 * ConnectionInfo, which readConnectionInfo reads. Subclasses that call inflate get a data binding
 * and a UIFeedback wrapping it.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.gartaria.android.communicationapp.app.ui.UIFeedback;
import com.gartaria.android.communicationapp.app.ui.device.DeviceInstanceProvider;
import com.gartaria.android.communicationapp.app.ui.main.GetPageTitle;
import com.gartaria.android.device.device.api.ConnectionInfo;
import com.gartaria.android.device.device.impl.GartaRiaDevice;

public abstract class AbstractDeviceFragment<T extends ViewDataBinding> extends Fragment implements GetPageTitle, DeviceFragment {

    public static final String ARG_DEVICE_TAG = "GartaRiaDeviceTag";
    /**
     * createBundle does not set this key, so readConnectionInfo returns null unless the caller
     * adds it to the arguments.
     */
    public static final String ARG_CONNECT_INFO = "DeviceConnectInfo";

    /**
     * Set in onAttach and cleared in onDetach, so it is only non-null while attached.
     */
    @Nullable private DeviceInstanceProvider deviceProvider;
    @Nullable protected UIFeedback uiFeedback;
    private GartaRiaDevice gartaRiaDevice;
    protected T binding;

    public AbstractDeviceFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public ConnectionInfo readConnectionInfo() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getParcelable(ARG_CONNECT_INFO);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces any existing arguments with a bundle that holds only the tag.
     */
    public static Fragment newInstance(Fragment fragment, String tag) {
        fragment.setArguments(createBundle(tag));
        return fragment;
    }

    public static Bundle createBundle(String tag) {
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_TAG, tag);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DeviceInstanceProvider) {
            deviceProvider = (DeviceInstanceProvider) context;
        } else {
            // InternalError is an Error, so a host without a provider makes attaching fail instead
            // of leaving the provider null.
            throw new InternalError(
                "Fragment holder must implement " + DeviceInstanceProvider.class.getCanonicalName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, getDevice throws instead of reaching the old activity.
        deviceProvider = null;
    }

    @NonNull public GartaRiaDevice getDevice() {
        if (deviceProvider == null) {
            throw new InternalError("Device provider should not be null");
        }
        // The device is asked of the provider on every call rather than cached here.
        return deviceProvider.getDevice();
    }

    public void inflate(LayoutInflater inflater, int layout, ViewGroup container) {
        // The binding is not attached to the container; the subclass returns its root from
        // onCreateView.
        binding = DataBindingUtil.inflate(inflater, layout, container, false);
        // UIFeedback wraps the binding just created, so both fields are valid only after inflate
        // has run.
        uiFeedback = new UIFeedback(binding);
    }
}
