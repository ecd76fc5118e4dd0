/*
 * A RelativeLayout overlay that inflates the view_loading layout into itself as soon as it is
 * constructed. Each constructor chains down to the four-argument one, so initView runs exactly
 * once per instance.
 */
package com.fenvelio.ime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvelio.intelligent.R;

public class LoadingView extends RelativeLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views directly as children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.view_loading, this);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* nop, consumes clicks so views underneath don't receive them */
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility changes go straight to the base class with no extra handling.
        super.setVisibility(visibility);
    }
}
