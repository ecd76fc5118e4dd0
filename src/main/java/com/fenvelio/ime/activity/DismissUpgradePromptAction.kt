/*
 * A reusable click handler that hides the conversation's upgrade prompt by posting false to its
 * flag.
 */
package com.fenvelio.ime.activity

import com.fenvelio.intelligent.conversation.ConversationViewModel

internal class DismissUpgradePromptAction(private val model: ConversationViewModel) : () -> Unit {
    override fun invoke() {
        // postValue may be called off the main thread. Observers see false afterwards.
        model.showUpgradePrompt.postValue(false)
    }

}
