/*
 * Provides a per-install identifier: a random UUID created once, saved under "unique_id" in the
 * default SharedPreferences and cached in a static field.
 */
package com.fenvelio.ime.intelligent.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.util.UUID;

public class DeviceUtil {
    private static String sUUID;
    private static final Object lock = new Object();

    public static String getUniqueID(Context context) {
        // The lock makes concurrent first calls share one UUID, so they do not each generate and
        // save their own.
        synchronized (lock) {
            if (!TextUtils.isEmpty(sUUID)) return sUUID;

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            sUUID = preferences.getString("unique_id","");
            if (TextUtils.isEmpty(sUUID)) {
                String uuid = UUID.randomUUID().toString();
                // commit writes synchronously, so the ID is saved before it is returned. An empty
                // stored value is treated as missing.
                preferences.edit().putString("unique_id",uuid).commit();
                sUUID = uuid;
            }
            return sUUID;
        }
    }
}
