package app.smartbar

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenvelio.intelligent.R

/**
 * Smart bar icon drawn at its own size.
 */
internal object SmartBarLambda5 {
    /**
     * There is no modifier, so the image measures at the painter's intrinsic size and is not
     * matched to R.dimen.iconSize.
     */
    val instance: @Composable () -> Unit = {
        Image(painter = painterResource(R.drawable.ic_qstab), contentDescription = null)
    }
}
