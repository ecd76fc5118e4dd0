/*
 * Wraps a plain-text ACTION_SEND carrying the url in an untitled chooser, so the user picks the
 * target app on each share.
 */
package sharing

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * Opens the system share sheet with a link as plain text.
 */
object ShareHelper {
    @JvmStatic
    fun shareUrl(activity: FragmentActivity, url: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
