/*
 * The theme and the overlay come in separate calls, so either can be changed without resending the
 * other.
 */
package com.fenvelio.ime.keyboard.keyboard.keyboards.views;

import overlay.ThemeOverlay;
import themes.KeyboardTheme;

/**
 * A part of the keyboard that takes the keyboard theme: the keys, the AI panel, the smart bar.
 */
public interface KeyboardThemeable {

    void setKeyboardTheme(KeyboardTheme theme);

    void setThemeOverlay(ThemeOverlay overlay);
}
