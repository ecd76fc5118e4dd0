/*
 * Shows a loading indicator of three dots that pulse in size one after another. One infinite
 * transition drives three float scales from 0 to 1 and back, and each scale is offset by a
 * multiple of delayMillis. A row of fixed-size slots divides the given size into three dots and
 * two gaps, and each dot is drawn at its slot size times its current scale.
 */
package app.ui.loading

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@Composable
fun LoadingDots(
    modifier: Modifier = Modifier,
    durationMillis: Int = 1400,
    delayMillis: Int = 160,
    size: DpSize = DpSize(40.dp, 40.dp),
    color: Color = MaterialTheme.colorScheme.primary,
    shape: Shape = CircleShape
) {
    // All three scales hang off this single transition, so they run on one shared clock.
    val infiniteTransition = rememberInfiniteTransition()
    // Each scale grows from 0 to 1 over half of durationMillis, then Reverse shrinks it back; with
    // 1400 that is 700 ms each way, and integer division drops an odd remainder, so 1401 also
    // gives 700.
    val scale1: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis / 2,
                delayMillis = 0,
            ),
            repeatMode = RepeatMode.Reverse
        )
    )
    // The middle dot waits delayMillis (160 ms by default) before it animates, so it trails the
    // first.
    val scale2: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis / 2,
                delayMillis = delayMillis,
            ),
            repeatMode = RepeatMode.Reverse
        )
    )
    // The last dot waits twice delayMillis (320 ms by default), so the pulse moves left to right.
    val scale3: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis / 2,
                delayMillis = delayMillis * 2,
            ),
            repeatMode = RepeatMode.Reverse
        )
    )

    Row(
        modifier = modifier.size(size),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Box keeps the full 3/11 slot while the dot inside shrinks, so neighbours never move;
        // three slots plus two 1/11 gaps fill the width exactly, e.g. 40 dp gives 10.9 dp dots and
        // 3.6 dp gaps.
        Box(modifier = Modifier.size(size * 3f / 11f), contentAlignment = Alignment.Center) {
            // At scale 0 the dot has zero size and cannot be seen.
            Surface(
                modifier = Modifier.size((size * 3f / 11f) * scale1.value),
                shape = shape,
                color = color
            ) {}
        }
        Spacer(Modifier.width(size.width / 11f))
        Box(modifier = Modifier.size(size * 3f / 11f), contentAlignment = Alignment.Center) {
            Surface(
                modifier = Modifier.size((size * 3f / 11f) * scale2.value),
                shape = shape,
                color = color
            ) {}
        }
        Spacer(Modifier.width(size.width / 11f))
        Box(modifier = Modifier.size(size * 3f / 11f), contentAlignment = Alignment.Center) {
            Surface(
                modifier = Modifier.size((size * 3f / 11f) * scale3.value),
                shape = shape,
                color = color
            ) {}
        }
    }
}
