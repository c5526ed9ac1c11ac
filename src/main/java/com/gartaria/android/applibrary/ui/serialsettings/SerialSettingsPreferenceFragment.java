/*
 * Preference screen for serial port settings, kept in a SharedPreferences file whose name comes
 * from the PREF_KEY argument, so each name holds its own set of values. newInstance sets that
 * argument. onCreate switches the manager to that file, reloads the XML and calls refreshBindings,
 * which attaches one shared listener to each listed key and sets its first value.
 * setPreferenceValue writes a configuration model into the file and refreshes the same way. The
 * listener updates a preference's summary and accepts every change.
 */
package com.gartaria.android.applibrary.ui.serialsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.preference.PreferenceCompatHelper;
import com.gartaria.android.device.device.impl.model.TargetSerialModbusProtocolConfiguration;

public class SerialSettingsPreferenceFragment extends PreferenceFragmentCompat {

    private static final String TAG = "SerialSettingsPrefFrgmt";

    /**
     * One listener instance serves every preference bound by refreshBindings.
     */
    private Preference.OnPreferenceChangeListener onPreferenceChangeListener = new OnPreferenceChangeListener();
    /**
     * Static, so it is shared by all instances and set on each onCreate from a string resource;
     * the listener shows it as the fallback summary.
     */
    private static String defaultPreferenceSummary = "";

    public SerialSettingsPreferenceFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The fragment cannot choose a preference file without arguments, so it must be created
        // through newInstance.
        if (args == null) {
            throw new IllegalArgumentException("Missing arguments");
        }
        // The empty default means a missing key and an empty value both fail the check below.
        String prefKey = args.getString(Args.PREF_KEY, "");
        if (prefKey.isEmpty()) {
            throw new IllegalArgumentException("Missing bundle argument: " + Args.PREF_KEY);
        }

        // Every preference on this screen reads and writes the file with this name: they are made
        // again, as super.onCreate made them from the default file.
        getPreferenceManager().setSharedPreferencesName(prefKey);
        setPreferencesFromResource(R.xml.pref_configure_serial_settings, null);

        // Assigned before refreshBindings, so the listener already has the fallback text if it is
        // called during binding.
        defaultPreferenceSummary = getString(R.string.pick_a_value);
        this.refreshBindings();
    }

    @Nullable
    public SharedPreferences getSharedPreferences() {
        PreferenceManager pm = getPreferenceManager();
        // The manager can be absent before the fragment has created its preferences, so callers
        // must handle null.
        if (pm == null) {
            return null;
        }
        return pm.getSharedPreferences();
    }

    /**
     * Writes the model into the current file through the adapter, then refreshes so that the shown
     * values and summaries match what was written; without a preference file it logs and changes
     * nothing.
     */
    public void setPreferenceValue(TargetSerialModbusProtocolConfiguration model) {
        SharedPreferences pref = getSharedPreferences();
        if (pref == null) {
            Log.e(TAG, "Cannot set preferences, shared pref are null");
            return;
        }
        SerialSettingsPreferenceAdapter.toPreference(pref, model);
        refreshBindings();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Called from super.onCreate while the manager still points at the default file; onCreate
        // then loads the same resource again against the named file.
        setPreferencesFromResource(R.xml.pref_configure_serial_settings, rootKey);
    }

    /**
     * Must run on the UI thread because it changes preference views; each call binds the listener
     * again and sets each listed key's value from the current file.
     */
    @UiThread
    public void refreshBindings() {
        PreferenceCompatHelper.setupChangeListenerAndInitValue(this, PrefKey.BAUD_RATE, onPreferenceChangeListener);
        PreferenceCompatHelper.setupChangeListenerAndInitValue(this, PrefKey.DATA_BIT, onPreferenceChangeListener);
        PreferenceCompatHelper.setupChangeListenerAndInitValue(this, PrefKey.STOP_BIT, onPreferenceChangeListener);
        PreferenceCompatHelper.setupChangeListenerAndInitValue(this, PrefKey.BIT_PARITY, onPreferenceChangeListener);
        PreferenceCompatHelper.setupChangeListenerAndInitValue(this, PrefKey.PHYSICAL_PORT, onPreferenceChangeListener);
        PreferenceCompatHelper.setupChangeListenerAndInitValue(this, PrefKey.HANDSHAKE, onPreferenceChangeListener);
        PreferenceCompatHelper.setupChangeListenerAndInitValue(this, PrefKey.HANDSHAKE_DELIMITER, onPreferenceChangeListener);
        PreferenceCompatHelper.setupChangeListenerAndInitValue(this, PrefKey.TIMEOUT, onPreferenceChangeListener);
        PreferenceCompatHelper.setupChangeListenerAndInitValue(this, PrefKey.OFFSET_FIRST_REGISTER, onPreferenceChangeListener);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    public static SerialSettingsPreferenceFragment newInstance(String prefKey) {
        // Puts the file name under Args.PREF_KEY, which onCreate requires and rejects when it is
        // empty.
        SerialSettingsPreferenceFragment f = new SerialSettingsPreferenceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Args.PREF_KEY, prefKey);
        f.setArguments(bundle);
        return f;
    }

    private class OnPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
        public OnPreferenceChangeListener() {
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            PreferenceManager pm = preference.getPreferenceManager();
            // Logs the key, the file name and the proposed value for each change.
            Log.d(TAG, "On preference change: " + preference.getKey() + " for manager " + pm.getSharedPreferencesName() + " => " + newValue);
            PreferenceCompatHelper.setSummaryFromPreference(preference, newValue, defaultPreferenceSummary);
            // Returning true lets the preference store the new value; false would reject it.
            return true;
        }
    }

    public interface Args {
        String PREF_KEY = "PrefKey";
    }

    /**
     * Keys of the preferences on this screen, looked up by refreshBindings.
     */
    public interface PrefKey {
        String PHYSICAL_PORT = "pref_key_serial_physical_port";
        String BAUD_RATE = "pref_key_serial_baud_rate";
        String BIT_PARITY = "pref_key_serial_bit_parity";
        String DATA_BIT = "pref_key_serial_data_bit";
        String STOP_BIT = "pref_key_serial_stop_bit";
        String SLV = "pref_key_serial_slv";
        String HANDSHAKE = "pref_key_serial_handshake";
        String HANDSHAKE_DELIMITER = "pref_key_serial_handshake_delimiter";
        String OFFSET_FIRST_REGISTER = "pref_key_serial_offset_first_register";
        String TIMEOUT = "pref_key_serial_timeout";
    }
}
