/*
 * Resets the answer count to zero with postValue, then triggers the activity's banner handling.
 */
package com.fenvelio.ime.activity

import com.fenvelio.intelligent.conversation.ConversationViewModel

internal class ResetBannerAction(
    private val viewModel: ConversationViewModel,
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        viewModel.answerCount.postValue(0)
        activity.handleBannerAction()
    }
}
