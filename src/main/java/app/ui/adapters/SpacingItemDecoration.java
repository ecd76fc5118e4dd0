/*
 * Adds fixed spacing around every item of a RecyclerView, one value for the left and right sides
 * and one for the top and bottom.
 */
package app.ui.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Zero or negative values leave those sides of outRect as they are. Trace: (8, 0) gives 8
        // left and right and nothing above or below, so neighbouring items side by side end up 16
        // apart.
        if (horizontalSpacing > 0) {
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        }
        if (verticalSpacing > 0) {
            outRect.bottom = verticalSpacing;
            outRect.top = verticalSpacing;
        }
    }
}
