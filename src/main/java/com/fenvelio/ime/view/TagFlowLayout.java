/*
 * A RecyclerView that lays ColorSet tags out in a five-column grid through its own ColorTagAdapter
 * and caps its height at the tagMaxHeight attribute. Data, selection and the selection callback
 * all pass straight through to that adapter.
 */
package com.fenvelio.ime.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.ime.intelligent.model.ColorSet;

import java.util.List;

import app.common.DisplayUtils;
import com.fenvelio.intelligent.R;

@SuppressLint("RestrictedApi")
public class TagFlowLayout extends RecyclerView {

    private final float defaultHeight = DisplayUtils.dpToPx(80.0F);
    private int maxHeight;
    private ColorTagAdapter tagAdapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // tagMaxHeight is the cap; default 80dp, e.g. 240px at density 3.
        maxHeight = (int) ta.getDimension(R.styleable.TagFlowLayout_tagMaxHeight, defaultHeight);
        ta.recycle();

        setupList(context);
    }

    private void setupList(Context context) {
        // Five columns means each row holds five tags, so for example twelve tags fill three rows.
        LayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        setLayoutManager(layoutManager);

        tagAdapter = new ColorTagAdapter(context);
        setAdapter(tagAdapter);
    }

    /**
     * Null tags empty the grid, since setColors copies nothing.
     */
    public void setData(List<ColorSet> tags) {
        tagAdapter.setColors(tags);
    }

    /**
     * The check mark moves to the rows whose start color matches the given tag's.
     */
    public void selectTag(ColorSet tag) {
        tagAdapter.selectColor(tag);
    }

    public ColorSet getSelectedTag() {
        return tagAdapter.getSelectedColor();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A tall parent spec gets a second pass, e.g. with maxHeight 240px and a spec size of
        // 1000px the list is measured again at no more than 240px.
        super.onMeasure(widthSpec, heightSpec);

        // When heightSpec's size is below maxHeight the first measurement stands.
        if (MeasureSpec.getSize(heightSpec) < maxHeight) {
            return;
        }
        // maxHeight is passed as an at-most height spec for the second pass.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    public void setCallback(ColorTagAdapter.OnColorSelectedListener callback) {
        tagAdapter.setOnColorSelectedListener(callback);
    }
}
