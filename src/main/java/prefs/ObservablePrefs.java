/*
 * Turns resource ids into typed preference handles. The key string and the default value are
 * resolved from resources when the handle is made. The handle then reads and writes the default
 * SharedPreferences through a small boolean or int adapter. Each call creates a new handle, so
 * callers may keep one or ask again on every use.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.BoolRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.preference.PreferenceManager;

/**
 * The app's settings (GlobalApp.getPrefs): the default SharedPreferences of the application. Keys
 * and defaults are resources, so the stored names are the key strings.
 */
public final class ObservablePrefs {
    private final Context context;
    private final SharedPreferences preferences;

    public ObservablePrefs(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public ObservablePreference<Boolean> getBoolean(@StringRes int keyRes, @BoolRes int defaultRes) {
        // The default is read from the bool resource once, here, and fixed for this handle.
        return new ObservablePreference<>(preferences, context.getString(keyRes),
                context.getResources().getBoolean(defaultRes),
                new ObservablePreference.Adapter<Boolean>() {
                    @Override
                    public Boolean read(SharedPreferences preferences, String key, Boolean defaultValue) {
                        // Throws ClassCastException when the key already holds a value of another
                        // type.
                        return preferences.getBoolean(key, defaultValue);
                    }

                    @Override
                    public void write(SharedPreferences.Editor editor, String key, Boolean value) {
                        editor.putBoolean(key, value);
                    }
                });
    }

    public ObservablePreference<Integer> intPref(@StringRes int keyRes, @IntegerRes int defaultRes) {
        return new ObservablePreference<>(preferences, context.getString(keyRes),
                context.getResources().getInteger(defaultRes),
                new ObservablePreference.Adapter<Integer>() {
                    @Override
                    public Integer read(SharedPreferences preferences, String key, Integer defaultValue) {
                        // getInt takes an int, so the Integer default is unboxed.
                        return preferences.getInt(key, defaultValue);
                    }

                    @Override
                    public void write(SharedPreferences.Editor editor, String key, Integer value) {
                        editor.putInt(key, value);
                    }
                });
    }
}
