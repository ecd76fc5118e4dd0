/*
 * Holds ready-made composable lambdas that callers pass directly as content slots: icon and text
 * bodies for buttons, plus a card layout. The lambdas typed with a RowScope receiver match the
 * content parameter of Material button composables. cardLayoutLambda draws a header row above a
 * white surface, and that surface's content is the private rowItemLambda, so the item row appears
 * only inside the card. No state is kept, and the switch in the item row is always shown checked.
 */
package app.smartbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvelio.ime.intelligent.helper.stringResource as helperStringResource
import com.fenvelio.intelligent.R

/**
 * As an object, each lambda is built once on first access, and every caller receives that same
 * instance.
 */
internal object MessageComposables {
    // Icon content of a FilledTonalButton
    val filledTonalButtonIconLambda: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Mic,
            contentDescription = R.string.default_voice_recognition.helperStringResource()
        )
    }

    // Icon-only content without description
    val iconButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }

    // Text content of a Button
    val buttonTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.button_text),
            fontSize = 23.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Outlined button
    val outlinedButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.outlined_button_text)
        )
    }

    // Card with a header row and a surface holding one item
    val cardLayoutLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(horizontal = 19.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header row stretches only as wide as its content, so the weighted spacer inside
            // it can fill only the width the Column gives.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.card_title),
                    style = TextStyle(color = "#FFFFFF".parseHexColor()),
                )
                // A weight of 1f takes up all the width the title and chevron leave unused, which
                // pushes the chevron to the row's right edge.
                Spacer(modifier = Modifier.weight(1f))
                // An empty description keeps a semantics description that has no words, unlike the
                // null used in iconButtonLambda.
                Icon(imageVector = Icons.Filled.ChevronRight, contentDescription = "", tint = "#FFFFFF".parseHexColor())
            }
            // Puts a fixed 10dp gap between the header and the item surface.
            Spacer(modifier = Modifier.height(10.dp))
            // rowItemLambda is declared later in the object, but it is read only when this lambda
            // runs, and the object has finished initialising by then.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = "#FFFFFF".parseHexColor(),
                tonalElevation = 4.dp,
                content = rowItemLambda
            )
        }
    }

    // Item of Card
    private val rowItemLambda: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The size modifier comes before padding, so the box is 38dp and the drawn icon is 38
            // minus 2×5, or 28dp.
            Icon(
                painter = painterResource(R.drawable.item_icon),
                contentDescription = "",
                modifier = Modifier.size(38.dp).padding(5.dp),
                tint = Color.Unspecified
            )
            // Keeps the title 6dp away from the icon's padded box.
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.item_title),
                style = TextStyle(
                    color = "#000000".parseHexColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // Takes up the leftover width, so the switch sits at the right end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // With no onCheckedChange handler, the switch does not toggle. Scaling to 0.7 shrinks
            // only how it is drawn, so it still takes up its full layout size.
            Switch(checked = true, onCheckedChange = null, modifier = Modifier.scale(0.7f))

        }
    }

    // Icon content of a FilledTonalButton with an empty description
    val emptyTextButtonLambda: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Mic,
            contentDescription = "",
        )
    }
}
