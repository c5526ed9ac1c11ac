/*
 * Edits a socket endpoint, a host string and a port string, through data binding. A model passed
 * to newInstance travels in the argument bundle, and onCreate restores it or creates one with
 * default values. onCreateView inflates the layout and binds that model. getData then reads the
 * model back from the binding, so it only works after onCreateView has run.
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
import com.gartaria.android.applibrary.databinding.FragmentFormComProtocolSocketBinding;

public class FormComProtocolSocketFragment extends FormProtocolFragment<FormComProtocolSocketFragment.BindingAdapter> {

    private static final String ARG_DATA_MODEL = "datamodel";
    private FragmentFormComProtocolSocketBinding mBinding;
    private BindingAdapter modelBinding;

    /**
     * Stores the model under ARG_DATA_MODEL so that onCreate can read it back, including when the
     * fragment is recreated from its arguments.
     */
    public static FormComProtocolSocketFragment newInstance(BindingAdapter data) {
        FormComProtocolSocketFragment fragment = new FormComProtocolSocketFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_MODEL, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so onCreate falls back to a model with default values.
     */
    public static FormComProtocolSocketFragment newInstance() {
        return new FormComProtocolSocketFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            modelBinding = getArguments().getParcelable(ARG_DATA_MODEL);
        }
        // Covers both a missing argument bundle and a bundle without the model key.
        if (modelBinding == null) {
            modelBinding = new BindingAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_form_com_protocol_socket, container, false);
        mBinding.setModel(modelBinding);
        return mBinding.getRoot();
    }

    @Override
    public BindingAdapter getData() {
        // Returns the same object as modelBinding through the binding; mBinding stays null until
        // onCreateView, so a call before that throws a NullPointerException.
        return mBinding.getModel();
    }

    public static class BindingAdapter extends BaseObservable implements Parcelable {
        public static final Parcelable.Creator<BindingAdapter> CREATOR = new Parcelable.Creator<BindingAdapter>() {
            @Override
            public BindingAdapter createFromParcel(Parcel source) {
                return new BindingAdapter(source);
            }

            @Override
            public BindingAdapter[] newArray(int size) {
                return new BindingAdapter[size];
            }
        };

        private String url;
        private String port;

        /**
         * Reads url and then port, the same order in which writeToParcel writes them; both methods
         * must change together.
         */
        protected BindingAdapter(Parcel in) {
            this.setUrl(in.readString());
            this.setPort(in.readString());
        }

        public BindingAdapter() {
            this.resetDefaultValues();
        }

        /**
         * Assigns the fields, then notifies the bound views.
         */
        public void resetDefaultValues() {
            this.url = "192.168.0.1";
            this.port = "2000";
            // The fields are assigned directly, skipping the setters' per-property notifications,
            // so one notifyChange refreshes every bound property at once.
            notifyChange();
        }

        @Bindable
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
            // BR.url is generated from the @Bindable getUrl, so only views bound to url are
            // refreshed.
            notifyPropertyChanged(BR.url);
        }

        @Override
        public int describeContents() {
            // Zero tells the framework that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.port);
        }

        @Bindable
        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
            notifyPropertyChanged(BR.port);
        }
    }

}
