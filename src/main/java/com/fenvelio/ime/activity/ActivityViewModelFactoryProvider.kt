/*
 * Acts as a function that returns the activity's default ViewModel factory, read from the activity
 * on every call rather than captured at construction.
 */
package com.fenvelio.ime.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
