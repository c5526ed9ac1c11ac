/*
 * Settings screen with read-only app information. It loads the about preference XML, then fills in
 * the summaries of the version and developer entries. The version text combines the package
 * versionName with a date stamp taken from the package's last update time. The Up button opens
 * MainSettingsActivity.
 */
package com.gartaria.android.communicationapp.app.ui.settings.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.util.Log;
import android.view.MenuItem;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.app.ui.settings.MainSettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AboutPreferenceFragment extends AbstractMainSettingsPreferenceFragment {

    final private static String TAG = "AboutPreferenceFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_about);

        Preference version = findPreferenceByResourceId(R.string.key_preference_category_about_app_version);
        // The lookup returns null when the XML has no such key, so each summary is set only if its
        // preference exists.
        if(version != null) {
            version.setSummary(getAppVersion());
        }
        Preference developer = findPreferenceByResourceId(R.string.key_preference_category_about_developer);
        if (developer != null) {
            developer.setSummary("GartaRia");
        }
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

    public String getAppVersion() {
        Activity activity = getActivity();
        String version = "";
        try {
            // Flags 0 asks for basic PackageInfo, which already carries versionName and
            // lastUpdateTime.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            Date lastUpdate = new Date(pInfo.lastUpdateTime);
            // yy gives the two-digit year and DDDD the day of the year zero-padded to four digits;
            // day 45 formats as 0045, so versionName 1.2 becomes 1.2.release.<yy>.0045.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yy.DDDD", Locale.FRANCE);
            String date = sdf.format(lastUpdate);
            version = pInfo.versionName + ".release."+date;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,"Exception during getAppVersion "+e.getMessage());
            // If the package cannot be found, the summary shows this fixed text instead of a
            // version.
            version = "Cannot read version";
        }
        return version;
    }
}
