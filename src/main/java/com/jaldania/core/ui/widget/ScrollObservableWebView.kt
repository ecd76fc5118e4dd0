/*
 * WebView that reports every scroll position change to an optional callback.
 */
package com.jaldania.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ScrollObservableWebView(
    ctx: Context,
    attributeSet: AttributeSet?
) : WebView(ctx, attributeSet) {
    var onScrollChangedCallback: ((l: Int, t: Int, oldl: Int, oldt: Int) -> Unit)? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after the base class handles the scroll; it passes the new left and top, then the
        // old ones, and does nothing while the callback is null.
        onScrollChangedCallback?.invoke(l, t, oldl, oldt)
    }
}
