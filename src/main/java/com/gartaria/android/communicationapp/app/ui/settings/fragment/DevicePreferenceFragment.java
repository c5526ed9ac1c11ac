/*
 * Device settings screen. It loads the device preference XML, then binds the summaries of six
 * preferences to their stored values. The Up button returns to MainSettingsActivity.
 */
package com.gartaria.android.communicationapp.app.ui.settings.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.BaseApplication;
import com.gartaria.android.communicationapp.app.ui.settings.MainSettingsActivity;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DevicePreferenceFragment extends AbstractMainSettingsPreferenceFragment {

    private final static String TAG = "DevicePreferenceFragmen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A ClassCastException means a stored value's type no longer matches the preference
        // declared in the XML. In that case every stored preference is cleared and the XML is
        // loaded again; a second failure propagates to the caller.
        try {
            addPreferencesFromResource(R.xml.pref_device);
        }
        catch (ClassCastException exception) {
            Log.w(TAG,"Preference types have changed. Resetting preferences.");
            // Preference types have changed. Reset!
            BaseApplication.preference.clear();
            addPreferencesFromResource(R.xml.pref_device);

        }

        // Binding must come after loading, because each key is looked up among the preferences
        // just added; the base class logs and skips any key it cannot find.
        bindPreferenceSummaryToValue(R.string.key_preference_category_device_default_page);
        bindPreferenceSummaryToValue(R.string.key_preference_category_device_hide_nav_bar_monitoring);
        bindPreferenceSummaryToValue(R.string.key_preference_category_datalogging_enabled);
        bindPreferenceSummaryToValue(R.string.key_preference_category_relay_enabled);
        bindPreferenceSummaryToValue(R.string.key_pref_general_auto_change_protocol_when_nfc_tap);
        bindPreferenceSummaryToValue(R.string.key_preference_category_relay_type);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button.
            startActivity(new Intent(getActivity(), MainSettingsActivity.class));
            // Returning true marks the Up event as consumed, so the superclass does not handle it
            // as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
