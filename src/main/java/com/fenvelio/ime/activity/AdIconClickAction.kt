/*
 * Logs an ad icon click event, then asks the activity to show an ad.
 */
package com.fenvelio.ime.activity

import app.common.AnalyticsManager

internal class AdIconClickAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        AnalyticsManager.getInstance().logEvent("ad_icon_click")
        activity.showAd()
    }
}
