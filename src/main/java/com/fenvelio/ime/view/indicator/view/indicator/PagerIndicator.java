/*
 * Contract for an item indicator driven by IndicatorBinder: the binder pushes selection, scroll
 * and clickability into it, and it reports taps through OnItemSelectListener. Item views come from
 * an IndicatorAdapter, which tells registered DataObservers when its data changes.
 */
package com.fenvelio.ime.view.indicator.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

public interface PagerIndicator {

    interface Marker {
    }

    interface OnItemSelectListener {
        void onItemSelected(View selectItemView, int position, int preSelectPosition);
    }

    interface ItemScrollListener {
        void onItemScrolled(View targetView, int position, float positionOffset);
    }

    abstract class IndicatorAdapter {
        /**
         * A LinkedHashSet ignores duplicate registrations and makes notifyChanged call observers
         * in registration order.
         */
        private Set<DataObserver> observers = new LinkedHashSet<>(2);

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyChanged() {
            for (DataObserver observer : observers) {
                observer.onChanged();
            }
        }

        public void registerObserver(DataObserver observer) {
            observers.add(observer);
        }

        public void unregisterObserver(DataObserver observer) {
            observers.remove(observer);
        }
    }

    interface DataObserver {
        void onChanged();
    }

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectListener listener);

    void setCurrentItem(int item, boolean animate);

    int getCurrentItem();

    void onScroll(int position, float positionOffset, int positionOffsetPixel);

    void setItemClickable(boolean isSelectable);

    /**
     * IndicatorBinder passes the ViewPager's scroll state here, not a position.
     */
    void selectItem(int item);
}
