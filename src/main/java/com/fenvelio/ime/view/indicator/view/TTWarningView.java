/*
 * Empty-state view that inflates view_warn into itself and offers a tap to retry: a click on the
 * bound layout calls the registered IWarning's onRefresh. Only the two-argument constructor
 * exists, so it is built from XML.
 */
package com.fenvelio.ime.view.indicator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.EmptyStateBinding;

import com.fenvelio.ime.intelligent.model.IWarning;
import com.fenvelio.intelligent.R;

public class TTWarningView extends ConstraintLayout {

    private EmptyStateBinding binding;
    private IWarning warning;

    public TTWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the returned view is this layout and the binding is taken from
        // it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_warn, this, true);
        binding = EmptyStateBinding.bind(view);
        binding.layout.setOnClickListener(v -> {
            // Clicks before setWarning, or after setWarning(null), are ignored.
            if (warning != null) {
                warning.onRefresh();
            }
        });
    }

    public TTWarningView setWarning(IWarning warning) {
        this.warning = warning;
        return this;
    }

    public void setWarnText(String content) {
        binding.emptyText.setText(content);
    }
}
