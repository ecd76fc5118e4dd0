/*
 * Wraps the active editor's InputConnection for committing or composing text, reading the whole
 * field, deleting text and sending synthetic key chords such as Ctrl+Z. Each call fetches the
 * current connection from the input method service instead of holding one. Key chords go through
 * sendDownUpKeyEvent, which wraps its modifier and key events in one batch edit. Reads of the
 * field can be run on a single named background thread, so they run one after another.
 */
package com.fenvelio.ime.intelligent.keyboard

import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import com.fenvelio.ime.intelligent.helper.ThreadExt
import ime.AppContext
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

class InputConnectionHelper {
    companion object {
        private fun connection(): InputConnection {
            return AppContext.inputMethodService.currentInputConnection
        }

        /**使用RxJava 把单个线程的IPC调用串行化,它主要针对InputConnectionHelper的同步接口*/
        private val imsIPC = Executors.newSingleThreadExecutor { target ->
            val thread = Thread(target)
            thread.apply {
                name = "IPC-executor"
            }
        }

        /**
         * A null text is sent as an empty string, and cursor position 1 places the cursor just
         * after the new text.
         */
        fun commitMyText(text: String?, isComposing: Boolean) {
            if (isComposing) {
                connection().setComposingText(text.orEmpty(), 1)
            } else {
                connection().commitText(text.orEmpty(), 1)
            }
        }

        /**
         * Builds an ACTION_DOWN event whose down time and event time are both eventTime, marked as
         * coming from a soft keyboard on the virtual keyboard device.
         */
        private fun sendDownKeyEvent(
            ic: InputConnection,
            eventTime: Long,
            keyEventCode: Int,
            metaState: Int,
            repeatCount: Int = 0
        ): Boolean {
            val event = KeyEvent(
                eventTime,
                eventTime,
                KeyEvent.ACTION_DOWN,
                keyEventCode,
                repeatCount,
                metaState,
                KeyCharacterMap.VIRTUAL_KEYBOARD,
                0,
                KeyEvent.FLAG_KEEP_TOUCH_MODE or KeyEvent.FLAG_SOFT_KEYBOARD,
                InputDevice.SOURCE_KEYBOARD
            )
            return ic.sendKeyEvent(event)
        }

        fun getContentFromEditor(
            callback: (String) -> Unit,
        ) {
            // Wrapping the single-thread executor means every task submitted this way runs on the
            // same thread, in submission order.
            val scheduler: Scheduler = Schedulers.from(imsIPC)
            ThreadExt.runOnSpecialScheduler(
                scheduler,
                task = {
                    internalGetContentFromEditor()
                },
                {
                    // A null result reaches the callback as an empty string.
                    callback(it.orEmpty())
                })
        }

        internal fun internalGetContentFromEditor(): String {
            val text = connection().getExtractedText(ExtractedTextRequest(), 0)?.text
            // Gives an empty string when the editor returns no extracted text, or no text inside
            // it.
            return text?.toString() ?: ""
        }

        fun innerDeleteAll(deleteText: String? = null) {
            val inputConnection = connection()
            val extractedText = inputConnection.getExtractedText(ExtractedTextRequest(), 0)
            val alltext = extractedText?.text
            if (extractedText != null && alltext != null) {
                // search for the text starting at the end of the current selection
                val startIndex = if (deleteText.isNullOrEmpty()) {
                    0
                } else {
                    alltext.indexOf(deleteText, extractedText.selectionEnd)
                }
                // Stops when there is no match or the field is empty, since an empty field makes
                // start 0 equal to its length.
                if (startIndex < 0 || startIndex >= alltext.length) {
                    return
                }
                val deleteLength = deleteText?.length ?: alltext.length
                // The range is marked as composing and then replaced by an empty commit, both
                // inside one batch, so the editor applies them as a single change.
                inputConnection.beginBatchEdit()
                inputConnection.setComposingRegion(startIndex, startIndex + deleteLength)
                inputConnection.commitText("", 0)
                inputConnection.endBatchEdit()
            }
        }

        fun meta(
            ctrl: Boolean = false,
            alt: Boolean = false,
            shift: Boolean = false,
        ): Int {
            var meta = 0
            // Each modifier sets both its general flag and its left-key flag, so meta(ctrl = true)
            // equals META_CTRL_ON or META_CTRL_LEFT_ON.
            if (ctrl) meta = meta or KeyEvent.META_CTRL_ON or KeyEvent.META_CTRL_LEFT_ON
            if (alt) meta = meta or KeyEvent.META_ALT_ON or KeyEvent.META_ALT_LEFT_ON
            if (shift) meta = meta or KeyEvent.META_SHIFT_ON or KeyEvent.META_SHIFT_LEFT_ON
            return meta
        }

        fun performUndo(inputConnection: InputConnection): Boolean {
            return inputConnection.sendDownUpKeyEvent(
                KeyEvent.KEYCODE_Z,
                meta(ctrl = true)
            )
        }

        fun InputConnection.sendDownUpKeyEvent(
            keyCode: Int,
            meta: Int = meta(),
            repeat: Int = 1
        ): Boolean {
            // A repeat below 1 sends nothing and returns false. Otherwise the method returns true,
            // whatever each sendKeyEvent reported.
            if (repeat < 1) return false
            beginBatchEdit()
            val now = SystemClock.uptimeMillis()
            val hasCtrl = meta and KeyEvent.META_CTRL_ON != 0
            val hasAlt = meta and KeyEvent.META_ALT_ON != 0
            val hasShift = meta and KeyEvent.META_SHIFT_ON != 0
            // Modifiers go down in the order Ctrl, Alt, Shift before the key and come up in
            // reverse order after it, so the key arrives while they are held.
            if (hasCtrl) {
                sendDownKeyEvent(this, now, KeyEvent.KEYCODE_CTRL_LEFT, 0)
            }
            if (hasAlt) {
                sendDownKeyEvent(this, now, KeyEvent.KEYCODE_ALT_LEFT, 0)
            }
            if (hasShift) {
                sendDownKeyEvent(this, now, KeyEvent.KEYCODE_SHIFT_LEFT, 0)
            }
            // Each down event carries repeat count i, so repeat 3 sends downs with counts 0, 1 and
            // 2, followed by one up event.
            for (i in 0 until repeat) {
                sendDownKeyEvent(this, now, keyCode, meta, i)
            }
            sendUpKeyEvent(now, keyCode, meta)
            if (hasShift) {
                sendUpKeyEvent(now, KeyEvent.KEYCODE_SHIFT_LEFT, 0)
            }
            if (hasAlt) {
                sendUpKeyEvent(now, KeyEvent.KEYCODE_ALT_LEFT, 0)
            }
            if (hasCtrl) {
                sendUpKeyEvent(now, KeyEvent.KEYCODE_CTRL_LEFT, 0)
            }
            endBatchEdit()
            return true
        }

        /**
         * The up event keeps eventTime as its down time and stamps the current uptime as its event
         * time.
         */
        fun InputConnection.sendUpKeyEvent(
            eventTime: Long,
            keyEventCode: Int,
            metaState: Int
        ): Boolean {
            return sendKeyEvent(
                KeyEvent(
                    eventTime,
                    SystemClock.uptimeMillis(),
                    KeyEvent.ACTION_UP,
                    keyEventCode,
                    0,
                    metaState,
                    KeyCharacterMap.VIRTUAL_KEYBOARD,
                    0,
                    KeyEvent.FLAG_KEEP_TOUCH_MODE or KeyEvent.FLAG_SOFT_KEYBOARD,
                    InputDevice.SOURCE_KEYBOARD
                )
            )
        }

    }
}
