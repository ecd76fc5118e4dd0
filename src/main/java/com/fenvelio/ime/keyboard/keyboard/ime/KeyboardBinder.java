/*
 * Assigns the bridge to the service's package-private field, which must happen before
 * onCreateInputView builds the panels.
 */
package com.fenvelio.ime.keyboard.keyboard.ime;

import theme.KeyboardBridge;

public abstract class KeyboardBinder {

    public static void bindDependencies(
            FenveLioSoftKeyboardBase instance,
            KeyboardBridge keyboardBridge) {
        instance.keyboardBridge = keyboardBridge;
    }
}
