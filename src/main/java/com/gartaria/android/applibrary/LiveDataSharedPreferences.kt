/*
 * Exposes one SharedPreferences key as LiveData by storing the value as a JSON string that Gson
 * parses into the given class. While observed, it listens for preference changes and posts the
 * freshly parsed value whenever its own key changes. onActive also posts the current value, so new
 * observers start with the stored state. Writes go through updateSharedPreference, and while the
 * object is active its listener then delivers the new value.
 */
package com.gartaria.android.applibrary

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.Date

class LiveDataSharedPreferences<T>(
        private val sharedPreferences: SharedPreferences,
        val key: String,
        val clazz: Class<T>
) : MutableLiveData<T>(),
        SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        val gson = Gson()

        @JvmStatic
        inline fun <reified T> create(sharedPreferences: SharedPreferences, keyName: String): LiveDataSharedPreferences<T> {
            return LiveDataSharedPreferences<T>(sharedPreferences, keyName, T::class.java)
        }
    }

    override fun onActive() {
        super.onActive()
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        postWithoutNotifyingChangeListeners(readCurrentValue())
    }

    override fun onInactive() {
        super.onInactive()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, eventKey: String) {
        if (eventKey != key) {
            return
        }
        postWithoutNotifyingChangeListeners(readCurrentValue())
    }

    /**
     * Detaches this listener while posting, then attaches it again.
     */
    private fun postWithoutNotifyingChangeListeners(newValue: T?) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        postValue(newValue)
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * A missing or empty string yields null. Unparsable JSON is logged, the key is removed, and
     * null is returned.
     */
    fun readCurrentValue(): T? {
        try {
            sharedPreferences.getString(key, "")?.let {
                if (it.isNotEmpty()) {
                    return gson.fromJson(it, clazz)
                }
            }
        } catch (e: Exception) {
            Log.w("LiveDataSharedPref", "Cannot read shared pref key $key", e)
            // remove shared pref
            sharedPreferences.edit().remove(key).apply()
        }
        return null
    }

    fun updateSharedPreference(value: T) {
        sharedPreferences.edit().putString(key, gson.toJson(value)).apply()
    }

    data class DataContainer<T>(
            val data: T,
            val added: Date,
            val expirationDate: Date? = null
    )
}
