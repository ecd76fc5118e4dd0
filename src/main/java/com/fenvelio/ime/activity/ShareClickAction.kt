/*
 * Requests a share tagged with the communication origin name, then logs a share click event. The
 * event carries that same name as its origin parameter.
 */
package com.fenvelio.ime.activity

import com.fenvelio.ime.intelligent.model.OriginData

import app.common.AnalyticsManager

internal class ShareClickAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity
            .shareModel
            .requestShare(
                OriginData.Origin.communication.name
            )
        AnalyticsManager.getInstance().logEventWithParam(
            "share_click",
            "origin",
            OriginData.Origin.communication.name
        )
    }
}
