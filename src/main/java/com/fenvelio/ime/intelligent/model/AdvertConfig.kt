/*
 * Advert settings read from JSON through Gson, with a default for every field. The constants are
 * the two named ad type values.
 */
package com.fenvelio.ime.intelligent.model

import com.google.gson.annotations.SerializedName

data class AdvertConfig(
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("ad_type") val adType: String = "",
    @SerializedName("message_require_count") val messageRequireCount: Int = 3,
    @SerializedName("reward_count") val rewardCount: Int = 2
) {
    companion object {
        const val AD_TYPE_BANNER = "conversation_banner"
        const val AD_TYPE_REWARD = "conversation_reward"
    }
}
