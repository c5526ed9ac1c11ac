/*
 * Logs each preference change, copies the new value into that preference's summary through
 * PreferenceHelper, and returns true so the framework goes on to store the value.
 */
package com.gartaria.android.applibrary.preference;

import android.preference.Preference;
import android.util.Log;

public class AutoOnPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final static String TAG = "AutoOnPrefChangeLstnr";

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        Log.d(TAG, "Preference change " + preference + " => " + value);
        PreferenceHelper.setSummaryFromPreference(preference, value);
        return true;
    }
}
