// Stand-in for com.google.android.voiceime.VoiceRecognitionTrigger of Google's "voiceime" library
// (not served here), under the name the keyboard calls it by. It does the library's input-method
// path plainly: voice input is an enabled input method with a "voice" subtype, and starting voice
// recognition switches the keyboard to it. e() is the library's onStartInputView(). An input
// method whose subtype list comes back null (as on this Robolectric host) counts as having none.
package com.google.android.voiceime;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;

public class e_2 {

    private static final String VOICE_MODE = "voice";

    private final InputMethodService inputMethodService;
    private InputMethodInfo voiceInputMethod;
    private InputMethodSubtype voiceSubtype;

    public e_2(InputMethodService inputMethodService) {
        this.inputMethodService = inputMethodService;
    }

    /**
     * Called when the input view starts: looks again for an enabled voice input method, since the
     * user may have enabled or removed one meanwhile.
     */
    public void e() {
        voiceInputMethod = null;
        voiceSubtype = null;
        InputMethodManager manager =
                (InputMethodManager) inputMethodService.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            List<InputMethodSubtype> subtypes = manager.getEnabledInputMethodSubtypeList(info, true);
            if (subtypes == null) {
                continue;
            }
            for (InputMethodSubtype subtype : subtypes) {
                if (VOICE_MODE.equals(subtype.getMode())) {
                    voiceInputMethod = info;
                    voiceSubtype = subtype;
                    return;
                }
            }
        }
    }

    /**
     * True when an enabled input method offers voice input.
     */
    public boolean isInstalled() {
        return voiceInputMethod != null;
    }

    /**
     * Switches to the voice input method. The language is the keyboard's; the voice input method
     * listens in its own subtype's language.
     */
    public void startVoiceRecognition(String language) {
        if (voiceInputMethod != null) {
            inputMethodService.switchInputMethod(voiceInputMethod.getId(), voiceSubtype);
        }
    }
}
