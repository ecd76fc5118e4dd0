package keyboard.effects;

import android.graphics.Paint;

import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyTextRenderer;

/**
 * Used by TypewriterEffect to decide how to draw text as it animates. This may be internal
 * information, such as an initial font size or alpha, or you may check it against another object,
 * e.g. if you wish to apply a different style based on a persistent setting. The purpose is so that
 * the code to animate paints can be decoupled from the actual paint values used in the design of
 * the keyboard.
 * <p/>
 * The same paint should be returned whenever possible.
 */
public interface PaintProvider{

  /**
   * See class documentation.
   *
   * @param paint      The paint should be returned or modified and returned.
   * @param draw       Draw settings
   * @param progress   The animation's progress.
   */
  public Paint paintAt(Paint paint, KeyTextRenderer draw, Object progress);

}
