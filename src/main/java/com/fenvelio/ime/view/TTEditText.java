/*
 * An AppCompatEditText with no added behaviour; its three constructors mirror the platform ones,
 * so it can be built in code or inflated from XML with or without a style attribute.
 */
package com.fenvelio.ime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input of a template sample field in the template editor (item_template_sample_input).
 */
public class TTEditText extends AppCompatEditText {

    public TTEditText(Context context) {
        super(context);
    }

    public TTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
