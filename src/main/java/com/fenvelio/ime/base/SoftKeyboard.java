/*
 * Input method service that picks a key layout for each editor and turns key codes into edits
 * through the current InputConnection. onCreateInputView applies the enabled theme and records its
 * id. onStartInputView rebuilds the view when that id is stale, resets shift, and chooses symbols
 * for number, phone and date fields and letters for everything else. setKeyboardMode builds a
 * KeyboardLayout for the mode and loads it into the standard key view. onKey dispatches the
 * negative control codes, Enter and positive character codes; keyboardMode, languageIndex and the
 * inherited shiftState carry state between keys.
 */
package com.fenvelio.ime.base;

import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.fenvelio.ime.api.TemplateViewModel;
import com.fenvelio.ime.intelligent.keyboard.InputConnectionHelper;
import com.fenvelio.ime.keyboard.keyboard.ime.FenveLioSoftKeyboardBase;
import com.fenvelio.intelligent.R;

import java.util.List;

import keyboard.StandardKeyboardView;
import languages.InputLanguage;
import text.matcher.KeyboardLayout;
import themes.KeyboardTheme;

/**
 * The keyboard (the input method service in the manifest). It shows the enabled language
 * keyboards in the chosen theme, types the keys into the editor and handles the keys of the
 * layouts and of the smart bar.
 */
public class SoftKeyboard extends FenveLioSoftKeyboardBase {

    /** Key codes besides characters, sent by the layouts in res/xml and by the smart bar. */
    public static final int KEYCODE_SHIFT = -1;
    public static final int KEYCODE_MODE_SYMBOLS = -2;
    public static final int KEYCODE_CANCEL = -3;
    public static final int KEYCODE_VOICE_INPUT = -4;
    public static final int KEYCODE_DELETE = -5;
    public static final int KEYCODE_QUICK_TEXT = -10;
    public static final int KEYCODE_MODE_ALPHABET = -99;
    public static final int KEYCODE_UNDO = -136;
    public static final int KEYCODE_TEMPLATE_MORE = -10005;
    public static final int KEYCODE_ENTER = 10;

    /** Keyboard modes (setKeyboardMode): the language's letters, symbols, emoji. */
    public static final int MODE_TEXT = 1;
    public static final int MODE_SYMBOLS = 2;
    public static final int MODE_EMOJI = 3;

    /**
     * Survives a rebuilt input view, because onCreateInputView calls setKeyboardMode with it.
     */
    private int keyboardMode = MODE_TEXT;
    /** Which enabled language keyboard shows; the language key moves it to the next. */
    private int languageIndex = 0;
    /**
     * Null until the first setKeyboardMode call, and replaced on every later one; getKeyboardName
     * reads it.
     */
    private KeyboardLayout currentLayout;
    /** The theme the input view was built with. */
    private String themeId;

    @Override
    public View onCreateInputView() {
        View view = super.onCreateInputView();
        // The theme is read fresh from the factory, and its id is kept for onStartInputView's
        // comparison.
        KeyboardTheme theme = GlobalApp.getThemeFactory(this).getEnabledTheme();
        themeId = theme.getId();
        getKeyboardView().setKeyboardTheme(theme);
        // Fills the new key view, since setKeyboardMode loads the layout with this view's themed
        // dimensions.
        setKeyboardMode(keyboardMode);
        return view;
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // A theme chosen since the input view was built takes effect in a new one.
        if (themeId != null && !themeId.equals(GlobalApp.getThemeFactory(this).getEnabledTheme().getId())) {
            // themeId is null only before the first view is built, so the very first start never
            // rebuilds here.
            setInputView(onCreateInputView());
        }
        super.onStartInputView(attribute, restarting);
        // Each field starts unshifted; setKeyboardMode below carries this state onto the key view.
        shiftState.reset();
        // Masking keeps only the class bits. For example, a numeric password field, which is
        // TYPE_CLASS_NUMBER plus a variation flag, still matches TYPE_CLASS_NUMBER.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
            case InputType.TYPE_CLASS_DATETIME:
                setKeyboardMode(MODE_SYMBOLS);
                break;
            default:
                // Text fields get the language letters, and so does any class not listed,
                // including TYPE_NULL, whose class bits are 0.
                setKeyboardMode(MODE_TEXT);
        }
    }

    /**
     * Shows the mode's keys: symbols, emoji, or the current enabled language keyboard (enabled
     * keyboards are read again each time, so a change on the languages screen shows here).
     */
    @Override
    public void setKeyboardMode(int mode) {
        keyboardMode = mode;
        if (mode == MODE_SYMBOLS) {
            currentLayout = new KeyboardLayout(this, R.xml.keyboard_symbols, mode, getString(R.string.keyboard_name_symbols));
        } else if (mode == MODE_EMOJI) {
            currentLayout = new KeyboardLayout(this, R.xml.keyboard_emoji, mode, getString(R.string.keyboard_name_emoji));
        } else {
            // MODE_TEXT, and any other mode value, gets the current language's layout.
            currentLayout = currentLanguage().createKeyboard(mode);
        }
        // Before the first input view exists, only currentLayout is updated; onCreateInputView
        // calls this method again to load it.
        if (getKeyboardView() != null) {
            StandardKeyboardView keys = getKeyboardView().getStandardKeyboardView();
            // Dimensions come from the view's current theme, so the layout is sized for the view
            // it goes into.
            currentLayout.loadKeyboard(keys.getThemedKeyboardDimens());
            keys.setKeyboard(currentLayout.getKeyboard());
            // Carries the current shift state onto the newly set keyboard.
            keys.setShifted(shiftState.isActive());
        }
    }

    private InputLanguage currentLanguage() {
        List<InputLanguage> languages = GlobalApp.getLanguagePrefs(this).getEnabledKeyboards();
        // The modulo wraps the ever-growing languageIndex. With 3 enabled keyboards, index 4 shows
        // keyboard 1 (4 % 3). If a keyboard is later disabled, the same index maps onto the
        // shorter list.
        return languages.get(languageIndex % languages.size());
    }

    @Override
    protected String getKeyboardName() {
        // The current layout's display name, for example the symbols string in MODE_SYMBOLS.
        return currentLayout.getKeyboardName();
    }

    @Override
    protected boolean isEditableInput() {
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        // False when no editor is bound or the field declares TYPE_NULL.
        return editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL;
    }

    @Override
    public void onKey(int primaryCode, Keyboard.Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI) {
        // Null when no editor is connected, so every text edit below checks it.
        InputConnection ic = getCurrentInputConnection();
        switch (primaryCode) {
            case KEYCODE_SHIFT:
                // shiftState decides what the press means, and the view only mirrors isActive.
                shiftState.onPress();
                getKeyboardView().getStandardKeyboardView().setShifted(shiftState.isActive());
                break;
            case KEYCODE_MODE_SYMBOLS:
                // Symbols go back to letters; letters or emoji go to symbols.
                setKeyboardMode(keyboardMode == MODE_SYMBOLS ? MODE_TEXT : MODE_SYMBOLS);
                break;
            case KEYCODE_QUICK_TEXT:
                // Emoji go back to letters; letters or symbols go to emoji.
                setKeyboardMode(keyboardMode == MODE_EMOJI ? MODE_TEXT : MODE_EMOJI);
                break;
            case KEYCODE_MODE_ALPHABET:
                // Moves to the next enabled language, which currentLanguage wraps around. This key
                // always returns to letters, even from symbols or emoji.
                languageIndex++;
                setKeyboardMode(MODE_TEXT);
                break;
            case KEYCODE_CANCEL:
                closeKeyboard();
                break;
            case KEYCODE_VOICE_INPUT:
                // Uses the id of the language keyboard currently selected, even while symbols or
                // emoji are shown.
                voiceController.startVoiceRecognition(currentLanguage().getId());
                break;
            case KEYCODE_UNDO:
                if (ic != null) {
                    InputConnectionHelper.Companion.performUndo(ic);
                }
                break;
            case KEYCODE_TEMPLATE_MORE:
                TemplateViewModel.Companion.getInstance().toggleTemplateGalleryPanel();
                break;
            case KEYCODE_DELETE:
                // A selection is deleted whole; otherwise the character before the cursor.
                if (ic != null) {
                    // getSelectedText(0) is empty or null when nothing is selected. For example,
                    // with the cursor after "ab", "b" is deleted; with "ab" selected, "" is
                    // committed over it.
                    if (TextUtils.isEmpty(ic.getSelectedText(0))) {
                        // Counts in code points, so an emoji outside the Basic Multilingual Plane,
                        // which is two UTF-16 chars, goes in one press.
                        ic.deleteSurroundingTextInCodePoints(1, 0);
                    } else {
                        // Committing empty text replaces the selection.
                        ic.commitText("", 1);
                    }
                }
                break;
            case KEYCODE_ENTER:
                // Runs the editor's action when it has one, else types a new line.
                if (!sendDefaultEditorAction(true) && ic != null) {
                    ic.commitText("\n", 1);
                }
                break;
            default:
                // Positive codes are characters. A negative code without a case above falls
                // through here and is ignored.
                if (ic != null && primaryCode > 0) {
                    // Uppercasing works on the code point, so 97 ('a') becomes 65 ('A'); toChars
                    // then gives one or two chars.
                    int code = shiftState.isActive() ? Character.toUpperCase(primaryCode) : primaryCode;
                    ic.commitText(new String(Character.toChars(code)), 1);
                    if (shiftState.isActive()) {
                        // After a shifted character, shiftState is told another key was typed, and
                        // the view is updated from its resulting state.
                        shiftState.onOtherKeyTyped();
                        getKeyboardView().getStandardKeyboardView().setShifted(shiftState.isActive());
                    }
                }
        }
    }
}
