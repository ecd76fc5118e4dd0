/*
 * Holds the top-level navigation destinations as immutable app state.
 */
package com.fenvelio.ime.api

import navigation.SelectionItem

data class MainAppState(
    val topLevelDestinations: List<SelectionItem>,
)
