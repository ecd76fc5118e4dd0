/*
 * Forwards its arguments unchanged to material3's NavigationBarItem.
 */
package com.fenvelio.ime.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One destination of the bottom navigation bar: material3's NavigationBarItem in the bar's row.
 */
@Composable
fun BottomNavItem(
    scope: RowScope,
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null
) {
    // NavigationBarItem is an extension on RowScope, so the scope passed in is entered with with()
    // to reach it from outside the bar's row lambda.
    with(scope) {
        NavigationBarItem(
            selected = selected,
            onClick = onClick,
            icon = icon,
            modifier = modifier,
            label = label
        )
    }
}
