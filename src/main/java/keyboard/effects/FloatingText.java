package keyboard.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;

import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyTextRenderer;

/**
 * A short piece of text, which fades and moves between an origin and a target y position.
 */
public abstract class FloatingText implements TextEffect {

  private final CharSequence text;
  private final long startTime;
  private final Point origin;
  private final int targetY;

  /**
   * @param text      The text to be displayed
   * @param origin    The initial position of the text.
   * @param targetY   The target y position of the text.
   * @param startTime The start time of the animation
   */
  protected FloatingText(CharSequence text, Point origin, int targetY, long startTime) {
    this.text = text;
    this.startTime = startTime;
    this.origin = origin;
    this.targetY = targetY;
  }

  public boolean draw(Canvas canvas, Paint paint, KeyTextRenderer draw) {
    long currentTime = SystemClock.elapsedRealtime();
    long animationTime = currentTime - startTime;
    // Total run is 1200 ms; FadeOutText's constructor uses the same 1200, so both must change
    // together.
    final long maxTime = 1200;
    if (animationTime > maxTime) {
      return false;
    }
    // Linear progress stays within 0 to 1 because later times have already returned false; at 600
    // ms it is 0.5.
    float p = easeProgress(animationTime / (float) maxTime);
    int y = interpolatePosition(origin.y, targetY, p);
    int x = origin.x;
    draw.setPaintToKeyText(paint);
    // Alpha falls from 255 at p = 0 to 0 at p = 1.
    paint.setAlpha(255 - (int) (p * 255));
    paint.setShadowLayer(5, 0, 0, Color.BLACK);
    // Size grows up to double: at p = 0.5 the text is 1.5 times the size the paint has here.
    paint.setTextSize(paint.getTextSize() * (p + 1));
    canvas.translate(x, y);
    canvas.drawText(text, 0, text.length(), 0, 0, paint);
    // Undoes the translation, as TextEffect requires.
    canvas.translate(-x, -y);
    return true;
  }

  /**
   * Maps the linear progress of the animation to an eased progress.
   */
  protected abstract float easeProgress(float x);

  /**
   * Returns the vertical position that the text should be drawn at
   *
   * @param start The start position.
   * @param stop  The target
   * @param m     The progress, between 0.0 and 1.0
   */
  protected abstract int interpolatePosition(int start, int stop, float m);


  /**
   * FloatingText that plays the animation backwards, continuing from time already elapsed.
   */
  public static class FadeOutText extends FloatingText {
    /**
     * @param text           the text to draw
     * @param origin         start point
     * @param targetY        target Y position
     * @param existingTime   Time that has already elapsed since the animation started
     */
    public FadeOutText(CharSequence text, Point origin, int targetY, long existingTime) {
      // Backdates the start so the run begins at 1200 - existingTime. After 300 ms forward, x =
      // 0.25 gives 1 - 0.75² = 0.4375, and this reverse run starts at x = 0.75, giving 1 - 0.5625
      // = 0.4375, so there is no jump.
      super(text, origin, targetY, SystemClock.elapsedRealtime() - (1200 - existingTime));
    }

    @Override
    protected float easeProgress(float x) {
      return 1 - x * x;
    }

    @Override
    protected int interpolatePosition(int start, int stop, float m) {
      return stop + (int) ((start - stop) * m);
    }
  }

  /**
   * FloatingText that can be turned into a {@link FadeOutText} running the other way.
   */
  public static class ReversibleText extends FloatingText {

    /**
     * Once true, draw always returns false. It becomes true when the run ends or when reverse() is
     * called.
     */
    private boolean mFinished;

    public ReversibleText(CharSequence text, Point start, int y) {
      super(text, start, y, SystemClock.elapsedRealtime());
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint, KeyTextRenderer draw) {
      if (mFinished) {
        return false;
      }
      mFinished = !super.draw(canvas, paint, draw);
      return !mFinished;
    }

    @Override
    protected float easeProgress(float x) {
      return 1 - (1 - x) * (1 - x);
    }

    @Override
    protected int interpolatePosition(int start, int stop, float m) {
      return start - (int) ((start - stop) * m);
    }

    /**
     * Throws if already finished. Afterwards this instance draws nothing, so only the returned
     * effect should be drawn.
     */
    public TextEffect reverse() {
      if (mFinished) {
        throw new IllegalStateException("Already in mFinished state!");
      }
      mFinished = true;
      // Origin y and target are swapped so the fade-out retraces the same path back to the
      // original y.
      return new FadeOutText(super.text, new Point(super.origin.x, super.targetY), super.origin.y, SystemClock
          .elapsedRealtime() - super.startTime);
    }

    public boolean isFinished() {
      return mFinished;
    }

  }

}
