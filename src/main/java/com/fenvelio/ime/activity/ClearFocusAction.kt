/*
 * Clears focus with force set to true, then asks the conversation model to close the current
 * conversation.
 */
package com.fenvelio.ime.activity

import androidx.compose.ui.focus.FocusManager
import com.fenvelio.intelligent.conversation.ConversationViewModel

internal class ClearFocusAction(
    private val manager: FocusManager,
    private val model: ConversationViewModel
) : () -> Unit {
    override fun invoke() {
        manager.clearFocus(true)
        model.closeConversation()
    }
}
