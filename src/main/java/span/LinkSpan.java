/*
 * Lets a TextView route taps on the marked range to a listener, and restyles that range whenever
 * the text is drawn.
 */
package span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fenvelio.intelligent.R;

/**
 * A tappable link inside a text (agreement and terms texts). The tap goes to the given listener;
 * the link is drawn underlined in the app's accent colour.
 */
public class LinkSpan extends ClickableSpan {
    private final Context context;
    private final View.OnClickListener listener;

    public LinkSpan(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A null listener leaves the link styled but inert.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link colour and underline first; the colour is then replaced
        // with the accent colour.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.md_theme_dark_primary));
        ds.setUnderlineText(true);
    }
}
