package com.fenvelio.ime.activity

import com.fenvelio.intelligent.conversation.ConversationViewModel
import tracking.UsageTracker

class SendContentAction(
    private val conversationViewModel: ConversationViewModel,
    private val mainActivity: MainActivity
) : kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    override fun invoke(content: String) {
        // Usage is tracked on every send, whatever the content.
        UsageTracker.Default.trackDefault()
        // The conversation id is read at send time, not when the action was created.
        conversationViewModel.sendMessage(content, MainActivity.conversationId(mainActivity))
    }

}
