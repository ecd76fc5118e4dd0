/*
 * Renders every key itself rather than through the framework: onDraw never calls the superclass,
 * so keys are painted from keyBackground, keyTextColor and keyTextSize, and the watermarks are
 * painted after them. setKeyboardTheme fills those three fields and invalidates all keys. Before
 * it runs, keys have no background and white 22sp labels. The listener adapter turns framework key
 * codes back into Key objects for the app's listener. Press and long-press feedback read the
 * settings anew on each touch, so a settings change applies without rebinding.
 */
package keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;

import com.fenvelio.ime.api.AiPanelThemeHelper;
import com.fenvelio.ime.api.AiPanelThemeHelperFactory;
import com.fenvelio.ime.base.GlobalApp;
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyTextRenderer;
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyboardDimens;
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyboardThemeable;
import com.fenvelio.intelligent.R;

import java.util.ArrayList;
import java.util.List;

import overlay.ThemeOverlay;
import prefs.ObservablePrefs;
import themes.KeyboardTheme;

/**
 * The keys of the keyboard: the framework's keyboard view (touch, key lookup, repeat) showing a
 * keyboard loaded from a res/xml layout, drawn here in the keyboard theme's key background and
 * text colour, with the watermarks in the bottom-right corner.
 */
public class StandardKeyboardView extends KeyboardView implements KeyboardThemeable, KeyTextRenderer {

    /**
     * Drawn right to left from the bottom-right corner in list order; setWatermark replaces the
     * whole list and release empties it.
     */
    private final List<Drawable> watermarks = new ArrayList<>();
    /**
     * Shared by every label in onDraw, which resets its colour and size for each key.
     * setPaintToKeyText copies it so that other text renderers match the keys.
     */
    private final Paint keyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable keyBackground;
    /**
     * Stays white until setKeyboardTheme supplies the theme's colour.
     */
    private ColorStateList keyTextColor = ColorStateList.valueOf(Color.WHITE);
    /**
     * Starts at 22sp from the constructor and is replaced only by a positive theme size.
     */
    private float keyTextSize;

    public StandardKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_KeyboardView);
        // 22sp is converted to pixels with this display's metrics.
        keyTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        // Centre alignment makes the x passed to drawText the key's horizontal centre.
        keyTextPaint.setTextAlign(Paint.Align.CENTER);
        // Keys are not previewed in a popup above the finger.
        setPreviewEnabled(false);
    }

    /**
     * Key presses go to the listener with their key; a key's press vibrates and sounds as the
     * keyboard settings say (SettingsAdapter); the framework's other callbacks (release, swipes,
     * text keys) are not used by these layouts. (The listener type is written out in full: here
     * the simple name means the framework's KeyboardView.OnKeyboardActionListener.)
     */
    public void setOnKeyboardActionListener(
            final com.fenvelio.ime.keyboard.keyboard.keyboards.views.OnKeyboardActionListener listener) {
        // Wraps the app's listener in the framework interface; only onKey and onPress forward
        // anything.
        setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // The framework hands over only the code, so the Key is looked up again with
                // findKey and may be null. The 0 and true are the same for every key.
                listener.onKey(primaryCode, findKey(primaryCode), 0, keyCodes, true);
            }

            @Override
            public void onPress(int primaryCode) {
                // The settings are read on every press, so toggling vibration or sound affects the
                // very next key.
                ObservablePrefs prefs = GlobalApp.getPrefs(getContext());
                if (prefs.getBoolean(R.string.settings_key_use_system_vibration, R.bool.settings_default_use_system_vibration).get()) {
                    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                if (prefs.getBoolean(R.string.settings_key_sound_on, R.bool.settings_default_sound_on).get()) {
                    // A volume of -1 makes the system play the effect at its default volume.
                    getContext().getSystemService(AudioManager.class).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1f);
                }
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    /**
     * A long press vibrates when the keyboard settings say so, then goes on as the framework's.
     */
    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        // This setting is also read on each long press, not cached.
        if (GlobalApp.getPrefs(getContext()).getBoolean(R.string.settings_key_vibrate_on_long_press, R.bool.settings_default_vibrate_on_long_press).get()) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        // Returns the framework's result, which opens the key's popup keyboard when it has one.
        return super.onLongPress(popupKey);
    }

    /**
     * Linear scan that returns the first key whose first code equals primaryCode, so when two keys
     * share a code the earlier one always wins. It returns null when no keyboard is set or nothing
     * matches.
     */
    private Keyboard.Key findKey(int primaryCode) {
        if (getKeyboard() != null) {
            for (Keyboard.Key key : getKeyboard().getKeys()) {
                // Checking the length first skips keys with an empty codes array, which would
                // otherwise throw on codes[0].
                if (key.codes.length > 0 && key.codes[0] == primaryCode) {
                    return key;
                }
            }
        }
        return null;
    }

    /**
     * The size the keyboard layouts are laid out to: this view's width once it has one.
     */
    public KeyboardDimens getThemedKeyboardDimens() {
        // A new object on each call; before layout, when the width is 0, it keeps its own default
        // width.
        KeyboardDimens dimens = new KeyboardDimens();
        if (getWidth() > 0) {
            // Content width only, e.g. a view 1080 wide with 16 of padding on each side lays keys
            // out to 1048.
            dimens.setKeyboardMaxWidth(getWidth() - getPaddingLeft() - getPaddingRight());
        }
        return dimens;
    }

    public void setWatermark(List watermarks) {
        this.watermarks.clear();
        if (watermarks != null) {
            // Every element is cast to Drawable, so any other type throws here, after the earlier
            // elements were already added.
            for (Object watermark : watermarks) {
                this.watermarks.add((Drawable) watermark);
            }
        }
        invalidate();
    }

    /**
     * Called when the view is no longer needed: closes its popups and drops the watermarks.
     */
    public void release() {
        // The framework's closing() dismisses the popup keyboard and preview; the view itself
        // stays usable.
        closing();
        watermarks.clear();
    }

    @Override
    public void setKeyboardTheme(KeyboardTheme theme) {
        // The helper reads the theme into its combiner; only the combined key background, the key
        // text colour and a positive text size are kept.
        AiPanelThemeHelper helper = AiPanelThemeHelperFactory.Companion.create(theme);
        keyBackground = helper.mThemeOverlayCombiner.getCombinedTheme().getKeyBackground();
        keyTextColor = helper.mThemeOverlayCombiner.getCombinedTheme().getKeyTextColor();
        if (helper.mKeyTextSize > 0) {
            keyTextSize = helper.mKeyTextSize;
        }
        // Marks every key dirty so that the next draw repaints all of them in the new theme.
        invalidateAllKeys();
    }

    @Override
    public void setThemeOverlay(ThemeOverlay overlay) {
    }

    @Override
    public void setPaintToKeyText(Paint paint) {
        // Copies the flags and alignment of the key paint, then applies the default colour and the
        // full size, whatever the key state or label length.
        paint.set(keyTextPaint);
        paint.setColor(keyTextColor.getDefaultColor());
        paint.setTextSize(keyTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Keyboard keyboard = getKeyboard();
        // With no keyboard, nothing is drawn, not even the watermarks.
        if (keyboard == null) {
            return;
        }
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Key coordinates are relative to the content area, so the padding is added.
            int left = getPaddingLeft() + key.x;
            int top = getPaddingTop() + key.y;
            if (keyBackground != null) {
                // One drawable serves every key, so its state and bounds must be set again for
                // each key before it is drawn.
                keyBackground.setState(key.getCurrentDrawableState());
                keyBackground.setBounds(left, top, left + key.width, top + key.height);
                keyBackground.draw(canvas);
            }
            if (key.label != null) {
                String label = key.label.toString();
                // Only single-character labels are upper-cased while shifted, so multi-character
                // labels keep their case.
                if (keyboard.isShifted() && label.length() == 1) {
                    label = label.toUpperCase();
                }
                // Picks the colour for the key's pressed or checked state and falls back to the
                // default colour.
                keyTextPaint.setColor(keyTextColor.getColorForState(key.getCurrentDrawableState(), keyTextColor.getDefaultColor()));
                // Labels longer than one character (space, ABC) are drawn smaller.
                keyTextPaint.setTextSize(label.length() > 1 ? keyTextSize * 0.65f : keyTextSize);
                // Centres the text vertically. The ascent is negative, so subtracting half of
                // descent plus ascent moves the baseline below the key's middle. For example, top
                // 0, height 100, ascent -40 and descent 10 give 50 + 15 = 65.
                float baseline = top + key.height / 2f - (keyTextPaint.descent() + keyTextPaint.ascent()) / 2f;
                canvas.drawText(label, left + key.width / 2f, baseline, keyTextPaint);
            } else if (key.icon != null) {
                // The icon is drawn only on keys without a label, centred at its intrinsic size,
                // so a larger icon spills past the key.
                int iconLeft = left + (key.width - key.icon.getIntrinsicWidth()) / 2;
                int iconTop = top + (key.height - key.icon.getIntrinsicHeight()) / 2;
                key.icon.setBounds(iconLeft, iconTop, iconLeft + key.icon.getIntrinsicWidth(), iconTop + key.icon.getIntrinsicHeight());
                key.icon.draw(canvas);
            }
        }
        // Watermarks sit in a row at the bottom-right corner, each as high as a quarter key.
        int size = keyboard.getKeys().isEmpty() ? 0 : keyboard.getKeys().get(0).height / 4;
        int right = getWidth() - getPaddingRight();
        for (Drawable watermark : watermarks) {
            watermark.setBounds(right - size, getHeight() - getPaddingBottom() - size, right, getHeight() - getPaddingBottom());
            watermark.draw(canvas);
            // Each next watermark sits one size further to the left.
            right -= size;
        }
    }
}
