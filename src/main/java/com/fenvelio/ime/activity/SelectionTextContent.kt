package com.fenvelio.ime.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import navigation.SelectionItem

/**
 * title() must be a valid string resource id.
 */
class SelectionTextContent(private val item: SelectionItem) {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(item.title())
        )
    }
}
