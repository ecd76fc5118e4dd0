package keyboard.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;

import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyTextRenderer;

/**
 * Shows a word letters appearing as if being typed.
 */
public class TypewriterEffect implements TextEffect {

  private final String text;
  private String mNewText;
  private final PaintProvider mPaintProvider;
  private final long startTime;
  private long mCurrentTime;
  private long mCurrentInterval;

  private final long animationTime;
  private final Point mStartPosition;

  /**
   * Creates a new instance of this effect.
   *
   * @param text               The text to display.
   * @param position           The screen position to place the text at.
   * @param millisIntervalSize The number of milliseconds (approximately) between each consecutive
   *                           letter appearing.
   * @param paintProvider      A provider for Paints which can be updated in real time.
   */
  public TypewriterEffect(String text, Point position, long millisIntervalSize,
                          PaintProvider paintProvider) {
    super();
    this.text = text;
    // Text must be non-empty, or substring(0, 1) throws.
    mNewText = text.substring(0, 1);
    mPaintProvider = paintProvider;
    this.startTime = SystemClock.elapsedRealtime();
    mCurrentInterval = millisIntervalSize;
    mCurrentTime = millisIntervalSize;
    // Run length is the interval times the letter count; for example, 5 letters at 100 ms run 500
    // ms.
    this.animationTime = millisIntervalSize * text.length();
    mStartPosition = position;
  }

  @Override
  public boolean draw(Canvas canvas, Paint paint, KeyTextRenderer draw) {
    long currentTime = SystemClock.elapsedRealtime();
    long animationTime = currentTime - startTime;
    if (animationTime >= this.animationTime) {
      return false;
    }
    // Progress from 0 to 1, passed as a boxed Float because paintAt takes Object.
    float m = animationTime / (float) this.animationTime;
    paint = mPaintProvider.paintAt(paint, draw, m);
    // At most one letter is added per frame, so after dropped frames letters appear late rather
    // than being skipped.
    if (animationTime >= mCurrentTime) {
      mCurrentTime += mCurrentInterval;// it is not critical if speed is lost due to dropped frames,
      // this is a predominantly visual effect
      mNewText = text.substring(0, mNewText.length() + 1);
    }
    // Translated back after drawing, as TextEffect requires.
    canvas.translate(mStartPosition.x, mStartPosition.y);
    canvas.drawText(mNewText, 0, mNewText.length(), 0, 0, paint);
    canvas.translate(-mStartPosition.x, -mStartPosition.y);
    return true;
  }

}
