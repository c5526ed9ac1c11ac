/*
 * A waiting page: it inflates the loader layout and fills its RecyclerView with a FlexibleAdapter
 * over an empty list, in a vertical, reversed layout. Its page title is the loading string
 * resource. Nothing in this class adds items to the adapter.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartaria.android.communicationapp.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.LinkedList;

public class DeviceLoaderFragment extends AbstractDeviceFragment {

  private static final String TAG = "LoaderFragment";
  private FlexibleAdapter mAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A local binding is used instead of the inherited inflate, so the base class's binding and
    // uiFeedback stay null for this fragment.
    ViewDataBinding binding = DataBindingUtil
        .inflate(inflater, R.layout.fragment_device_loader, container, false);
    View rootView = binding.getRoot();
    RecyclerView commandRecyclerView = rootView.findViewById(R.id.rv_device_loader);
    mAdapter = new FlexibleAdapter<>(new LinkedList<>());
    commandRecyclerView.setAdapter(mAdapter);
    commandRecyclerView
        .setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public int getPageTitle() {
    return R.string.loading_please_wait;
  }
}
