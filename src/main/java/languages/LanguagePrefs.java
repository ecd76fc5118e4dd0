/*
 * Builds the fixed list of language keyboards and filters it by the set of enabled ids stored
 * under the enabled-keyboards key. getEnabledKeyboards keeps the order of getAllKeyboards however
 * the ids were stored. The nested editor reads the same set, adds or removes one id and writes the
 * whole set back.
 */
package languages;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.fenvelio.intelligent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The language keyboards and which of them are enabled, kept in the default SharedPreferences as
 * the enabled ids. Until the user changes it, only the first (English) is enabled.
 */
public class LanguagePrefs {

    protected final Context context;
    protected final SharedPreferences preferences;

    public LanguagePrefs(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public List<InputLanguage> getAllKeyboards() {
        // A new list of new InputLanguage objects on each call; the default enabled set is built
        // from its first entry.
        return Arrays.asList(
                new InputLanguage(context, "en", R.string.keyboard_name_english, R.xml.keyboard_qwerty),
                new InputLanguage(context, "de", R.string.keyboard_name_german, R.xml.keyboard_qwertz),
                new InputLanguage(context, "fr", R.string.keyboard_name_french, R.xml.keyboard_azerty));
    }

    /**
     * The enabled keyboards, in the order of getAllKeyboards.
     */
    public List<InputLanguage> getEnabledKeyboards() {
        Set<String> enabledIds = getEnabledIds();
        List<InputLanguage> enabled = new ArrayList<>();
        for (InputLanguage language : getAllKeyboards()) {
            // Stored ids that match no keyboard are ignored.
            if (enabledIds.contains(language.getId())) {
                enabled.add(language);
            }
        }
        return enabled;
    }

    protected Set<String> getEnabledIds() {
        Set<String> defaultIds = new HashSet<>();
        defaultIds.add(getAllKeyboards().get(0).getId());
        // The result is copied into a new HashSet because a set returned by SharedPreferences must
        // not be modified; the editor relies on this copy.
        return new HashSet<>(preferences.getStringSet(context.getString(R.string.settings_key_enabled_keyboards), defaultIds));
    }

    /**
     * Changes which keyboards are enabled (GlobalApp.getLanguagePrefs).
     */
    public static class LanguagePrefsEditor extends LanguagePrefs {

        public LanguagePrefsEditor(Context context) {
            super(context);
        }

        /**
         * The set is always written, even when nothing changes. Disabling every keyboard stores an
         * empty set, and that empty set is then returned in place of the default.
         */
        public void setKeyboardEnabled(String id, boolean enabled) {
            Set<String> enabledIds = getEnabledIds();
            if (enabled) {
                enabledIds.add(id);
            } else {
                enabledIds.remove(id);
            }
            preferences.edit().putStringSet(context.getString(R.string.settings_key_enabled_keyboards), enabledIds).apply();
        }
    }
}
