/*
 * Stops every running animator in a list. A null list is ignored, and animators that are not
 * running are left alone.
 */
package app.common;

import android.animation.ValueAnimator;

import java.util.List;

public abstract class AnimatorUtils {

    public static void cancelAnimators(List<ValueAnimator> animators) {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        }
    }
}
