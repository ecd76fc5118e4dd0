/*
 * Draws one bottom navigation item per top-level destination in the app state, marking the item
 * equal to the selected value. Reading both State values inside the composable ties recomposition
 * to their changes. A null state or null destination list draws nothing.
 */
package com.fenvelio.ime.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.fenvelio.ime.api.MainAppState
import com.fenvelio.ime.api.MainAppViewModel
import navigation.SelectionItem

internal class BottomBarContent(
    private val appState: State<MainAppState?>,
    private val selected: State<SelectionItem?>,
    private val model: MainAppViewModel
) {

    @Composable
    fun AppBottomBarContent(scope: RowScope) {
        val items = appState.value?.topLevelDestinations
        items?.forEach {
            val isSelected = selected.value == it
            BottomNavItem(
                scope = scope,
                selected = isSelected,
                onClick = SelectionUpdateAction(selected, model, it),
                icon = { SelectionLabelContent(selected, it)() },
                modifier = Modifier,
                label = { SelectionTextContent(it)() }
            )
        }
    }
}
