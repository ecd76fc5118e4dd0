/*
 * Shows a styled AnnotatedString as plain Compose Text through a composable invoke().
 */
package app.smartbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

internal class ClickableTextContent(private val text: AnnotatedString) {
    @Composable
    operator fun invoke() {
        Text(text = this.text)
    }
}
