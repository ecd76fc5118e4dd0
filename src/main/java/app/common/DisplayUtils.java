/*
 * Converts dp to pixels and reports screen size through a static Context, which callers must
 * assign before any method runs.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;

public abstract class DisplayUtils {
    
    public static Context context;
    
    public static float dpToPx(float dp) {
        // For example, 16 dp at density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // When the app resources report zero, the system resources are tried next. The fixed
        // fallback is returned only if both are zero.
        if (width == 0) {
            width = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        return width == 0 ? 1080 : width;
    }

    public static int getScreenHeight() {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        if (height == 0) {
            height = Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        return height == 0 ? 1920 : height;
    }
}
