/*
 * Draws one horizontal row for the quota prompt: an icon, a bold label and an outlined button that
 * runs the supplied onClick. The row centers its children vertically and starts them at the left
 * edge. The label takes weight 1f, so it fills the space between icon and button and pushes the
 * button to the row's end.
 */
package app.smartbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvelio.intelligent.R

internal class QuotaRowContent(private val onClick: Function0<Unit>) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Size before padding gives a 38dp box holding 28dp of icon; Color.Unspecified draws
            // the drawable in its own colors instead of tinting it.
            Icon(
                painter = painterResource(R.drawable.quote_icon),
                contentDescription = "",
                modifier = Modifier
                    .size(38.dp)
                    .padding(5.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.quoteLabel),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = "#000000".parseHexColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            // Only the click handler is supplied here; the button's content comes from the shared
            // outlinedButtonLambda.
            OutlinedButton(
                onClick = onClick,
                content = MessageComposables.outlinedButtonLambda
            )
        }
    }
}
