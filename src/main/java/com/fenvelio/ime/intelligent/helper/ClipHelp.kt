package com.fenvelio.ime.intelligent.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import provider.ApplicationProvider
import resources.R

object ClipHelp {
    fun copyToClipboard(text: String) {
        val clipboard =
            ApplicationProvider.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "label" is only the clip's description. The copied content is the text argument.
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        // A confirmation toast follows every copy.
        ApplicationProvider.application.toast(ApplicationProvider.application.getString(R.string.copied_to_clipboard))
    }
}
