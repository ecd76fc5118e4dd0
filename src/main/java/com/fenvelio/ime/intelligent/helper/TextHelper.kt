/*
 * Lists three localized option labels and centers one label with spaces to the longest label's
 * width.
 */
package com.fenvelio.ime.intelligent.helper

import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.intelligent.R

object TextHelper {
    fun alignText(
        strings: List<String>,
        origin: String,
    ): String {
        // An empty list gives width 0, leaving origin unchanged.
        val longest = strings.maxByOrNull { it.length }?.length ?: 0
        // Example: longest 9, origin 4 gives padding 2, so two spaces before and three after.
        val padding = (longest - origin.length) / 2
        return origin.padStart(origin.length + padding).padEnd(longest)
    }

    fun fillTextList(): List<String> {
        return mutableListOf<String>().apply {
            add(GlobalApp.getInstance().getString(R.string.viewing_advertisements))
            add(GlobalApp.getInstance().getString(R.string.upgrade_to_premium))
            add(GlobalApp.getInstance().getString(R.string.share))
        }
    }
}
