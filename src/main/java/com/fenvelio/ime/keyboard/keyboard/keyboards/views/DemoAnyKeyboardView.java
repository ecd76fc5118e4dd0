/*
 * Previews a keyboard layout by handing its built keyboard to the standard keyboard view and
 * refusing all touch input, so the preview can never type or react.
 */
package com.fenvelio.ime.keyboard.keyboard.keyboards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import keyboard.StandardKeyboardView;
import text.matcher.KeyboardLayout;

/**
 * A keyboard shown as a preview (the languages and theme screens): it draws a keyboard layout in
 * a theme and ignores touches.
 */
public class DemoAnyKeyboardView extends StandardKeyboardView {

    public DemoAnyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the layout; it must have been loaded (KeyboardLayout.loadKeyboard). The names of the
     * next alphabet and symbols keyboards are for keyboards that switch, which a preview does not.
     */
    public void setKeyboard(KeyboardLayout layout, String nextAlphabetKeyboard, String nextSymbolsKeyboard) {
        setKeyboard(layout.getKeyboard());
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Returning false for the down event means the view receives no further events of that
        // gesture, and they go to the parent instead.
        return false;
    }
}
