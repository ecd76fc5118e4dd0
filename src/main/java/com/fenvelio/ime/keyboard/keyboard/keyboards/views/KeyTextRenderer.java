/*
 * One method that styles a given Paint like the key labels, so an effect draws matching text.
 */
package com.fenvelio.ime.keyboard.keyboard.keyboards.views;

import android.graphics.Paint;

/**
 * The keyboard view as keyboard.effects' text effects see it: it sets a paint to its key-text
 * style before an effect draws with it.
 */
public interface KeyTextRenderer {

    void setPaintToKeyText(Paint paint);
}
