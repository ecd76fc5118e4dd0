/*
 * Context helpers for short toasts, the current language code, and walking ContextWrapper chains
 * to reach the innermost base context or a lifecycle owner.
 */
package com.fenvelio.ime.intelligent.helper

import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner

fun Context.toast(resId: Int) {
    Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show()
}

fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

val Context.language: String get() = resources.configuration.locale.language

val Context.realContext: Context
    get() {
        var c = this
        // Unwraps until a non-wrapper remains, so a plain context returns itself.
        while (c is ContextWrapper) {
            c = c.baseContext
        }
        return c
    }

val Context.lifecycleOwner: LifecycleOwner?
    get() {
        var c = this
        // only unwrapped base contexts are checked, not the receiver itself
        while (c is ContextWrapper) {
            c = c.baseContext
            if (c is LifecycleOwner) {
                return c
            }
        }
        // Reached when no unwrapped base is a LifecycleOwner, including when the receiver is not a
        // wrapper.
        return null
    }
