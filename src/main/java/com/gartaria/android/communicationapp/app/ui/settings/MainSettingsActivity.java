package com.gartaria.android.communicationapp.app.ui.settings;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.ui.settings.fragment.AboutPreferenceFragment;
import com.gartaria.android.communicationapp.app.ui.settings.fragment.AbstractMainSettingsPreferenceFragment;
import com.gartaria.android.communicationapp.app.ui.settings.fragment.DevicePreferenceFragment;

import java.util.List;

/**
 * The app's settings: the list of pages (General, Device, About), each shown by its
 * PreferenceFragment.
 */
public class MainSettingsActivity extends PreferenceActivity {

  /**
   * Shows a preference's new value as its summary: a list shows the entry of its value, a switch
   * shows its own state and keeps its summary.
   */
  private static final Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = (preference, value) -> {
    if (value instanceof Boolean) {
      return true;
    }
    String stringValue = value == null ? "" : value.toString();
    if (preference instanceof ListPreference) {
      ListPreference listPreference = (ListPreference) preference;
      int index = listPreference.findIndexOfValue(stringValue);
      preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
    } else {
      preference.setSummary(stringValue);
    }
    return true;
  };

  /**
   * Keeps the preference's summary on its value, starting with the stored one.
   */
  public static void bindPreferenceSummaryToValue(Preference preference) {
    preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
    Object value = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getAll().get(preference.getKey());
    sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, value);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Up goes back: from a page to the list of pages, from the list to home
    getActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public void onBuildHeaders(List<Header> target) {
    loadHeadersFromResource(R.xml.pref_headers, target);
  }

  @Override
  protected boolean isValidFragment(String fragmentName) {
    return GeneralPreferenceFragment.class.getName().equals(fragmentName)
        || DevicePreferenceFragment.class.getName().equals(fragmentName)
        || AboutPreferenceFragment.class.getName().equals(fragmentName);
  }

  /**
   * The general settings, the ones seeded from pref_general when the app starts.
   */
  public static class GeneralPreferenceFragment extends AbstractMainSettingsPreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.pref_general);
      bindPreferenceSummaryToValue(R.string.key_pref_general_keep_alive_period);
    }
  }
}
