/*
 * A composable back button for the conversation screen: an IconButton with the conversation
 * navigation icon whose click runs ClearFocusOrCloseAction.
 */
package com.fenvelio.ime.activity

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.fenvelio.intelligent.conversation.ConversationViewModel

import icons.ConversationIcons

internal class ConversationBackButton(
    private val focusing: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val viewModel: ConversationViewModel
) {

    /**
     * As an operator invoke, an instance is called like a composable function, for example
     * backButton() inside another composable.
     */
    @Composable
    operator fun invoke() {
        // Rebuilt on each recomposition; it holds references only, so focusing.value is read at
        // click time.
        IconButton(
            onClick = ClearFocusOrCloseAction(focusing, focusManager, viewModel),
            content = ConversationIcons.navigationIconContent()
        )
    }
}
