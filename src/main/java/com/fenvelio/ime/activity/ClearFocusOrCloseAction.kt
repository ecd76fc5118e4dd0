/*
 * A reusable handler object that reads the shared focus flag each time it is invoked rather than
 * when it is built.
 */
package com.fenvelio.ime.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.fenvelio.intelligent.conversation.ConversationViewModel

internal class ClearFocusOrCloseAction(
    private val focusing: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val viewModel: ConversationViewModel
) : () -> Unit {

    /**
     * With focus held, a press only clears focus; the conversation closes only when none is held.
     */
    override fun invoke() {
        if (focusing.value) {
            // force true clears focus even if a focused element would hold on to it.
            focusManager.clearFocus(true)
        } else {
            viewModel.closeConversation()
        }
    }
}
