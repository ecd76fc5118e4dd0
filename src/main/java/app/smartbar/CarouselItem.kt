/*
 * Immutable pair of an icon resource id and its text label.
 */
package app.smartbar

data class CarouselItem(val iconRes: Int, val text: String)
