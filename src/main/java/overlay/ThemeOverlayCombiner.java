/*
 * Each setter writes one field of a single holder. getCombinedTheme returns that same holder
 * rather than a copy, so later setter calls show in what readers already hold.
 */
package overlay;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Collects the keyboard theme's drawables and colours (AiPanelThemeHelper sets them as it reads
 * the theme) and gives them together as the combined theme.
 */
public class ThemeOverlayCombiner {

    /**
     * Created once per combiner and never replaced.
     */
    private final ThemeResourcesHolder combinedTheme = new ThemeResourcesHolder();

    public void setBackground(Drawable background) {
        combinedTheme.background = background;
    }

    public void setKeyBackground(Drawable keyBackground) {
        combinedTheme.keyBackground = keyBackground;
    }

    public void setKeyTextColor(ColorStateList keyTextColor) {
        combinedTheme.keyTextColor = keyTextColor;
    }

    public void setKeyboardNameTextColor(int color) {
        combinedTheme.nameTextColor = color;
    }

    public void setHintTextColor(int color) {
        combinedTheme.hintTextColor = color;
    }

    public ThemeResourcesHolder getCombinedTheme() {
        return combinedTheme;
    }

    /**
     * The theme's values; colours the theme does not set are white. The keys read the key
     * background and key text colour, the AI panel the text colour.
     */
    public static class ThemeResourcesHolder {
        private Drawable background;
        /**
         * Stays null until it is set; the keyboard view then draws no key backgrounds.
         */
        private Drawable keyBackground;
        /**
         * valueOf gives a single colour for every state.
         */
        private ColorStateList keyTextColor = ColorStateList.valueOf(Color.WHITE);
        private int nameTextColor = Color.WHITE;
        private int hintTextColor = Color.WHITE;

        public Drawable getKeyBackground() {
            return keyBackground;
        }

        public ColorStateList getKeyTextColor() {
            return keyTextColor;
        }

        /**
         * The colour of text drawn in the theme: the key text colour.
         */
        public ColorStateList getTextColor() {
            // Returns the same object as getKeyTextColor, so setting the key text colour sets this
            // one as well.
            return keyTextColor;
        }
    }
}
