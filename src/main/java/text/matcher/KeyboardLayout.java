/*
 * Holds what is needed to build a framework Keyboard from an XML layout and builds it only on
 * request. getKeyboard returns null until loadKeyboard runs, and each loadKeyboard replaces the
 * previous keyboard with one laid out to the new dimens.
 */
package text.matcher;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyboardDimens;

/**
 * A key layout from res/xml. Its keys exist once it is loaded to a size (loadKeyboard).
 */
public class KeyboardLayout {

    private final Context context;
    private final int xmlLayoutResId;
    private final int mode;
    private final String keyboardName;
    private Keyboard keyboard;

    public KeyboardLayout(Context context, int xmlLayoutResId, int mode, String keyboardName) {
        this.context = context;
        this.xmlLayoutResId = xmlLayoutResId;
        this.mode = mode;
        this.keyboardName = keyboardName;
    }

    /**
     * Lays the keys out to the given width; key heights come from the layout.
     */
    public void loadKeyboard(KeyboardDimens dimens) {
        // The mode filters rows by android:keyboardMode, and the width and height limits come from
        // dimens.
        keyboard = new Keyboard(context, xmlLayoutResId, mode, dimens.getKeyboardMaxWidth(), dimens.getKeyboardMaxHeight());
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public String getKeyboardName() {
        return keyboardName;
    }
}
