/*
 * Pairs a language code with its name and layout resources. The name string is resolved only when
 * createKeyboard is called, so each new layout picks up the current locale.
 */
package languages;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.annotation.XmlRes;

import text.matcher.KeyboardInfo;
import text.matcher.KeyboardLayout;

/**
 * A language keyboard: its id (the language code), its name and its key layout. Two with the same
 * id are equal.
 */
public class InputLanguage implements KeyboardInfo {

    private final Context context;
    private final String id;
    private final int nameResId;
    private final int layoutResId;

    public InputLanguage(Context context, String id, @StringRes int nameResId, @XmlRes int layoutResId) {
        this.context = context;
        this.id = id;
        this.nameResId = nameResId;
        this.layoutResId = layoutResId;
    }

    public String getId() {
        return id;
    }

    @Override
    public KeyboardLayout createKeyboard(int mode) {
        // Each call returns a new layout with no keys yet; the caller must load it to a size
        // before use.
        return new KeyboardLayout(context, layoutResId, mode, context.getString(nameResId));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InputLanguage && ((InputLanguage) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
