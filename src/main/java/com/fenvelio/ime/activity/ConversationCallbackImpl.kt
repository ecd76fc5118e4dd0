/*
 * Supplies the conversation screen's callbacks from the main activity and the ad config in
 * MainAppViewModel: analytics events, share and ad reward settings, and the GPT model name.
 */
package com.fenvelio.ime.activity

import android.text.TextUtils
import com.fenvelio.ime.api.MainAppViewModel
import listeners.ConversationCallbacks
import app.common.AnalyticsManager

class ConversationCallbackImpl(
    private val activity: MainActivity,
    private val model: MainAppViewModel
) : ConversationCallbacks {
    override fun onEvent(event: String) {
        if (!TextUtils.isEmpty(event)) {
            AnalyticsManager.getInstance().logEvent(event)
        }
    }

    /**
     * Falls back to 2 when the config, its share entry or its reward count is missing.
     */
    override fun getShareCount(): Int = (model.adConfig?.value?.share?.rewardCount) ?: 2

    override fun isShareEnabled(): Boolean {
        val enabled = model.adConfig?.value?.share
        return enabled != null && enabled.enable
    }

    override fun getGptModelName(): String? = MainActivity.gptModelName(activity)

    override fun isAdEnabled(): Boolean = activity.isAdEnabled()

    /**
     * Takes the first enabled "conversation_reward" entry; with none, the count is 0.
     */
    override fun getAdCount(): Int = model.adConfig?.value?.advertConfigs?.firstOrNull {
        it != null && it.adType == "conversation_reward" && it.enable
    }?.rewardCount ?: 0
}
