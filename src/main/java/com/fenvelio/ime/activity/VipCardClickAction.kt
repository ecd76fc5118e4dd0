/*
 * Logs a VIP card icon click, then starts the VIP screen with the communication origin name.
 */
package com.fenvelio.ime.activity

import com.fenvelio.ime.intelligent.model.OriginData

import app.common.AnalyticsManager

internal class VipCardClickAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        AnalyticsManager.getInstance().logEvent("vip_card_icon_click")
        VipActivity.Companion.start(activity, OriginData.Origin.communication.name)
    }
}
