/*
 * A keyboard theme is an id, a name string resource and a style resource, plus an AttributeMapper
 * that each theme owns. The name is looked up through the held context whenever it is asked for.
 * The mapper turns attribute arrays and single ids from one side to the other. Both directions
 * keep the ids unchanged.
 */
package themes;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * A keyboard theme: a style of this app (KeyboardTheme.*) holding the attributes of
 * declare-styleable AiPanelStyle that the keys and the AI panel read.
 */
public class KeyboardTheme {

    private final Context context;
    private final String id;
    private final int nameResId;
    private final int themeResId;
    /**
     * Each theme gets its own mapper instance, created along with the theme.
     */
    private final AttributeMapper attributeMapper = new AttributeMapper();

    public KeyboardTheme(Context context, String id, @StringRes int nameResId, @StyleRes int themeResId) {
        this.context = context;
        this.id = id;
        this.nameResId = nameResId;
        this.themeResId = themeResId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        // The string is resolved on every call, so it follows the context's current resources.
        return context.getString(nameResId);
    }

    public int getThemeResId() {
        return themeResId;
    }

    /**
     * The context the theme's style is read in.
     */
    public Context getContext() {
        return context;
    }

    public AttributeMapper getAttributeMapper() {
        return attributeMapper;
    }

    /**
     * Maps attribute ids between this app and the package the theme comes from. The themes are
     * this app's own styles, so an id is the same on both sides.
     */
    public static class AttributeMapper {

        public int[] toRemoteAttrs(int[] localAttrs) {
            // A copy is returned, so a caller can change the result without touching localAttrs.
            return localAttrs.clone();
        }

        public int toLocalAttr(int remoteAttr) {
            return remoteAttr;
        }
    }
}
