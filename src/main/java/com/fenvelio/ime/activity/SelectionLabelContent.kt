/*
 * Draws a navigation item's icon: the selected icon only when the state holds this very instance
 * (identity, not equality), else the unselected one.
 */
package com.fenvelio.ime.activity

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import navigation.SelectionItem

class SelectionLabelContent(
    private val state: State<SelectionItem?>,
    private val item: SelectionItem
) {
    @Composable
    operator fun invoke() {
        Icon(
            if (state.value === item) item.selectedIcon else item.unselectedIcon,
            contentDescription = null
        )
    }
}
