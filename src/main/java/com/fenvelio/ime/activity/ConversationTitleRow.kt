/*
 * Composable title row that shows the conversation's template title in 17 sp text. It reads the
 * held Compose State inside invoke, so the row recomposes whenever the conversation resource
 * changes.
 */
package com.fenvelio.ime.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.ime.intelligent.model.Conversation
import com.fenvelio.intelligent.R

internal class ConversationTitleRow(
    private val conversationState: State<Resource<Conversation>?>
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Falls back to the generic assistant title when the conversation has no template
            Text(
                text = conversationState.value?.data?.template?.title
                    ?: stringResource(id = R.string.ai_assistant),
                style = TextStyle(
                    fontSize = 17.sp
                )
            )
        }
    }
}
