package app.smartbar

import androidx.compose.ui.graphics.Color

/** Парсит #AARRGGBB/#RRGGBB в Color (Compose). */
fun String.parseHexColor(): Color {
    // parseColor throws IllegalArgumentException on text it cannot read, and that exception
    // reaches the caller.
    @Suppress("MagicColor")
    val argb = android.graphics.Color.parseColor(this)
    // "#80FF0000" gives alpha 0x80 red, and "#FF0000" gets alpha 0xFF.
    return Color(argb)
}
