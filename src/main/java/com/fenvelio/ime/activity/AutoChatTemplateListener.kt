package com.fenvelio.ime.activity

import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.intelligent.conversation.ConversationViewModel

/**
 * Starts the basic chat template when activated, unless a conversation is open.
 */
class AutoChatTemplateListener(private val conversationViewModel: ConversationViewModel) :
    (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        // Only an explicit false counts as idle; a null open flag starts nothing.
        if (active && conversationViewModel.conversationOpen.value == false) {
            val basicChatTemplate =
                TemplateViewModel.instance.findBasicChatTemplate()
            if (basicChatTemplate != null) {
                // The template is recorded as current before it starts.
                TemplateViewModel.Companion.instance.currentAutoTemplate
                    .setValue(
                        basicChatTemplate
                    )
                conversationViewModel.startTemplate(basicChatTemplate)
            }
        }

    }

}
