package com.fenvelio.ime.activity

import androidx.compose.ui.focus.FocusManager

import com.fenvelio.intelligent.conversation.ConversationViewModel

internal class ShowBannerAndBlurAction(
    private val viewModel: ConversationViewModel,
    private val focusManager: FocusManager
) : () -> Unit {

    override fun invoke() {
        // Shows the upgrade prompt via postValue, then force-clears focus even if a node holds it.
        viewModel.showUpgradePrompt.postValue(true)
        focusManager.clearFocus(true)
    }
}
