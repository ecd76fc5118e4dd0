/*
 * Binds a key, its default and a typed adapter to one SharedPreferences, so reads and writes go
 * through the adapter's getter and putter. Nothing is cached: each get() returns the current
 * stored value.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * One stored preference, made by ObservablePrefs: get() reads the current value from the
 * SharedPreferences file (the default while nothing is stored), set() writes a new one.
 */
public final class ObservablePreference<T> {

    interface Adapter<T> {
        T read(SharedPreferences preferences, String key, T defaultValue);

        void write(SharedPreferences.Editor editor, String key, T value);
    }

    private final SharedPreferences preferences;
    private final String key;
    private final T defaultValue;
    private final Adapter<T> adapter;

    ObservablePreference(SharedPreferences preferences, String key, T defaultValue, Adapter<T> adapter) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.adapter = adapter;
    }

    public T get() {
        return adapter.read(preferences, key, defaultValue);
    }

    public void set(T value) {
        SharedPreferences.Editor editor = preferences.edit();
        adapter.write(editor, key, value);
        // apply() writes to disk asynchronously, but a following get() on the same preferences
        // already sees the new value.
        editor.apply();
    }
}
