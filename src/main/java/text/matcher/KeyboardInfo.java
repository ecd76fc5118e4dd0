package text.matcher;

/**
 * A keyboard the user can enable (languages.InputLanguage): it makes its key layout.
 */
public interface KeyboardInfo {

    /**
     * @param mode the keyboard mode; rows of the layout marked with another android:keyboardMode
     *             are left out
     */
    KeyboardLayout createKeyboard(int mode);
}
