/*
 * Counts setValue calls and gives each observer only values counted after it subscribed.
 */
package com.fenvelio.bean.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A MutableLiveData whose observers get only the values set after they started observing, never
 * the value it already held.
 */
class NonStickyLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val startVersion = version
        // postValue also ends in setValue, so posted values count; a value set before observe
        // leaves version equal to startVersion and is dropped.
        super.observe(owner) { if (version > startVersion) observer.onChanged(it) }
    }
}
