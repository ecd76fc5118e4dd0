package com.fenvelio.ime.activity

import com.fenvelio.ime.intelligent.model.OriginData
import com.fenvelio.intelligent.conversation.ConversationViewModel

internal class UpgradeClickAction(
    private val model: ConversationViewModel,
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        // The prompt flag is posted, so it clears later on the main thread. The VIP screen opens
        // tagged with the gpt4 origin.
        model.showUpgradePrompt.postValue(false)
        VipActivity.start(activity, OriginData.Origin.gpt4.name)
    }
}
