/*
 * Singleton wrapper over the private SharedPreferences file named by PREF_NAME, reached through
 * BaseApplication's context. Callers get the one instance from getInstance. They read with the
 * typed getters or with get, which returns whatever object is stored, and write with put or the
 * typed setters. Every write goes through apply, so in-memory values change at once while the disk
 * write runs in the background.
 */
package com.android.project.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.project.application.BaseApplication;

/**
 * SharedPreferences 读写
 */
public class PreferenceHelper {

    private static final String PREF_NAME = "config";

    private static PreferenceHelper instance;

    private PreferenceHelper() {
    }

    /**
     * Looked up on each use from the running application, which keeps the instance it opened.
     */
    private SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    /**
     * @return 保存的值，不存在时为 null
     */
    public Object get(String key) {
        // Reads through getAll, so the result keeps its stored type: an Integer saved by put comes
        // back as an Integer.
        return preferences().getAll().get(key);
    }

    public Object get(String key, Object defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any type not matched above, such as Double, is saved as its toString text, so get
            // later returns a String.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * @return 保存的字符串，不存在时为 null
     */
    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * The typed getters throw ClassCastException if the key holds another type, e.g. a value saved
     * as Integer read with getLong.
     */
    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
