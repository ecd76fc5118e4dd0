/*
 * Handles the set-keyboard button: logs an analytics event, then opens the system input method
 * picker if the keyboard is enabled for this application, or otherwise starts LaunchActivity with
 * set_keyboard_btn as its origin.
 */
package com.fenvelio.ime.activity

import android.view.inputmethod.InputMethodManager
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.model.OriginData
import app.common.AnalyticsManager
import app.common.InputMethodUtils

class SetKeyboardClickAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        AnalyticsManager.getInstance().logEvent("set_key_board_click")
        // Already enabled: let the user switch to it; otherwise start the setup flow
        if (InputMethodUtils.isInputMethodEnabled(
                activity.application
            )
        ) {
            // Marks the picker as pending on the activity before it opens.
            MainActivity.setPendingInputPicker(activity, true)
            val inputManager =
                GlobalApp.getInstance()
                    .getSystemService("input_method") as InputMethodManager
            inputManager.showInputMethodPicker()
        } else {
            LaunchActivity.start(
                activity,
                OriginData.Origin.set_keyboard_btn.name
            )
        }
    }
}
