/*
 * Turns a chat message string into an AnnotatedString with light inline markup: links, backtick
 * code, @mentions, *bold*, _italic_ and ~strike~. formatMessage scans the text with one regex and
 * copies the gaps between matches unchanged. It hands each match to buildSegment, which picks a
 * style by the match's first character and strips any markers. Mentions and links also return a
 * tag and item, which formatMessage attaches as a string annotation over the segment's place in
 * the output.
 */
package app.smartbar

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Bold, italic and strike only match a single run of word characters, so "*two words*" stays
 * plain; code spans cannot contain a backtick, and a link runs to the next whitespace.
 */
val pattern by lazy {
    """(https?://[^\s\t\n]+)|(`[^`]+`)|(@\w+)|(\*[\w]+\*)|(_[\w]+_)|(~[\w]+~)""".toRegex()
}

@Composable
fun formatMessage(text: String, isSelf: Boolean): AnnotatedString {
    val matches = pattern.findAll(text)
    var lastEnd = 0
    val builder = AnnotatedString.Builder()

    val colorScheme = MaterialTheme.colorScheme
    // Own messages sit on the primary color, so inline code shading is derived from onPrimary
    // there and from onSurface otherwise.
    val contentColor = if (isSelf) colorScheme.onPrimary else colorScheme.onSurface

    matches.forEach { match ->
        builder.append(text.substring(lastEnd, match.range.first))
        val annotatedPair = buildSegment(match, colorScheme, isSelf, contentColor)
        builder.append(annotatedPair.first)
        annotatedPair.second?.let {
            // Offsets come from the builder's current length rather than match.range, because
            // stripped markers shift output positions; only the tag and item of the returned Range
            // are used.
            builder.addStringAnnotation(it.tag, it.item, builder.length - annotatedPair.first.length, builder.length)
        }
        // Example: in "hi @bob" the match covers 3..6, so "hi " is copied, lastEnd becomes 7, and
        // the tail substring(7..6) below is empty.
        lastEnd = match.range.last + 1
    }

    // With no matches the whole text is copied; otherwise only what follows the last match.
    builder.append(if (matches.none()) text else text.substring(lastEnd..text.lastIndex))
    return builder.toAnnotatedString()
}

// Styles one match by its leading character; mentions and links also carry an annotation range.
private fun buildSegment(
    match: MatchResult,
    colorScheme: ColorScheme,
    isSelf: Boolean,
    contentColor: Color
): Pair<AnnotatedString, Range<String>?> {
    // Each regex alternative begins with a distinct character, and a link begins with 'h', so the
    // first character alone selects the branch.
    return when (match.value.first()) {
        '`' -> {
            // trim strips backticks only at the ends, and the pattern allows none inside.
            val code = match.value.trim('`')
            Pair(AnnotatedString(code, SpanStyle(
                fontSize = 12.sp,
                fontFamily = FontFamily.Monospace,
                baselineShift = BaselineShift(0.2f),
                background = contentColor.copy(alpha = 0.12f),
            )), null)
        }

        '@' -> {
            val str = match.value
            val color = if (isSelf) colorScheme.primary else colorScheme.secondary
            Pair(
                AnnotatedString(str, SpanStyle(color = color, fontWeight = FontWeight.Bold)),
                Range(str.substring(1), start = match.range.first, end = match.range.last, tag = "PERSON")
            )
        }

        '*' -> {
            val str = match.value.trim('*')
            Pair(AnnotatedString(str, SpanStyle(fontWeight = FontWeight.Bold)), null)
        }

        '_' -> {
            val str = match.value.trim('_')
            Pair(AnnotatedString(str, SpanStyle(fontStyle = FontStyle.Italic)), null)
        }

        '~' -> {
            val str = match.value.trim('~')
            Pair(AnnotatedString(str, SpanStyle(textDecoration = TextDecoration.LineThrough)), null)
        }

        'h' -> {
            val str = match.value
            val color = if (isSelf) colorScheme.primary else colorScheme.secondary
            Pair(AnnotatedString(str, SpanStyle(color = color)),
                Range(str, start = match.range.first, end = match.range.last, tag = "LINK"))
        }

        else -> Pair(AnnotatedString(match.value), null)
    }
}
