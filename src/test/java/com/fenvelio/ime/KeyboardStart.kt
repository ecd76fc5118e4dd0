/*
 * Starts the app's InputMethodService under Robolectric by repeating, one step at a time, what the
 * system does on startInput and showWindow. It sets InputMethodService's private fields through
 * reflection and calls the lifecycle methods in the system's order. Started bundles the service
 * controller, the editor and the input view for callers. tapKey sends touch events to the key
 * view. composeClicks collects the click actions of a Compose panel. startBackend, settle,
 * visibleTexts and writePng come from AppStart.
 */
package com.fenvelio.ime

import android.app.Activity
import android.inputmethodservice.InputMethodService
import android.os.Binder
import android.os.IBinder
import android.text.InputType
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import keyboard.StandardKeyboardView
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.fenvelio.ime.AppStart.Companion.settle
import com.fenvelio.ime.AppStart.Companion.startBackend
import com.fenvelio.ime.AppStart.Companion.visibleTexts
import com.fenvelio.ime.AppStart.Companion.writePng
import com.fenvelio.ime.base.SoftKeyboard
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File

/**
 * The keyboard's start: Robolectric stands in for the device. It starts the backend stand-in, creates the input
 * method service as the system would, binds an editor holding some text, creates and starts the input view, lets
 * the main looper settle, then prints the input view's visible texts and writes a PNG of it. Run by the README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class KeyboardStart {
    @Test
    fun start() {
        // The backend is started before the service is created, so the keyboard finds its address.
        startBackend()
        val keyboard = startKeyboard("Hello keyboard")
        val out = File(System.getProperty("keyboard.png", "target/keyboard.png"))
        // The editor's text shows what the keyboard has committed so far, starting from "Hello
        // keyboard".
        println("Editor text: ${keyboard.editor.text}")
        println("Visible texts: ${visibleTexts(keyboard.view)}")
        writePng(keyboard.view, out)
        println("PNG: ${out.absolutePath}")
    }

    /** The started service, the editor it types into and its input view. */
    class Started(val controller: ServiceController<SoftKeyboard>, val editor: EditText, val view: View) {
        /**
         * The service is read from the controller each time it is asked for.
         */
        val service: SoftKeyboard get() = controller.get()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) = AppStart.run(KeyboardStart::class.java)

        /** Taps the key with [code] on [keys] as a finger would (down and up at its centre, [holdMillis] apart). */
        fun tapKey(keys: StandardKeyboardView, code: Int, holdMillis: Long = 0) {
            // Picks the first key whose primary code is code, and throws NoSuchElementException if
            // no key has it.
            val key = keys.keyboard.keys.first { it.codes[0] == code }
            // Coordinates are in the view's own space: padding, plus the key's offset, plus half
            // its size. For example, a key at x 0 with width 36 and no padding gives x 18.
            val x = (keys.paddingLeft + key.x + key.width / 2).toFloat()
            val y = (keys.paddingTop + key.y + key.height / 2).toFloat()
            val time = SystemClock.uptimeMillis()
            // Down and up share one downTime, and the up event is stamped 40 ms plus holdMillis
            // later.
            keys.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            // Idling for the hold lets delayed messages queued by the down event, such as repeats
            // or long presses, run before the finger lifts.
            if (holdMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(holdMillis))
            keys.dispatchTouchEvent(MotionEvent.obtain(time, time + 40 + holdMillis, MotionEvent.ACTION_UP, x, y, 0))
            // Runs whatever the up event queued before the caller checks the result.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The click actions of the clickable Compose nodes shown in [composeView] (a ComposeView), in order. */
        fun composeClicks(composeView: View): List<() -> Unit> =
            clicks(((composeView as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)

        private fun clicks(node: SemanticsNode): List<() -> Unit> {
            // Visits the node before its children, so the list follows the order of the tree.
            val own = node.config.getOrNull(SemanticsActions.OnClick)?.action
            // Each action is wrapped in a lambda so the list holds plain () -> Unit items.
            return (if (own != null) listOf<() -> Unit>({ own() }) else emptyList()) + node.children.flatMap { clicks(it) }
        }

        /**
         * Creates the service (onCreate), binds an editor holding [text] (onStartInput), creates and shows the input
         * view in the IME window (onCreateInputView, setInputView), starts it (onStartInputView) and settles.
         */
        fun startKeyboard(text: String, inputType: Int = InputType.TYPE_CLASS_TEXT): Started {
            // The editor's window has the focus, as when the system shows the keyboard for it.
            val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
            // The editor lives in a real activity whose window holds focus, so it can take focus
            // itself.
            val editor = EditText(activity)
            editor.inputType = inputType
            editor.setText(text)
            activity.setContentView(editor)
            editor.requestFocus()
            // Puts the cursor after the text, so typing appends to it.
            editor.setSelection(text.length)
            val info = EditorInfo()
            // onCreateInputConnection fills info from the editor, for example its inputType, and
            // returns the connection the service will type through.
            val connection = editor.onCreateInputConnection(info)
            info.packageName = activity.packageName

            // create() runs only onCreate. Every later step is done by hand below.
            val controller = Robolectric.buildService(SoftKeyboard::class.java).create()
            val service = controller.get()
            // What the system's startInput hands the service: the editor's connection and its EditorInfo.
            ReflectionHelpers.setField(InputMethodService::class.java, service, "mStartedInputConnection", connection)
            ReflectionHelpers.setField(InputMethodService::class.java, service, "mInputEditorInfo", info)
            // With mInputStarted set, the service counts the input as started when onStartInput
            // runs.
            ReflectionHelpers.setField(InputMethodService::class.java, service, "mInputStarted", true)
            // restarting is false, as when input starts for a new editor.
            service.onStartInput(info, false)
            // showWindow: the system hands the IME window its token (attachToken) and the screen's width, the input
            // is requested shown, the input view is created (onCreateInputView, setInputView) and shown, the window
            // shows and the input view starts (onStartInputView).
            ReflectionHelpers.callInstanceMethod<Any>(service.window, "setToken", ClassParameter.from(IBinder::class.java, Binder()))
            // The window takes the full display width and keeps its current height.
            service.window.window!!.setLayout(service.resources.displayMetrics.widthPixels, service.window.window!!.attributes.height)
            ReflectionHelpers.setField(InputMethodService::class.java, service, "mShowInputRequested", true)
            // Both flags are set before updateInputViewShown, so it finds the input requested and
            // the decor visible.
            ReflectionHelpers.setField(InputMethodService::class.java, service, "mDecorViewVisible", true)
            service.updateInputViewShown()
            service.window.show()
            // The flag is set before onStartInputView, matching the order of the other steps
            // above.
            ReflectionHelpers.setField(InputMethodService::class.java, service, "mInputViewStarted", true)
            service.onStartInputView(info, false)
            settle()
            // Returns the service's keyboardView after settling, with whatever the background work
            // posted already applied.
            return Started(controller, editor, service.keyboardView)
        }
    }
}
