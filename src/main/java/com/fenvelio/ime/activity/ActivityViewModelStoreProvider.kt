/*
 * Acts as a function that returns the activity's ViewModelStore, looked up on each invocation
 * instead of being stored.
 */
package com.fenvelio.ime.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
