/*
 * Builds a premium-upgrade strip in Compose: a fixed badge promoting the upgrade sits beside a
 * horizontal row of feature cards that scrolls by itself. AnimatedCarouselList owns one
 * LazyListState. A coroutine loop moves that state, and the LazyRow renders it, so the row drifts
 * without user input. CarouselButton draws each card from a CarouselItem, and CustomText supplies
 * the badge's two-line styled label. The feature list is repeated three times so the row has room
 * to run before the loop snaps back to the first item.
 */
package app.smartbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.fenvelio.intelligent.R

@Composable
fun AnimatedCarouselList() {
    // Shared by the scrolling loop, which reads its layout info and moves it, and by the LazyRow,
    // which draws whatever offset it holds.
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // List of items with image resources and text
    val iconSpecify = R.drawable.ic_specify
    val iconLonger = R.drawable.ic_longer
    val iconNoAds = R.drawable.ic_no_ads
    val iconTranslate = R.drawable.ic_translate
    val iconUnlimited = R.drawable.ic_unlimited

    // List of predefined carousel items
    val baseItems = listOf(
        CarouselItem(iconSpecify, "You can specify what\nAl needs to do"),
        CarouselItem(iconLonger, "You can enter longer\ntext and relax the limit"),
        CarouselItem(iconNoAds, "No advertising\nrefreshing to use"),
        CarouselItem(iconTranslate, "Translate to any \nlanguage"),
        CarouselItem(
            iconUnlimited,
            "Unlimited use of Ai’s intelli-\ngent template function"
        )
    )

    // Duplicate the list to create the appearance of an infinite loop
    val carouselItems = baseItems + baseItems + baseItems

    // Launch effect to handle the automatic scrolling animation
    LaunchedEffect("marquee") {
        // The loop runs in the remembered scope rather than the effect's own, so it continues
        // until that scope is cancelled when the composable leaves composition. The constant key
        // means the effect starts it once per entry.
        scope.launch {
            while (true) {
                // Index one past the last visible item. Example: with 15 items, the first visible
                // at 12 and 3 items on screen, this gives 15, which reaches the total and triggers
                // the reset.
                val lastVisibleItemIndex =
                    state.firstVisibleItemIndex + state.layoutInfo.visibleItemsInfo.size
                val totalItemsCount = state.layoutInfo.totalItemsCount

                // Reset the scroll to the start of the base list
                if (lastVisibleItemIndex >= totalItemsCount) {
                    // Jumps back to the first copy with no delay. On the next pass the index is
                    // below the total again, so stepping resumes.
                    state.scrollToItem(0)
                } else {
                    // One pixel per pass with at least 20 ms between passes gives a drift of at
                    // most about 50 pixels per second.
                    delay(20)
                    state.scrollBy(1F)
                }
            }
        }
    }

    // The badge sits on the left and the carousel on the right, with both centred vertically.
    Row(verticalAlignment = Alignment.CenterVertically) {
// Advanced Feature Button
        Row(
            modifier = Modifier
                .padding(9.dp)
                .background(
                    color = "#33343B".parseHexColor(),
                    shape = RoundedCornerShape(12.dp)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
        // This inner row repeats the outer padding and background, so the icon and label sit
        // inside two layers of 9.dp padding.
        Row(
            modifier = Modifier
                .padding(9.dp)
                .background(
                    color = "#33343B".parseHexColor(),
                    shape = RoundedCornerShape(12.dp)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
                Image(
                    painterResource(R.drawable.ic_premium),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .padding(end = 4.dp),
                    contentScale = ContentScale.Fit,
                )
            CustomText()
            }

        }

        val paint = remember {
            Paint().apply {
                color = Color(Color(0xAA000000).toArgb())
            }
        }

        // Horizontal carousel of premium features
        Box {
            // Manual drags change the same state the loop scrolls, and the loop carries on from
            // wherever the drag leaves it.
            LazyRow(
                modifier = Modifier.background(
                    color = Color.Transparent,
                    shape = CutCornerShape(10.dp)
                ),
                state = state,
            ) {
                itemsIndexed(carouselItems) { index, item ->
                    state.firstVisibleItemIndex
                    // The padding is applied to the inner row of CarouselButton, so it lands
                    // inside the card's rounded background. The Spacer adds the gap between cards.
                    CarouselButton(item = item, modifier = Modifier.padding(9.dp))
                    Spacer(modifier = Modifier.width(4.75.dp))
                }
            }
        }
    }

}

/**
 * The outer row paints the rounded background. The caller's modifier goes only to the inner row,
 * so padding passed in becomes space inside the card.
 */
@Composable
fun CarouselButton(
    item: CarouselItem, modifier: Modifier
) {
    Row(
        modifier = Modifier.background(
            color = "#33343B".parseHexColor(),
            shape = RoundedCornerShape(10.dp)
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,

            ) {
            Image(
                painterResource(item.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .padding(end = 4.dp),
                contentScale = ContentScale.Fit,
            )
            // Two lines fit each base item's text, since each has a single line break.
            Text(
                text = item.text,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                maxLines = 2
            )
        }
    }

}

@Composable
fun CustomText() {
    // Three spans make a two-line label. The last span starts with a newline, so it begins the
    // second line.
    val annotatedString = buildAnnotatedString {
        // Apply style for "Unlock" (White, Regular)
        withStyle(
            style = SpanStyle(
                color = Color.White, fontWeight = FontWeight.Normal
            )
        ) {
            append("Unlock ")
        }

        // Apply style for "GPT-4" (#00E290, Bold)
        withStyle(
            style = SpanStyle(
                color = Color(0xFF00E290),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            append("GPT-4")
        }

        // Apply style for "Powerful AI model" (White, Regular)
        withStyle(
            style = SpanStyle(
                color = Color.White, fontWeight = FontWeight.Normal
            )
        ) {
            append("\nPowerful AI model")
        }
    }

    Text(
        text = annotatedString,
        fontSize = 15.sp,
        maxLines = 2
    )
}
