/*
 * A relay page with two tabs, MQTT and socket, above a ViewPager; selecting a tab moves the pager
 * to the page at the same index. A RelayServiceController is created in onCreate with the
 * fragment's context. Besides the base class's provider check, onAttach keeps the host as an
 * OnFragmentInteractionListener when it implements that interface, and onDetach drops it.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gartaria.android.applibrary.services.relay.RelayServiceController;
import com.gartaria.android.communicationapp.R;

public class RelayFragment extends AbstractDeviceFragment {

    private OnFragmentInteractionListener mListener;
    protected RelayServiceController mController;

    public RelayFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // onCreate runs after onAttach, so getContext() returns the attached host here.
        mController = new RelayServiceController(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Plain inflation without data binding, so the base class's binding and uiFeedback are not
        // set.
        return inflater.inflate(R.layout.fragment_device_relay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = view.findViewById(R.id.tab_device_relay);
        // Tabs are added in order MQTT then socket, so their positions 0 and 1 must match the
        // pager's page order.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_relay_mqtt));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_relay_socket));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = view.findViewById(R.id.device_relay_pager);
        // The link runs one way only: a tab selection moves the pager, but swiping the pager does
        // not select a tab here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Implementing the interface is optional; if the host does not, mListener stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    public static RelayFragment newInstance(String tag) {
        // The cast holds because newInstance returns the fragment it was given, with the tag
        // bundle set as its arguments.
        return (RelayFragment) AbstractDeviceFragment.newInstance(new RelayFragment(), tag);
    }

    @Override
    public int getPageTitle() {
        return R.string.page_title_relay;
    }
}
