/*
 * Form fragment for a Bluetooth LE protocol that edits a single url field through data binding.
 * The field lives in the nested BindingAdapter model, which arrives in the fragment arguments as a
 * Parcelable, is bound to the inflated layout and is returned from getData. onCreate must run
 * before onCreateView, because it takes the model from the arguments or creates one with an empty
 * url.
 */
package com.gartaria.android.applibrary.ui.protocol.form;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.databinding.FragmentFormComProtocolBleBinding;

public class FormComProtocolBLEFragment extends FormProtocolFragment<FormComProtocolBLEFragment.BindingAdapter> {
    // the fragment initialization parameters
    private static final String ARG_DATA_MODEL = "datamodel";

    private FragmentFormComProtocolBleBinding mBinding;
    private BindingAdapter model;

    public static FormComProtocolBLEFragment newInstance(BindingAdapter model) {
        FormComProtocolBLEFragment fragment = new FormComProtocolBLEFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    public FormComProtocolBLEFragment() {
    }

    public static FormComProtocolBLEFragment newInstance() {
        return new FormComProtocolBLEFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            model = getArguments().getParcelable(ARG_DATA_MODEL);
        }
        // Covers both the case with no arguments, as after newInstance(), and arguments that hold
        // no model.
        if(model == null){
            model = new BindingAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_form_com_protocol_ble, container, false);
        // The layout and getData share this one model instance, so edits made in the form are
        // visible through getData.
        mBinding.setModel(model);
        return mBinding.getRoot();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public BindingAdapter getData() {
        return model;
    }


    /**
     * Observable, parcelable model for the form; only url is carried across a parcel.
     */
    public static class BindingAdapter extends BaseObservable implements Parcelable {

        private String url = "";

        public BindingAdapter() {

        }

        protected BindingAdapter(Parcel in) {
            // Must read fields in the order writeToParcel writes them; here that is only url.
            url = in.readString();
        }

        @Bindable
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
            // Notifies just the url property, so views bound to it refresh.
            notifyPropertyChanged(BR.url);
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(url);
        }

        /**
         * Clears the field and notifies the binding.
         */
        public void resetDefaultValues() {
            url = "";
            // notifyChange refreshes every bound property at once rather than a single BR id.
            notifyChange();
        }
    }
}
