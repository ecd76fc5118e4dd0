/*
 * On click, stores the selection currently in titleState as previous, then this item as current;
 * postValue delivers both later on the main thread.
 */
package com.fenvelio.ime.activity

import androidx.compose.runtime.State
import com.fenvelio.ime.api.MainAppViewModel
import navigation.SelectionItem

class SelectionUpdateAction(
    private val titleState: State<SelectionItem?>,
    private val mainAppViewModel: MainAppViewModel,
    private val selectionItem: SelectionItem
) : () -> Unit {
    override fun invoke() {
        mainAppViewModel.previousSelection.postValue(titleState.value)
        mainAppViewModel.currentSelection.postValue(selectionItem)
    }
}
