package com.fenvelio.ime.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Slides the button off the end edge whenever a vertical nested scroll moves content.
 */
public class ScrollingFABBehavior extends FloatingActionButton.Behavior {

    /**
     * This (Context, AttributeSet) signature lets CoordinatorLayout create the behavior when it is
     * named in layout XML.
     */
    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
    }

    /**
     * Layout params without margins count as a zero margin.
     */
    private int getEndMargin(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) lp).getMarginEnd();
        }
        return 0;
    }

    /* only vertical nested scrolls are handled */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes) {
        // Exact equality rejects scrolls reporting both axes; returning false means onNestedScroll
        // is not called for that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Any consumed vertical distance, up or down, starts the slide.
        if (dyConsumed != 0) {
            // slide the button out past the end edge
            // Width plus end margin moves the whole button clear, e.g. 56px wide with a 16px
            // margin gives 72px.
            ViewPropertyAnimator animator = child.animate().translationX(child.getWidth() + getEndMargin(child));
            animator.start();
        }
    }
}
