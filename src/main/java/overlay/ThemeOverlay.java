package overlay;

/**
 * Colours laid over the keyboard theme (for example the host app's colours). The keyboard parts
 * take it through KeyboardThemeable.setThemeOverlay; none of them applies one yet.
 */
public class ThemeOverlay {
}
