/*
 * Builds one child view per adapter item and keeps exactly one of them selected by index. Changing
 * the adapter, or the adapter reporting a change through the observer, rebuilds every child from
 * scratch; currentItem survives a rebuild unless it no longer fits. Taps go through selectItem and
 * then the listener, while setCurrentItem selects without calling the listener.
 */
package com.fenvelio.ime.view.indicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of fixed indicator items, one per page, made by the IndicatorAdapter. The current item is
 * marked selected (View.setSelected), so the item views show it through their state drawables. A
 * tap on an item reports it to the OnItemSelectListener while the items are clickable.
 */
public class FixedIndicatorView extends LinearLayout implements PagerIndicator {
    private IndicatorAdapter adapter;
    private OnItemSelectListener onItemSelectListener;
    private int currentItem = 0;
    private boolean itemClickable = true;

    private final DataObserver dataObserver = new DataObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    public FixedIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        // Runs for a null adapter too, which just clears the items.
        rebuildItems();
    }

    private void rebuildItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No view is passed for reuse, so each rebuild asks the adapter for fresh item views.
            View itemView = adapter.getView(i, null, this);
            final int position = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!itemClickable) {
                        return;
                    }
                    // Read before selectItem changes currentItem: tapping item 2 while item 0 is
                    // selected reports (v, 2, 0); tapping the selected item reports the same index
                    // twice.
                    int preSelectPosition = currentItem;
                    selectItem(position);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(v, position, preSelectPosition);
                    }
                }
            });
            addView(itemView);
        }
        // If the adapter shrinks from 5 items to 3 while item 4 is current, the selection falls
        // back to 0; with no items, selectItem(0) just returns.
        if (currentItem >= count) {
            currentItem = 0;
        }
        selectItem(currentItem);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * The items are fixed, so there is nothing to animate: the item is selected at once.
     */
    @Override
    public void setCurrentItem(int item, boolean animate) {
        selectItem(item);
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The fixed items do not follow a drag; the selection changes when the page is selected.
     */
    @Override
    public void onScroll(int position, float positionOffset, int positionOffsetPixel) {
    }

    @Override
    public void setItemClickable(boolean isSelectable) {
        this.itemClickable = isSelectable;
    }

    @Override
    public void selectItem(int item) {
        // Out-of-range indexes are ignored and leave currentItem unchanged, e.g. selectItem(3)
        // with three items.
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
    }
}
