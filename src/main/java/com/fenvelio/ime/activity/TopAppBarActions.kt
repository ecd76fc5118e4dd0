/*
 * Composable top bar actions that add an icon button to the caller's row only while the banner
 * flag is set. Clicking the button resets the answer count and hands off to the activity's banner
 * handling.
 */
package com.fenvelio.ime.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import com.fenvelio.ime.api.MainAppViewModel
import com.fenvelio.intelligent.conversation.ConversationViewModel

import icons.ConversationIcons

internal class TopAppBarActions(
    private val model: MainAppViewModel,
    private val conversationViewModel: ConversationViewModel,
    private val activity: MainActivity
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        rowScope.bannerContent()
    }

    @Composable
    fun RowScope.bannerContent() {
        // Comparing with true treats a null flag as false, so no button is shown.
        if (model.showBanner.value == true) {
            IconButton(
                onClick = ResetBannerAction(conversationViewModel, activity),
                content = ConversationIcons.actionIconContent()
            )
        }
    }
}
