/*
 * Singleton callback for places that need an action doing nothing.
 */
package com.fenvelio.ime.activity

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
