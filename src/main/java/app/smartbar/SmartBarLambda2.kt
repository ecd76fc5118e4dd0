/*
 * Draws the ic_search drawable as a decorative Image, squared to the iconSize dimension, as one of
 * the smart bar icons.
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
internal object SmartBarLambda2 {
    /**
     * The size is resolved from resources at composition time, so per-configuration iconSize
     * values apply.
     */
    val instance: @Composable () -> Unit = {
        val iconModifier = Modifier.size(
            dimensionResource(R.dimen.iconSize)
        )
        Image(
            modifier = iconModifier, painter = painterResource(R.drawable.ic_search), contentDescription = null
        )
    }
}
