/*
 * Copies a string to the system clipboard as plain text, then shows a short confirmation message,
 * both through the global application context.
 */
package com.fenvelio.ime.intelligent.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.intelligent.R

object ClipHelp {
    fun copyToClipboard(text: String) {
        val clipboard =
            GlobalApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The fixed label only describes the clip; the copied content is the text alone.
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        GlobalApp.getInstance().toast(GlobalApp.getInstance().getString(R.string.copied_to_clipboard))
    }
}
