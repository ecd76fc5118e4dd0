package keyboard.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyTextRenderer;

/**
 * A text-based effect.
 */
public interface TextEffect{

  /**
   * Draws the current state of the text effect to the canvas and updates the paint accordingly.
   * <p/>
   * To ensure no undesirable results occur all elements of the paint object that change over time
   * MUST be updated by this method.
   * <p/>
   * In addition, all modifications to the canvas MUST be undone - i.e. if you translate the canvas
   * you must translate it back or save the canvas before making any modifications and restore it
   * when you are done.
   *
   * @param canvas     The canvas to draw to.
   * @param paint      A paint to use when drawing. The state of this paint may change between calls
   *                   to this function; the idea is to keep some kind of reference to it and update
   *                   its properties as the effect animates.
   * @param keyTextRenderer Draw settings
   * @return True if the effect should continue animating, false otherwise
   */
  public boolean draw(Canvas canvas, Paint paint, KeyTextRenderer keyTextRenderer);

}
