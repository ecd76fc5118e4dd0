/*
 * The single callback path for key input: both the keyboard view and the smart bar call onKey with
 * a code and, when one exists, the pressed key, while onCancel carries no code or key at all.
 */
package com.fenvelio.ime.keyboard.keyboard.keyboards.views;

import android.inputmethodservice.Keyboard;

/**
 * Receives the keys of the keyboard view and of the smart bar (ime.ImeProviders.sendKeyCode); the
 * input method service implements it.
 */
public interface OnKeyboardActionListener {

    /**
     * @param primaryCode the key's code: a character, or one of the negative codes the service
     *                    handles (-1 shift, -3 hide, -5 delete, ...)
     * @param key         the pressed key, or null when the code does not come from a key
     * @param multiTapIndex the tap count on a multi-tap key, 0 otherwise
     * @param nearByKeyCodes the codes of the key and of the keys near the touch
     * @param fromUI      true when the user pressed it
     */
    void onKey(int primaryCode, Keyboard.Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI);

    void onCancel();
}
