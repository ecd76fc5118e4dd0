/*
 * Runs the keyboard as an input method service: it builds the keyboard view, attaches the AI,
 * toolbar and template panels to it, pins the input area to the bottom of a full-height window,
 * and keeps the last known selection and composing range. onCreate records the service and its
 * manager, and onCreateInputView rebuilds the view and panels each time the framework asks for
 * one. setInputView and updateFullscreenMode both re-apply the window layout. Service callbacks
 * are forwarded to a lifecycle dispatcher, so observers tied to this service only get updates once
 * an input view has started. keyboardBridge is read while the panels are built, so it must be
 * assigned before onCreateInputView runs.
 */
package com.fenvelio.ime.keyboard.keyboard.ime;

import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.InputMethodService;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import com.google.android.voiceime.e_2;
import com.fenvelio.ime.api.AiPanelController;
import com.fenvelio.ime.api.TemplateViewModel;
import com.fenvelio.ime.api.ToolbarController;
import com.fenvelio.ime.base.GlobalApp;
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyboardViewContainerView;
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.OnKeyboardActionListener;
import com.fenvelio.intelligent.R;

import state.KeyState;

import ime.AppContext;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import keyboard.StandardKeyboardView;

import theme.KeyboardBridge;

import template.TemplateGalleryPanel;

import utils.AppColors;
import utils.Logger;

/**
 * Subclasses supply the keyboard mode, name and whether the current field is editable, and the
 * service registers itself as its own keyboard view's action listener.
 */
public abstract class FenveLioSoftKeyboardBase extends GeneratedComponentInputMethodService implements OnKeyboardActionListener {

    /**
     * Set in onCreate, so it points at the most recently created service.
     */
    public static FenveLioSoftKeyboardBase instance = null;
    protected final KeyState shiftState = new KeyState(true);
    protected final KeyState keyboardStateOff = new KeyState(false);
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One shared request, passed with flags 0 to getExtractedText for one-off reads.
     */
    public static final ExtractedTextRequest EXTRACTED_TEXT_REQUEST = new ExtractedTextRequest();
    /**
     * Turns service callbacks into AndroidX lifecycle events, and getLifecycle exposes it to
     * observers such as the template flag observer.
     */
    private ServiceLifecycleDispatcher lifecycleRegistry = new ServiceLifecycleDispatcher(this);
    private StandardKeyboardView standardKeyboardView;
    private InputMethodManager inputMethodManager;
    private KeyboardViewContainerView keyboardView;
    protected e_2 voiceController;
    protected AiPanelController aiPanelController;
    protected TemplateGalleryPanel templateGalleryController;
    /**
     * Cached selection and composing range: onUpdateSelection writes them, getSelectionEnd
     * refreshes the selection for editable input, and onFinishInput resets all four to 0.
     */
    protected int selectionEnd = 0;
    protected int selectionStart = 0;
    protected int candidatesStart = 0;
    protected int candidatesEnd = 0;
    /**
     * Package-private so KeyboardBinder in the same package can assign it, and handed to the AI
     * panel and toolbar when the input view is built.
     */
    KeyboardBridge keyboardBridge;

    private void initKeyboardView() {
        keyboardView = createKeyboardView();
        keyboardView.setBackgroundResource(R.drawable.keyboard_background);
    }

    /**
     * Writes the layout params back only when the gravity differs, which avoids an extra layout
     * pass, and throws for any params type other than LinearLayout or FrameLayout.
     */
    private static void setViewGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            if (linearLayoutParams.gravity != gravity) {
                linearLayoutParams.gravity = gravity;
                view.setLayoutParams(linearLayoutParams);
            }
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
            if (frameLayoutParams.gravity != gravity) {
                frameLayoutParams.gravity = gravity;
                view.setLayoutParams(frameLayoutParams);
            }
        } else {
            throw new IllegalArgumentException("Layout parameter doesn't have gravity: " + params.getClass().getName());
        }
    }

    private static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // Nothing happens when the view has no layout params yet or already has this height.
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private static void setWindowHeight(Window window, int height) {
        WindowManager.LayoutParams params = window.getAttributes();

        if (params != null && params.height != height) {
            params.height = height;
            window.setAttributes(params);
        }
    }

    /**
     * Stretches the window to full height and then sizes the input area's parent: it fills the
     * window in fullscreen mode, otherwise it wraps its content and is pushed to the bottom, so
     * the keyboard sits at the bottom edge.
     */
    private void updateWindowLayout() {

        Window window = getWindow().getWindow();

        setWindowHeight(window, ViewGroup.LayoutParams.MATCH_PARENT);

        // Skipped until the keyboard view has been created.
        if (keyboardView != null) {
            // android.R.id.inputArea is the framework frame that holds the input view, and its
            // parent is the view that gets resized.
            View inputArea = window.findViewById(android.R.id.inputArea);

            setViewHeight((View) inputArea.getParent(),
                    isFullscreenMode() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);

            setViewGravity((View) inputArea.getParent(), Gravity.BOTTOM);
        }
    }

    /**
     * Inflated in a context wrapping this service, so the panels find the service as their
     * lifecycle owner through their view's context.
     */
    protected KeyboardViewContainerView createKeyboardView() {
        return (KeyboardViewContainerView) LayoutInflater.from(new ContextThemeWrapper(this, getTheme())).inflate(R.layout.main_keyboard_layout, null);
    }

    public abstract void setKeyboardMode(int mode);

    protected abstract String getKeyboardName();

    protected abstract boolean isEditableInput();

    /**
     * Returns false by default; hideWindow keeps checking this before hiding, so an override must
     * eventually return false.
     */
    protected boolean hasPendingClose() {
        return false;
    }

    protected List getWatermarks() {
        return ((GlobalApp) getApplication()).getWatermarks();
    }

    /**
     * For editable input it re-reads the selection from the extracted text and turns the offsets
     * into absolute positions, e.g. startOffset 100 and selectionEnd 5 give 105. With no extracted
     * text it returns 0 and leaves the cache alone. For other input it returns the value last set
     * by onUpdateSelection.
     */
    protected int getSelectionEnd() {
        if (isEditableInput()) {
            ExtractedText extractedText = getExtractedText();

            if (extractedText == null) {
                return 0;
            }

            int startOffset = extractedText.startOffset;
            selectionEnd = extractedText.selectionEnd + startOffset;
            selectionStart = extractedText.selectionStart + startOffset;
        }
        return selectionEnd;
    }

    protected ExtractedText getExtractedText() {
        InputConnection ic = getCurrentInputConnection();

        // Null when no editor is connected.
        return (ic == null) ? null : ic.getExtractedText(EXTRACTED_TEXT_REQUEST, 0);
    }

    protected InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    public void closeKeyboard() {
        hideWindow();
    }

    public final StandardKeyboardView getStandardKeyboardView() {
        return standardKeyboardView;
    }

    public KeyboardViewContainerView getKeyboardView() {
        return keyboardView;
    }

    protected final void applyWatermark() {
        StandardKeyboardView w = getStandardKeyboardView();

        // Skipped when the key view has not been built yet.
        if (w != null) {
            w.setWatermark(getWatermarks());
        }
    }

    @Override
    public InputConnection getCurrentInputConnection() {
        return super.getCurrentInputConnection();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry.getLifecycle();
    }

    @Override
    public void hideWindow() {

        while (hasPendingClose()) {
            Logger.log("ASK", "Still have stuff to close. Trying handleCloseRequest again.");
        }

        super.hideWindow();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComputeInsets(InputMethodService.Insets insets) {
        super.onComputeInsets(insets);
        if (!isFullscreenMode()) {

            // Outside fullscreen, the app's content area is limited to what lies above the visible
            // keyboard.
            insets.contentTopInsets = insets.visibleTopInsets;
        }
    }

    @Override
    public void onCreate() {
        // The superclass onCreate runs dependency injection first, so injected fields are ready
        // from here on.
        super.onCreate();
        instance = this;
        AppContext.inputMethodService = this;
        lifecycleRegistry.onServicePreSuperOnCreate();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Created once per service and used again in every onStartInputView.
        voiceController = new e_2(this);
    }

    @Override
    public AbstractInputMethodService.AbstractInputMethodImpl onCreateInputMethodInterface() {
        return super.onCreateInputMethodInterface();
    }

    /**
     * The framework can call this more than once, so the previous key view is released
     * before a new keyboard view is built.
     */
    @Override
    public View onCreateInputView() {

        // Releases the key view from the previous call before a new one replaces it.
        if (standardKeyboardView != null)
            standardKeyboardView.release();

        standardKeyboardView = null;

        // The next line reads keyboardView, so this relies on run calling initKeyboardView before
        // it returns.
        AppColors.getInstance().run("ASK", this::initKeyboardView);
        standardKeyboardView = keyboardView.getStandardKeyboardView();
        keyboardView.setOnKeyboardActionListener(this);

        applyWatermark();
        // Each panel is bound to a view found by id inside the newly inflated container, so any
        // panel from an earlier call stays tied to the old view.
        aiPanelController = new AiPanelController(keyboardView.findViewById(R.id.ll_quiz_container), keyboardBridge);
        aiPanelController.onCreate();
        new ToolbarController(keyboardView, this, keyboardBridge).onCreate();
        templateGalleryController = new TemplateGalleryPanel(
                keyboardView.findViewById(R.id.layout_template_gallery)
        );
        templateGalleryController.initialize();
        // Routes UI events from the container to the AI panel.
        keyboardView.uiListener = aiPanelController;
        // Bound to this service's lifecycle, so updates arrive only while it is started (see
        // onStartInputView). An earlier input view's observer goes first.
        TemplateViewModel.Companion.getInstance().getTemplateMoreEnable().removeObservers(this);
        // The raw Observer receives a Boolean: true shows the template gallery and false hides it,
        // always through the controller built in this call.
        TemplateViewModel.Companion.getInstance().getTemplateMoreEnable().observe(this,
                new Observer() {
                    public void updateTemplateMore(boolean enable) {
                        if (enable) {
                            FenveLioSoftKeyboardBase.this.templateGalleryController.show(null, false);
                        } else {
                            FenveLioSoftKeyboardBase.this.templateGalleryController.hide(false);
                        }
                    }

                    @Override
                    public void onChanged(Object obj) {
                        updateTemplateMore(((Boolean) obj).booleanValue());
                    }
                });
        Window w = getWindow().getWindow();
        // The navigation bar color only takes effect when the window draws the system bar
        // backgrounds.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setNavigationBarColor(Color.parseColor("#0d0d0d"));
        return keyboardView;
    }

    @Override
    public void onDestroy() {
        // Dispatching the destroy event before super moves lifecycle observers to DESTROYED, and
        // dispose is final, unlike the clear in onFinishInput.
        lifecycleRegistry.onServicePreSuperOnDestroy();
        disposables.dispose();

        if (getStandardKeyboardView() != null)
            getStandardKeyboardView().release();
        standardKeyboardView = null;
        super.onDestroy();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // clear drops this input session's subscriptions but keeps the container usable for the
        // next one.
        disposables.clear();
        selectionEnd = 0;
        selectionStart = 0;
        candidatesStart = 0;
        candidatesEnd = 0;
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        if (aiPanelController != null) {
            aiPanelController.onFinishInputView(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both this and onStartInputView dispatch bind and start events, which puts the lifecycle
        // in its started state.
        lifecycleRegistry.onServicePreSuperOnBind();
        lifecycleRegistry.onServicePreSuperOnStart();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        lifecycleRegistry.onServicePreSuperOnBind();
        // Once the lifecycle is started, the template flag observer receives its current value and
        // later changes.
        lifecycleRegistry.onServicePreSuperOnStart();

        if (aiPanelController != null) {
            // Passes the view model's current language, which may not be set yet.
            aiPanelController.onStartInputView(TemplateViewModel.Companion.getInstance().getCurrentLanguage().getValue());
        }
        voiceController.e();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        // The framework reports -1 for both candidate positions when there is no composing region.
        this.selectionEnd = newSelEnd;
        this.selectionStart = newSelStart;
        this.candidatesStart = candidatesStart;
        this.candidatesEnd = candidatesEnd;
    }

    @Override
    public void onViewClicked(boolean focusChanged) {
        super.onViewClicked(focusChanged);

    }

    @Override
    public void setInputView(View view) {
        // prepareInputView runs before the view is attached, and the layout is updated afterwards
        // so the input area's parent exists when it is resized.
        prepareInputView();
        super.setInputView(view);
        updateWindowLayout();
    }

    @Override
    public void updateFullscreenMode() {
        // Re-applies the layout so the input area's parent height follows the new fullscreen
        // state.
        super.updateFullscreenMode();
        updateWindowLayout();
    }
}
