/*
 * Forwards key listeners and theme changes to its child keyboard view, then mirrors the theme and
 * overlay to an optional second receiver, so one call reskins both.
 */
package com.fenvelio.ime.keyboard.keyboard.keyboards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvelio.intelligent.R;

import keyboard.StandardKeyboardView;
import overlay.ThemeOverlay;
import themes.KeyboardTheme;

/**
 * The root of the keyboard window (main_keyboard_layout): the AI panel, the smart bar and the
 * keys, one under the other. Key presses go to the action listener; the keyboard theme goes to
 * the keys and to uiListener (the AI panel).
 */
public class KeyboardViewContainerView extends LinearLayout implements KeyboardThemeable {

    /**
     * Optional and public; when null only the keys take the theme or overlay, and the keys are
     * always updated first.
     */
    public KeyboardThemeable uiListener;

    public KeyboardViewContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardKeyboardView getStandardKeyboardView() {
        // Found by id on every call, so it resolves only once main_keyboard_layout's children are
        // inflated inside this container.
        return findViewById(R.id.standard_keyboard_view);
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        getStandardKeyboardView().setOnKeyboardActionListener(listener);
    }

    @Override
    public void setKeyboardTheme(KeyboardTheme theme) {
        getStandardKeyboardView().setKeyboardTheme(theme);
        if (uiListener != null) {
            uiListener.setKeyboardTheme(theme);
        }
    }

    @Override
    public void setThemeOverlay(ThemeOverlay overlay) {
        getStandardKeyboardView().setThemeOverlay(overlay);
        if (uiListener != null) {
            uiListener.setThemeOverlay(overlay);
        }
    }
}
