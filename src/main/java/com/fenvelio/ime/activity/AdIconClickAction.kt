package com.fenvelio.ime.activity

import analytics.EventLogger

internal class AdIconClickAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        // Logged before showAd, so the event is recorded on each click.
        EventLogger.getInstance().logEvent("ad_icon_click")
        activity.showAd()
    }
}
