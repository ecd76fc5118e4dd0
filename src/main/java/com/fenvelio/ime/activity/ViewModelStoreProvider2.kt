/*
 * Acts as a function returning the activity's ViewModelStore, looked up at each invocation.
 */
package com.fenvelio.ime.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val activity: ComponentActivity): () ->ViewModelStore{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
