/*
 * Attaches a change listener to an androidx preference and then fires it once with the value
 * already stored, so summaries show saved values before any edit. It also turns a value into
 * summary text. The fragment overload finds the preference by key and delegates to the preference
 * overload. List preferences show the readable entry that matches the value; all other preferences
 * show the value's string.
 */
package com.gartaria.android.applibrary.preference;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public class PreferenceCompatHelper {
    private final static String TAG = "PreferenceHelper";

    public static void setupChangeListenerAndInitValue(PreferenceFragmentCompat fragment, String key, Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
        Preference preference = fragment.findPreference(key);
        if (preference == null) {
            // An unknown key fails here, so the preference overload is never reached with a lookup
            // miss.
            throw new IllegalArgumentException("Invalid preference key: " + key);
        }
        PreferenceCompatHelper.setupChangeListenerAndInitValue(preference, onPreferenceChangeListener);
    }

    public static void setupChangeListenerAndInitValue(@NonNull Preference preference, @NonNull Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
        if (preference == null) {
            Log.w(TAG, "Preference object is null");
            return;
        }
        preference.setOnPreferenceChangeListener(onPreferenceChangeListener);
        // The value comes straight from the backing SharedPreferences map, so a key that was never
        // saved gives null; a listener that calls setSummaryFromPreference would then show an
        // empty summary.
        onPreferenceChangeListener.onPreferenceChange(preference, preference.getSharedPreferences().getAll().get(preference.getKey()));
    }

    public static void setSummaryFromPreference(Preference preference, Object value) {
        setSummaryFromPreference(preference, value, "");
    }

    public static void setSummaryFromPreference(Preference preference, Object value, String nullValst) {
        // A null value short-circuits to the caller's placeholder text, which is empty in the
        // two-argument overload.
        if (value == null) {
            preference.setSummary(nullValst);
            return;
        }

        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // The match is against entry values: stored "2" with values ["1","2"] gives index 1
            // and the summary entries[1]. An unmatched value gives -1 and clears the summary.
            int index = listPreference.findIndexOfValue(stringValue);
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else {
            // For other preferences, set the summary to the value's simple string representation.
            preference.setSummary(stringValue);
        }
    }
}
