/*
 * Draws ic_image as a decorative Image squared to the iconSize dimension; unlike the other icons
 * it is taken from the mipmap resources.
 */
package app.smartbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.fenvelio.intelligent.R

/**
 * Smart bar icon drawn at the icon size.
 */
internal object SmartBarLambda3 {
    /**
     * The size is read from resources on each composition, so per-configuration iconSize values
     * apply.
     */
    val instance: @Composable () -> Unit = {
        val iconModifier = Modifier.size(
            dimensionResource(R.dimen.iconSize)
        )
        Image(
            modifier = iconModifier, painter = painterResource(R.mipmap.ic_image), contentDescription = null
        )
    }
}
