/*
 * A fluent builder: each setter stores one option and returns this, and build reads them once to
 * make a ValueAnimator whose update listener writes the animated value to the target's alpha.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Builds an alpha animator for one view: a fade in (0 to 1) or a fade out (1 to 0). With reverse
 * set, the fade plays forward and then back once (ValueAnimator.REVERSE), so the view ends at the
 * alpha it started from.
 */
public class FadeAnimatorBuilder {
    private View target;
    /**
     * Milliseconds, the unit ValueAnimator.setDuration takes.
     */
    private long duration = 300;
    private boolean fadeIn = true;
    private boolean reverse = false;

    public FadeAnimatorBuilder target(View target) {
        this.target = target;
        return this;
    }

    public FadeAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public FadeAnimatorBuilder fadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public FadeAnimatorBuilder reverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    /**
     * The animator is returned unstarted; the caller starts it (alone or in an AnimatorSet).
     */
    public ValueAnimator build() {
        ValueAnimator animator = fadeIn ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(duration);
        if (reverse) {
            animator.setRepeatMode(ValueAnimator.REVERSE);
            // One repeat in REVERSE mode doubles the run time: with the default 300 ms, the view
            // fades for 300 ms and comes back for another 300 ms.
            animator.setRepeatCount(1);
        }
        // The target is captured now, so a later target() call does not redirect this animator;
        // with no target set, it runs without touching any view.
        final View view = target;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    // ofFloat makes the animated value a Float, which this cast unboxes.
                    view.setAlpha((float) animation.getAnimatedValue());
                }
            }
        });
        return animator;
    }
}
