/*
 * Reads app settings from AppPreference using string-resource keys. The four general NFC and scan
 * flags are plain getters that default to true. Device settings are exposed as small key wrappers
 * with get and set. BaseApplication builds one instance and passes three of the flags into the NFC
 * device factory.
 */
package com.gartaria.android.communicationapp.app

import com.gartaria.android.communicationapp.R

class UserSettings (private val preference: AppPreference) {
    //===============================================================================
    // General
    //===============================================================================
    fun autoChangeProtocolOnConnect(): Boolean {
        // The default is true, so each general option is on until the user turns it off.
        return preference.getBoolean(R.string.key_pref_general_auto_change_protocol_when_nfc_tap, true)
    }

    fun autoStartScan(): Boolean {
        return preference.getBoolean(R.string.key_pref_general_auto_start_scan, true)
    }

    fun performNfcPairing(): Boolean {
        return preference.getBoolean(R.string.key_pref_general_enable_nfc_pairing, true)
    }

    fun enableEncryptionWithNfc(): Boolean {
        return preference.getBoolean(R.string.key_pref_general_enable_encryption_with_nfc, true)
    }

    //===============================================================================
    // Device
    //===============================================================================
    val defaultDevicePage: StringPrefKey = StringPrefKey(preference, R.string.key_preference_category_device_default_page)
    /**
     * Both wrappers are created at construction and share this class's AppPreference.
     */
    val webViewCache: BooleanPrefKey = BooleanPrefKey(preference, R.string.key_preference_category_device_enable_cache)

    /**
     * The key is the Int resource id, which AppPreference takes directly.
     */
    class StringPrefKey(private val preference: AppPreference, val key: Int) {

        fun setValue(value: String) {
            preference.putString(key, value)
        }

        fun getValue(defaultValue: String = ""): String {
            return preference.getString(key, defaultValue)
        }
    }

    class BooleanPrefKey(private val preference: AppPreference, val key: Int) {

        fun setValue(value: Boolean) {
            preference.putBoolean(key, value)
        }

        /**
         * Unlike the general flags, this returns false when unset unless a default is passed, so
         * webViewCache starts off.
         */
        fun getValue(defaultValue: Boolean = false): Boolean {
            return preference.getBoolean(key, defaultValue)
        }
    }

}
