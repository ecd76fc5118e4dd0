/*
 * Acts as a function returning the activity's default ViewModel factory, fetched on every call
 * rather than held.
 */
package com.fenvelio.ime.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity): () ->ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
