package com.fenvelio.ime.activity

import android.content.Context
import com.google.android.gms.ads.AdView

// Hands the already created view to the AndroidView factory
internal class ViewFactory(private val view: AdView) : (Context) -> AdView {

    /**
     * Ignores the context; every call returns the same instance.
     */
    override fun invoke(context: Context): AdView {
        return createView(context)
    }

    private fun createView(context: Context): AdView {
        return view
    }
}
