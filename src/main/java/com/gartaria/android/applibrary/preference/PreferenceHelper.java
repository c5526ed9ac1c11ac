/*
 * Does the same listener wiring and summary formatting for framework android.preference
 * preferences, with extra cases by type. List preferences show the entry that matches the value.
 * Ringtone preferences show the ringtone's title, or a silent label when the value is empty.
 * Switch preferences keep their own summary. Any other preference shows the value's string.
 * setupChangeListenerAndInitValue fires the listener once with the stored value right after
 * attaching it.
 */
package com.gartaria.android.applibrary.preference;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.RingtonePreference;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.gartaria.android.applibrary.R;

public class PreferenceHelper {
    private final static String TAG = "PreferenceHelper";

    public static void setupChangeListenerAndInitValue(PreferenceFragment fragment, String key, Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
        Preference preference = fragment.findPreference(key);
        if(preference == null) {
            // Fails at once on a key the fragment does not hold, instead of passing null on.
            throw new IllegalArgumentException("Invalid preference key: " + key);
        }
        PreferenceHelper.setupChangeListenerAndInitValue(preference, onPreferenceChangeListener);
    }

    public static void setupChangeListenerAndInitValue(@NonNull Preference preference, @NonNull Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
        if(preference == null) {
            Log.w(TAG, "Preference object is null");
            return;
        }
        preference.setOnPreferenceChangeListener(onPreferenceChangeListener);
        // A key with nothing stored yields null here, and the two-argument summary overload turns
        // that into an empty summary.
        onPreferenceChangeListener.onPreferenceChange(preference, preference.getSharedPreferences().getAll().get(preference.getKey()));
    }

    public static void setSummaryFromPreference(Preference preference, Object value) {
        setSummaryFromPreference(preference, value, "");
    }

    public static void setSummaryFromPreference(Preference preference, Object value, String nullValst) {
        if(value == null) {
            preference.setSummary(nullValst);
            return;
        }

        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // findIndexOfValue searches the entry values; a value with no match gives -1, and the
            // summary is then cleared to null.
            int index = listPreference.findIndexOfValue(stringValue);
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);

        } else if (preference instanceof RingtonePreference) {
            // An empty URI string means no ringtone was chosen, so the resource label for silent
            // is used instead of a lookup.
            if (TextUtils.isEmpty(stringValue)) {
                preference.setSummary(R.string.pref_ringtone_silent);

            } else {
                // The stored string is parsed as a URI and resolved through RingtoneManager with
                // the preference's context.
                Ringtone ringtone = RingtoneManager.getRingtone(
                        preference.getContext(), Uri.parse(stringValue));

                // If the URI cannot be resolved to a ringtone, the summary is cleared rather than
                // showing the raw URI.
                if (ringtone == null) {
                    preference.setSummary(null);
                } else {
                    String name = ringtone.getTitle(preference.getContext());
                    preference.setSummary(name);
                }
            }

        } else if (preference instanceof SwitchPreference) {
            // Switch preferences keep their own summary.
        } else {
            // For other preferences, set the summary to the value's simple string representation.
            preference.setSummary(stringValue);
        }
    }
}
