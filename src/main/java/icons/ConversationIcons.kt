/*
 * Exposes the two top-bar icon contents as functions returning shared lambdas: the back icon comes
 * from MessageComposables, the close icon is defined here.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.smartbar.MessageComposables

/**
 * Icon contents of the conversation top bar's buttons.
 */
object ConversationIcons {
    /**
     * Built once and reused; with no content description, accessibility services get no label from
     * the icon itself.
     */
    private val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null
        )
    }

    /**
     * The navigation (back) button: clears focus or closes the conversation.
     */
    fun navigationIconContent(): @Composable () -> Unit = MessageComposables.iconButtonLambda

    /**
     * The banner action button: closes the banner.
     */
    fun actionIconContent(): @Composable () -> Unit = closeIconLambda
}
