/*
 * Hands window insets to its children with the top system window inset set to zero, but only on
 * API 29 (Q) and above. Older versions pass the insets through unchanged.
 */
package com.fenvelio.ime.view;

import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomInsetsConstrainLayout extends ConstraintLayout {

    public CustomInsetsConstrainLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /* removes the top system window inset before dispatching to children */
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            // Adding an inset of minus the top to the original cancels it, e.g. (0, 72, 0, 48)
            // becomes (0, 0, 0, 48).
            Insets systemInsets = Insets.of(0, -insets.getSystemWindowInsets().top, 0, 0);
            systemInsets = Insets.add(insets.getSystemWindowInsets(), systemInsets);
            insets = new WindowInsets.Builder(insets)
                    .setSystemWindowInsets(systemInsets)
                    .build();
            insets = super.dispatchApplyWindowInsets(insets);
            return insets;
        } else {
            // Below Q the insets reach the children untouched.
            return super.dispatchApplyWindowInsets(insets);
        }
    }
}
