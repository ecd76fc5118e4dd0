/*
 * Share settings; defaults give a reward count of 2 with sharing off.
 */
package com.fenvelio.ime.intelligent.model

import com.google.gson.annotations.SerializedName

data class Share(
    @SerializedName("reward_count") val rewardCount: Int = 2,
    @SerializedName("enable") val enable: Boolean = false
)
