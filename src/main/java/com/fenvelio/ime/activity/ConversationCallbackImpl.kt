package com.fenvelio.ime.activity

import android.text.TextUtils
import com.fenvelio.ime.api.MainAppViewModel
import conversation.ConversationCallback
import app.common.AnalyticsManager

class ConversationCallbackImpl(
    private val activity: MainActivity,
    private val model: MainAppViewModel
) : ConversationCallback {
    override fun trackEvent(event: String) {
        // Empty event names are never logged.
        if (!TextUtils.isEmpty(event)) {
            AnalyticsManager.getInstance().logEvent(event)
        }
    }

    /**
     * Falls back to 2 rewards while no share config is loaded.
     */
    override fun getRewardCount(): Int = (model.adConfig?.value?.share?.rewardCount) ?: 2

    override fun isShareEnabled(): Boolean {
        val enabled = model.adConfig?.value?.share
        return enabled != null && enabled.enable
    }

    override fun getConversationId(): String = MainActivity.conversationId(activity)

    override fun isInConversation(): Boolean = activity.isInConversation

    /**
     * The first enabled "conversation_reward" entry wins; 0 when none matches or no config exists.
     */
    override fun getAdRewardCount(): Int = model.adConfig?.value?.advertConfigs?.firstOrNull {
        it != null && it.adType == "conversation_reward" && it.enable
    }?.rewardCount ?: 0
}
