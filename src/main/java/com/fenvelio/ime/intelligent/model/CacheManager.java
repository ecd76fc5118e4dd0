/*
 * Wraps SharedPreferences as a process-wide singleton: every call resolves the group name to a
 * private preferences file through the application context and reads or writes one key there.
 * Writes use apply(), so the new value is visible to reads at once while the disk write finishes
 * in the background.
 */
package com.fenvelio.ime.intelligent.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvelio.ime.base.GlobalApp;

/**
 * Persistent key/value store: one SharedPreferences file per group (CacheId), keys from CacheKey.
 * Values survive new instances and process restarts.
 */
public class CacheManager {
    /**
     * The group read by the one-argument getString(key).
     */
    private static final String DEFAULT_GROUP = "DEFAULT";
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than cached; the framework returns the same instance for the
     * same name, so every caller sees the same state for a group.
     */
    private SharedPreferences prefs(String group) {
        return GlobalApp.getInstance().getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    public String getString(String group, String key, String def) {
        return prefs(group).getString(key, def);
    }

    /**
     * Reads key from DEFAULT_GROUP; null when absent.
     */
    public String getString(String key) {
        return getString(DEFAULT_GROUP, key, null);
    }

    public void putString(String group, String key, String value) {
        prefs(group).edit().putString(key, value).apply();
    }

    public void remove(String group, String key) {
        prefs(group).edit().remove(key).apply();
    }

    public boolean getBoolean(String group, String key, boolean def) {
        return prefs(group).getBoolean(key, def);
    }

    public void putBoolean(String group, String key, boolean value) {
        prefs(group).edit().putBoolean(key, value).apply();
    }
}
