/*
 * Tells whether this app's keyboard service is enabled in the system and selected as the current
 * input method. Both checks compare the service component, in short string form, with what the
 * system reports. isKeyboardActive needs both to be true.
 */
package app.common;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.fenvelio.ime.base.SoftKeyboard;

import java.util.List;

public abstract class InputMethodUtils {
    
    public static boolean isDefaultInputMethod(Context context) {
        ComponentName defaultIme = null;
        // The secure setting holds the selected input method as a flattened component name. If
        // reading or parsing fails, or the setting is empty, defaultIme stays null and the result
        // is false.
        try {
            defaultIme = ComponentName.unflattenFromString(
                    Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.DEFAULT_INPUT_METHOD));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        ComponentName component = new ComponentName(context, SoftKeyboard.class);
        if (defaultIme == null) {
            return false;
        }
        // Both sides use toShortString, so the same component is written the same way on each side
        // and compares equal.
        if (defaultIme.toShortString().equals(component.toShortString())) {
            return true;
        }
        return false;
    }
    
    public static boolean isInputMethodEnabled(Context context) {
        ComponentName component = new ComponentName(context, SoftKeyboard.class);
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> list = manager.getEnabledInputMethodList();
        // Returns true on the first enabled input method whose component matches. An empty list
        // gives false.
        for (InputMethodInfo info : list) {
            if (info.getComponent().toShortString().equals(component.toShortString())) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isKeyboardActive(Context context) {
        // The default check runs first, and && skips the enabled-list query when this keyboard is
        // not the selected one.
        return isDefaultInputMethod(context) && isInputMethodEnabled(context);
    }
}
