/*
 * Builds and shows an AlertDialog with a title, message and two buttons in one call, keeping no
 * reference to it.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Two-button confirm dialog: the negative and positive listeners get the dialog and close it
 * themselves.
 */
object DialogHelper {
    @JvmStatic
    fun show(
        activity: Activity?,
        title: String,
        message: String,
        negativeText: String,
        positiveText: String,
        onNegative: DialogInterface.OnClickListener,
        onPositive: DialogInterface.OnClickListener,
        cancelable: Boolean
    ) {
        // Without an activity there is no window to show the dialog in.
        if (activity == null) return
        // show() creates and displays the dialog; with cancelable false, back does not dismiss it,
        // so the user must pick a button.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(negativeText, onNegative)
            .setPositiveButton(positiveText, onPositive)
            .setCancelable(cancelable)
            .show()
    }
}
