/*
 * Base for the main settings fragments. It enables options-menu callbacks and finds preferences by
 * a string resource that holds their key. bindPreferenceSummaryToValue looks up a preference this
 * way and passes it to MainSettingsActivity's static binder, logging and skipping any key that is
 * not present.
 */
package com.gartaria.android.communicationapp.app.ui.settings.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import androidx.annotation.Nullable;

import com.gartaria.android.communicationapp.app.ui.settings.MainSettingsActivity;

public abstract class AbstractMainSettingsPreferenceFragment extends PreferenceFragment {

    private final static String TAG = "MainSettingsPreference";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options menu callbacks are off by default; subclasses that handle Up depend on this.
        setHasOptionsMenu(true);
    }

    protected void bindPreferenceSummaryToValue(int resourceId) {
        Preference preference = findPreferenceByResourceId(resourceId);
        if(preference == null) {
            Log.e(TAG,"Preference with resource id "+resourceId  + " is NULL");
            return;
        }
        MainSettingsActivity.bindPreferenceSummaryToValue(preference);
    }

    protected Preference findPreferenceByResourceId(int resourceId) {
        // Needs an attached activity, because the key string is read through getActivity().
        return findPreference(getActivity().getString(resourceId));
    }
}
