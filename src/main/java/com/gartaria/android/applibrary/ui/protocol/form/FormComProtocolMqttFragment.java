/*
 * Form fragment that edits MQTT relay settings: endpoint, login, password, client id and net key.
 * The nested BindingAdapter wraps an MqttRelayInfo object and is passed through the fragment
 * arguments as a Parcelable together with an editable flag. It is bound to the layout in
 * onCreateView; getData returns the bound model and toPojo exposes the wrapped object. A host
 * activity receives interaction events only if it implements the listener interface, which is held
 * between onAttach and onDetach.
 */
package com.gartaria.android.applibrary.ui.protocol.form;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.databinding.FragmentFormComProtocolMqttBinding;
import com.gartaria.android.device.relay.mqtt.MQTTRelayProtocolFactory;

/**
 * Form to edit the MQTT relay settings.
 * Activities containing this fragment may implement the
 * {@link FormComProtocolMqttFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FormComProtocolMqttFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FormComProtocolMqttFragment extends FormProtocolFragment<FormComProtocolMqttFragment.BindingAdapter> {
    // the fragment initialization parameters
    private static final String ARG_DATA_MODEL = "datamodel";
    /**
     * Argument key for the flag that the layout uses to allow or block editing.
     */
    private static final String ARG_EDITABLE_FIELDS = "editablefields";

    private FragmentFormComProtocolMqttBinding mBinding;

    private BindingAdapter modelBinding;

    private OnFragmentInteractionListener mListener;

    /**
     * Stays false when the fragment has no arguments, since the field is only assigned from them.
     */
    private boolean editableFields;


    public FormComProtocolMqttFragment() {
        // Required empty public constructor
    }

    /**
     * @param modelBinding initial form values, or null for defaults.
     * @param editable whether the fields can be edited.
     * @return A new instance of fragment FormComProtocolMqttFragment.
     */
    public static FormComProtocolMqttFragment newInstance(@Nullable BindingAdapter modelBinding, boolean editable) {
        FormComProtocolMqttFragment fragment = new FormComProtocolMqttFragment();
        Bundle args = new Bundle();
        // A null model is allowed here; onCreate then reads null back and creates a default model.
        args.putParcelable(ARG_DATA_MODEL, modelBinding);
        args.putBoolean(ARG_EDITABLE_FIELDS, editable);
        fragment.setArguments(args);
        return fragment;
    }

    public static FormComProtocolMqttFragment newInstance(boolean editable) {
        return newInstance(null, editable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            modelBinding = getArguments().getParcelable(ARG_DATA_MODEL);
            // getBoolean yields false if the key is missing.
            editableFields = getArguments().getBoolean(ARG_EDITABLE_FIELDS);
        }
        if (modelBinding == null) {
            this.modelBinding = new BindingAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_form_com_protocol_mqtt, container, false);
        mBinding.setModel(this.modelBinding);
        // Both the model and the flag reach the binding before the root view is returned.
        mBinding.setEditableFields(editableFields);
        return mBinding.getRoot();
    }

    public void onButtonPressed(Uri uri) {
        // Events are dropped when the host does not implement the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after it is detached.
        mListener = null;
    }


    @Override
    public BindingAdapter getData() {
        // Only valid after onCreateView, since mBinding is assigned there.
        return mBinding.getModel();
    }


    /**
     * Optionally implemented by the host activity to receive
     * interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Observable parcelable wrapper whose setters write straight into infos and notify the
     * matching BR id, so two-way bound fields in the layout stay in step with the wrapped object.
     */
    public static class BindingAdapter extends BaseObservable implements Parcelable{


        /**
         * A final reference: the wrapped object is created once per model, and every edit changes
         * its fields in place.
         */
        private final MQTTRelayProtocolFactory.MqttRelayInfo infos;

        protected BindingAdapter(Parcel in) {
            // Reads the wrapped object with its own class loader, mirroring writeParcelable in
            // writeToParcel.
            infos = in.readParcelable(MQTTRelayProtocolFactory.MqttRelayInfo.class.getClassLoader());
        }

        public BindingAdapter(){
            infos = new MQTTRelayProtocolFactory.MqttRelayInfo();
        }

        public void setLogin(String login){
            this.infos.login = login;
            notifyPropertyChanged(BR.login);
        }

        public void setPassword(String password){
            this.infos.password = password;
            notifyPropertyChanged(BR.password);
        }

        public void setEndpoint(String endpoint) {
            this.infos.endpoint = endpoint;
            notifyPropertyChanged(BR.endpoint);
        }

        public void setNetKey(String netKey) {
            this.infos.netKey = netKey;
            notifyPropertyChanged(BR.netKey);
        }

        public void setClientId(String clientId) {
            this.infos.clientId = clientId;
            notifyPropertyChanged(BR.clientId);
        }

        @Bindable
        public String getEndpoint(){
            return this.infos.endpoint;
        }

        @Bindable
        public String getLogin(){
            return this.infos.login;
        }


        @Bindable
        public String getPassword(){
            return this.infos.password;
        }

        @Bindable
        public String getClientId() {
            return this.infos.clientId;
        }

        @Bindable
        public String getNetKey() {
            return this.infos.netKey;
        }

        public static final Creator<BindingAdapter> CREATOR = new Creator<BindingAdapter>() {
            @Override
            public BindingAdapter createFromParcel(Parcel in) {
                return new BindingAdapter(in);
            }

            @Override
            public BindingAdapter[] newArray(int size) {
                return new BindingAdapter[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(infos, i);
        }

        public MQTTRelayProtocolFactory.MqttRelayInfo toPojo() {
            // Returns the wrapped object itself, not a copy, so later form edits also change what
            // the caller holds.
            return this.infos;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void resetDefaultValues() {
            // Nothing
        }
    }
}
