package com.fenvelio.ime.activity

import com.fenvelio.intelligent.conversation.ConversationViewModel
import app.analytics.AnalyticsEvent

class SendContentAction(
    private val conversationViewModel: ConversationViewModel,
    private val mainActivity: MainActivity
) : (String) -> Unit {
    override fun invoke(content: String) {
        // Usage is tracked on every send, whatever the content.
        AnalyticsEvent.AiUseInMainActivity.trackDefault()
        // The GPT model name is read at send time, not when the action was created.
        conversationViewModel.sendMessage(content, MainActivity.gptModelName(mainActivity))
    }

}
