package com.fenvelio.ime.activity

import android.content.Context

// Hands the already created view to the AndroidView factory
internal class ViewFactory(private val view: s6.i_2) : (Context) -> s6.i_2 {

    /**
     * Ignores the context; every call returns the same instance.
     */
    override fun invoke(context: Context): s6.i_2 {
        return createView(context)
    }

    private fun createView(context: Context): s6.i_2 {
        return view
    }
}
