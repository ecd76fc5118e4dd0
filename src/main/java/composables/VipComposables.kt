/*
 * Holds one lambda that renders the animated carousel, shared by every caller.
 */
package composables

import androidx.compose.runtime.Composable
import app.smartbar.AnimatedCarouselList

/** Compose content of the VIP screen: the premium features carousel. */
object VipComposables {
    val featuresContent: @Composable () -> Unit = { AnimatedCarouselList() }
}
