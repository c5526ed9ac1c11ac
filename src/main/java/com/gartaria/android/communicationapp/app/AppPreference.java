/*
 * Wraps a SharedPreferences instance so callers address entries by string resource id; each method
 * turns the id into its key text through the Context before reading or writing. String writes and
 * clear use asynchronous apply, boolean writes use blocking commit and report success, and longs
 * are read back from a stored string.
 */
package com.gartaria.android.communicationapp.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.StringRes;

/**
 * Some helpers to safely read/write app preferences
 */

public class AppPreference {
  public static final String TAG = "AppPreference";
  private final Context context;
  private final SharedPreferences preferences;

  public AppPreference(final Context context, final SharedPreferences preferences) {
    this.context = context;
    this.preferences = preferences;
  }

  public String getString(final @StringRes int keyRes, final String defaultValue) {
    String key = context.getString(keyRes);
    return preferences.getString(key, defaultValue);
  }

  public void putString(final @StringRes int keyRes, final String value) {
    String key = context.getString(keyRes);
    preferences.edit().putString(key, value).apply();
  }

  public boolean getBoolean(final @StringRes int keyRes, final boolean defaultValue) {
    String key = context.getString(keyRes);
    return preferences.getBoolean(key, defaultValue);
  }

  /**
   * commit writes synchronously and returns false if the write failed, unlike putString, which
   * returns nothing.
   */
  public boolean putBoolean(final @StringRes int keyRes, final boolean value) {
    String key = context.getString(keyRes);
    return preferences.edit().putBoolean(key, value).commit();
  }

  /**
   * Takes the literal key, for callers whose key is not a string resource.
   */
  public boolean putBoolean(final String key, final boolean value) {
    return preferences.edit().putBoolean(key, value).commit();
  }

  public void clear() {
    preferences.edit().clear().apply();
  }

  /**
   * The value is kept as a string, so it is parsed here. A stored "5000" yields 5000. Text such as
   * "abc", or a non-string entry under the key, makes the read fail, logs a warning and returns
   * defaultValue.
   */
  public long getLong(final @StringRes int keyRes, final long defaultValue) {
    String key = context.getString(keyRes);
    try {
      return Long.valueOf(preferences.getString(key, String.valueOf(defaultValue)));
    } catch (Throwable e) {
      Log.w(TAG, "Cannot read shared preference key " + keyRes + " (" + key + ") as a long value. String value: '" +
          preferences.getString(key, "") + "'");
      return defaultValue;
    }
  }
}
