/*
 * Opens each settings page the way a user would, from home's drawer item through the header list
 * of MainSettingsActivity, and checks the shown values against the stored ones. page launches
 * home, fires the settings item and opens the intent that home starts. It then clicks the header
 * whose title matches and returns the fragment that is then shown. click taps a preference's own
 * row in that fragment's list, so the preference's normal click handling runs. Values are read
 * back through BaseApplication's preference and userSettings, and every test closes its screens
 * afterwards.
 */
package com.gartaria.android.communicationapp.app.ui.settings

import android.app.ActionBar
import android.app.AlertDialog
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.preference.SwitchPreference
import android.widget.ListView
import com.gartaria.android.communicationapp.AppLauncher
import com.gartaria.android.communicationapp.AppLauncher.idle
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings pages, opened from home's drawer. */
@RunWith(RobolectricTestRunner::class)
class MainSettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun close() = AppLauncher.closeAll()

    /** Home, its drawer's settings item, then the page of that title in the list. */
    private fun page(title: Int): PreferenceFragment {
        val home = AppLauncher.launch().activity
        home.findViewById<NavigationView>(R.id.nav_view_main).menu.performIdentifierAction(R.id.nav_app_settings, 0)
        val settings = AppLauncher.open(shadowOf(home).nextStartedActivity)!!.get() as MainSettingsActivity
        val pages = settings.listView
        // single throws unless exactly one header has this title resource.
        val position = (0 until pages.count).single { (pages.getItemAtPosition(it) as PreferenceActivity.Header).titleRes == title }
        // The header list needs a row view to click, so its adapter builds one; idle lets the
        // chosen page be shown.
        pages.performItemClick(pages.adapter.getView(position, null, pages), position, 0)
        idle()
        // After the click, the page must be the manager's only fragment.
        return settings.fragmentManager.fragments.single() as PreferenceFragment
    }

    /**
     * Keys are string resources, so the id is turned into the key string first.
     */
    private fun PreferenceFragment.preference(key: Int): Preference = findPreference(getString(key))

    /** A tap on the preference's row. */
    private fun PreferenceFragment.click(key: Int): Preference {
        val preference = preference(key)
        val rows = view!!.findViewById<ListView>(android.R.id.list)
        // Rows are matched to the preference object by identity, and exactly one row must match.
        val position = (0 until rows.count).single { rows.getItemAtPosition(it) === preference }
        rows.performItemClick(rows.adapter.getView(position, null, rows), position, 0)
        idle()
        return preference
    }

    @Test
    fun theDevicePageShowsItsValuesAndKeepsAChoice() {
        val page = page(R.string.pref_header_device)
        // Summaries show the stored or default values.
        assertEquals("Monitoring", page.preference(R.string.key_preference_category_device_default_page).summary)
        assertTrue((page.preference(R.string.key_preference_category_device_hide_nav_bar_monitoring) as SwitchPreference).isChecked)

        // The relay kind picked in its list is shown and kept
        val relayType = page.click(R.string.key_preference_category_relay_type) as ListPreference
        assertEquals("SOCKET", relayType.summary)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.apply { performItemClick(getChildAt(1), 1, 1) }
        idle()
        assertEquals("MQTT", relayType.summary)
        assertEquals("MQTT", BaseApplication.preference.getString(R.string.key_preference_category_relay_type, ""))
    }

    @Test
    fun theDevicePageStartsAgainFromItsDefaultsWhenAStoredTypeNoLongerFits() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.key_preference_category_relay_enabled), "yes").commit()
        val page = page(R.string.pref_header_device)
        assertFalse((page.preference(R.string.key_preference_category_relay_enabled) as SwitchPreference).isChecked)
        // With true given as the default, a stored false shows that the string no longer stands
        // under this key.
        assertFalse(BaseApplication.preference.getBoolean(R.string.key_preference_category_relay_enabled, true))
    }

    @Test
    fun theGeneralAndAboutPagesShowTheirValuesAndKeepAChange() {
        // page is reassigned, and each call launches home again.
        var page = page(R.string.pref_header_general)
        assertEquals("1000", page.preference(R.string.key_pref_general_keep_alive_period).summary)
        assertTrue(BaseApplication.userSettings.autoStartScan())
        // Clicking the switch row turns auto start off in userSettings.
        page.click(R.string.key_pref_general_auto_start_scan)
        assertFalse(BaseApplication.userSettings.autoStartScan())

        page = page(R.string.pref_header_about)
        // The version summary must read 1.0.release, then two digits, then four.
        assertTrue(page.preference(R.string.key_preference_category_about_app_version).summary.matches(Regex("""1\.0\.release\.\d\d\.\d{4}""")))
        assertEquals("GartaRia", page.preference(R.string.key_preference_category_about_developer).summary)
    }

    @Test
    fun upGoesFromAPageToTheListThenHome() {
        val settings = page(R.string.pref_header_about).activity as MainSettingsActivity
        // An open page shows Up in its action bar.
        assertTrue(settings.actionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        // The first Up goes from the page back to the header list without finishing; the second Up
        // finishes the activity.
        assertFalse(settings.hasHeaders())
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertTrue(settings.hasHeaders())
        assertFalse(settings.isFinishing)
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertTrue(settings.isFinishing)
    }
}
