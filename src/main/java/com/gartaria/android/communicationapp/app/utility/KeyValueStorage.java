/*
 * Wraps one named SharedPreferences file in a static singleton that stores objects as Gson JSON
 * strings. init must run before any other member is used, since they all go through instance. The
 * set, clear and putString methods commit synchronously. in() instead returns one cached editor
 * that callers must commit themselves.
 */
package com.gartaria.android.communicationapp.app.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class KeyValueStorage {

    public static KeyValueStorage instance;
    private SharedPreferences pref;
    private Gson gson;

    public static void init(Context context, Gson gson) {
        instance = new KeyValueStorage(context.getSharedPreferences("com.gartaria.android.communicationapp.shared_pref", 0), gson);
    }

    private KeyValueStorage(SharedPreferences pref, Gson gson) {
        this.pref = pref;
        this.gson = gson;
    }

    public <T> void set(String key, T object) {
        String json = gson.toJson(object);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, json);
        editor.commit();
    }

    public <T> T get(String key, Class<T> tClass) {
        // Decoding uses a new default Gson, not the injected one, so adapters registered on the
        // injected instance apply only to writes.
        Gson gson = new Gson();
        String stringObject = pref.getString(key, null);
        // A missing key yields null rather than a default object.
        if (stringObject == null) {
            return null;
        } else {
            return gson.fromJson(stringObject, tClass);
        }
    }

    public void clear(String key) {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.commit();
    }

    public boolean exists(String key) {
        return pref.contains(key);
    }

    /**
     * Shared by all callers of in(). It is created from the instance current at the first call and
     * reused after that, even if init runs again.
     */
    private static SharedPreferences.Editor editor;

    public static SharedPreferences.Editor in() {
        if (editor == null) {
            editor = instance.pref.edit();
        }
        return editor;
    }

    public static SharedPreferences out() {
        return instance.pref;
    }

    public static void clear(String ... keys) {
        SharedPreferences.Editor editor = instance.pref.edit();
        for(String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = instance.pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static long getSafeLong(String key, long defaultValue)  {
        long result;
        try {
            result = instance.pref.getLong(key, defaultValue);
        }
        catch (Exception e) {
            // getLong throws when the stored value is not a long; the bad entry is removed so
            // later reads return the default.
            instance.clear(key);
            result =  defaultValue;
        }
        return result;
    }

}
