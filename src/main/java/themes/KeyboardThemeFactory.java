/*
 * Builds the fixed list of three themes and looks up the user's choice in the default
 * SharedPreferences. The key for that choice comes from a string resource. getEnabledTheme matches
 * the stored id against a freshly built list. setEnabledTheme only writes the id and does not
 * check it against the list.
 */
package themes;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.fenvelio.intelligent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard themes (GlobalApp.getThemeFactory) and the one the user chose, kept in the default
 * SharedPreferences. Dark, the first, is used until a theme is chosen.
 */
public class KeyboardThemeFactory {

    private final Context context;
    private final SharedPreferences preferences;

    public KeyboardThemeFactory(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public List<KeyboardTheme> getAllThemes() {
        // A new list of new theme objects is built on every call, so changing the returned list
        // never affects later calls.
        List<KeyboardTheme> themes = new ArrayList<>();
        themes.add(new KeyboardTheme(context, "dark", R.string.keyboard_theme_dark, R.style.KeyboardTheme_Dark));
        themes.add(new KeyboardTheme(context, "light", R.string.keyboard_theme_light, R.style.KeyboardTheme_Light));
        themes.add(new KeyboardTheme(context, "purple", R.string.keyboard_theme_purple, R.style.KeyboardTheme_Purple));
        return themes;
    }

    public KeyboardTheme getEnabledTheme() {
        List<KeyboardTheme> themes = getAllThemes();
        String id = preferences.getString(context.getString(R.string.settings_key_keyboard_theme), null);
        for (KeyboardTheme theme : themes) {
            // When no id is stored, id is null and equals returns false for every theme, so the
            // loop falls through.
            if (theme.getId().equals(id)) {
                return theme;
            }
        }
        // An unknown stored id such as "blue" also ends here and yields dark.
        return themes.get(0);
    }

    public void setEnabledTheme(String id) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // id.
        preferences.edit().putString(context.getString(R.string.settings_key_keyboard_theme), id).apply();
    }
}
