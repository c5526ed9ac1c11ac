/*
 * Stores one value of type T as JSON under a fixed key in the given SharedPreferences and caches
 * it in memory. save writes or removes the entry and fills the cache, while loadIfNeeded reads
 * storage only until a save or load has run.
 */
package com.gartaria.android.tapcloudplatform.util

import android.content.SharedPreferences
import android.util.Log

import com.google.gson.Gson

open class SharedPreferenceRepository<T>(
    val preferences: SharedPreferences,
    private val clazz: Class<T>
) {

    private var _isLoaded: Boolean = false
    private var _value: T? = null
    private var gson = Gson()

    fun save(data: T?) {
        if (data == null) {
            delete()
        } else {
            preferences
                .edit()
                .putString(VALUE_KEY, gson.toJson(data))
                .apply()
        }
        // Marking the value as loaded lets loadIfNeeded return it without reading storage.
        this._value = data
        this._isLoaded = true
    }

    // A stored value that cannot be parsed is removed from the preferences.
    fun load(): T? {
        try {
            // A missing key reads as an empty string, which gives null.
            val jsonString = preferences.getString(VALUE_KEY, "") ?: ""
            if (jsonString.isNotEmpty()) {
                this._value = gson.fromJson(jsonString, clazz)
            } else {
                this._value = null
            }
        } catch (error: Exception) {
            Log.w("SharedPreferenceRepo", "Cannot read shared preference", error)
            delete()
        }
        this._isLoaded = true
        return this._value
    }

    fun loadIfNeeded(): T? {
        if (!_isLoaded) load()
        return _value
    }

    fun delete() {
        preferences
            .edit()
            .remove(VALUE_KEY)
            .apply()
    }

    companion object {
        /**
         * Every instance uses this one key.
         */
        const val VALUE_KEY = "value"
    }
}
