/*
 * Holds the maximum size a layout may take, read once from the system display metrics when the
 * object is built; the width can be overridden later, the height cannot.
 */
package com.fenvelio.ime.keyboard.keyboard.keyboards.views;

import android.content.res.Resources;

/**
 * The size a keyboard layout is laid out to (text.matcher.KeyboardLayout.loadKeyboard): by
 * default the screen's width and height.
 */
public class KeyboardDimens {

    private int keyboardMaxWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private int keyboardMaxHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public int getKeyboardMaxWidth() {
        return keyboardMaxWidth;
    }

    public void setKeyboardMaxWidth(int keyboardMaxWidth) {
        this.keyboardMaxWidth = keyboardMaxWidth;
    }

    public int getKeyboardMaxHeight() {
        return keyboardMaxHeight;
    }
}
