/*
 * Form fragment for a mock protocol whose model has no fields, so the form edits nothing and only
 * has a model to return. Like the other form fragments, it takes the model from the arguments in
 * onCreate and falls back to a new one. It binds the model in onCreateView and hands it out
 * through getData.
 */
package com.gartaria.android.applibrary.ui.protocol.form;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.databinding.FragmentFormComProtocolMockBinding;

public class FormComProtocolMockFragment extends FormProtocolFragment<FormComProtocolMockFragment.BindingAdapter> {
    // the fragment initialization parameters
    private static final String ARG_DATA_MODEL = "datamodel";

    private FragmentFormComProtocolMockBinding mBinding;

    /**
     * Set in onCreate from the arguments or as a new empty model, so it is never null once
     * onCreate has run.
     */
    private BindingAdapter modelBinding;


    public static FormComProtocolMockFragment newInstance(BindingAdapter modelBinding) {
        FormComProtocolMockFragment fragment = new FormComProtocolMockFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_MODEL, modelBinding);
        fragment.setArguments(args);
        return fragment;
    }

    public FormComProtocolMockFragment() {
        // Required empty public constructor
    }

    public static FormComProtocolMockFragment newInstance() {
        return new FormComProtocolMockFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            modelBinding = getArguments().getParcelable(ARG_DATA_MODEL);
        }
        if(modelBinding == null){
            this.modelBinding = new BindingAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_form_com_protocol_mock, container, false);
        mBinding.setModel(this.modelBinding);
        return mBinding.getRoot();
    }

    @Override
    public BindingAdapter getData() {
        // Reads the model from the binding, so it is only available after onCreateView has
        // assigned mBinding.
        return mBinding.getModel();
    }


    /**
     * Parcelable model without state: writeToParcel writes nothing and the parcel constructor
     * reads nothing, which keeps the two in step. A restored model holds no more data than a new
     * one.
     */
    public static class BindingAdapter extends BaseObservable implements  Parcelable{

        public BindingAdapter() {
        }

        protected BindingAdapter(Parcel in) {
        }

        /**
         * Creator required by Parcelable, so getParcelable can rebuild the model from the fragment
         * arguments.
         */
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
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
