/*
 * Keeps a PagerIndicator and a ViewPager in step in both directions: picking an indicator item
 * moves the pager, and the pager's selection, scroll offset and scroll state are forwarded back to
 * the indicator. Both listeners are installed in the constructor, while the adapters arrive later
 * through setAdapterProvider, which hands each side its adapter from one AdapterProvider.
 * FragmentAdapterProvider derives both adapters from the same getCount, getFragment and
 * getItemView, so indicator items and pages read one data source.
 */
package com.fenvelio.ime.view.indicator.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvelio.ime.view.indicator.view.viewpager.SViewPager;

public class IndicatorBinder {

    protected PagerIndicator indicator;
    protected ViewPager viewPager;
    private boolean smoothScroll = true;
    private IndicatorBinder.AdapterProvider adapterProvider;

    public interface AdapterProvider {
        PagerIndicator.IndicatorAdapter getIndicatorAdapter();

        PagerAdapter getPagerAdapter();
    }

    abstract static class AdapterProviderBase implements IndicatorBinder.AdapterProvider {
    }

    public abstract static class FragmentAdapterProvider extends IndicatorBinder.AdapterProviderBase {
        private FragmentPagerAdapter pagerAdapter;
        /**
         * Delegates straight to the provider's abstract methods, so indicator items follow the
         * subclass data directly.
         */
        private PagerIndicator.IndicatorAdapter indicatorAdapter = new PagerIndicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return FragmentAdapterProvider.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(position, convertView, parent);
            }
        };
        private boolean infinite;

        public FragmentAdapterProvider(FragmentManager fm) {
            pagerAdapter = new FragmentPagerAdapter(fm) {
                @Override
                public Fragment getItem(int position) {
                    return getFragment(toRealPosition(position));
                }

                @Override
                public int getCount() {
                    // An empty provider yields 0 pages even in infinite mode, so the pager
                    // requests no items and the modulo in toRealPosition is not reached with a
                    // zero count.
                    if (FragmentAdapterProvider.this.getCount() == 0) {
                        return 0;
                    } else if (infinite) {
                        // Large page count so the pager can scroll endlessly
                        return Integer.MAX_VALUE - 100;
                    } else {
                        return FragmentAdapterProvider.this.getCount();
                    }
                }

                @Override
                public int getItemPosition(Object object) {
                    return FragmentAdapterProvider.this.getItemPosition(object);
                }

                @Override
                public float getPageWidth(int position) {
                    return FragmentAdapterProvider.this.getPageWidth(toRealPosition(position));
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                }
            };
        }

        public abstract View getItemView(int position, View convertView, ViewGroup parent);

        public abstract int getCount();

        public abstract Fragment getFragment(int position);

        @Override
        public PagerIndicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        /**
         * Notifies the indicator's observers first, then the pager adapter, so both redraw from
         * the current data.
         */
        public void refresh() {
            indicatorAdapter.notifyChanged();
            pagerAdapter.notifyDataSetChanged();
        }

        /**
         * 1 means each page fills the pager's width; subclasses can return a fraction to show
         * several pages at once.
         */
        public float getPageWidth(int position) {
            return 1;
        }

        /**
         * -1 equals PagerAdapter.POSITION_UNCHANGED, so after refresh the pager keeps existing
         * fragments in place instead of recreating them.
         */
        public int getItemPosition(Object object) {
            return -1;
        }

        /**
         * Maps a pager position back onto the data range by modulo; with 3 items, pager position 7
         * maps to 7 % 3 = 1. Outside infinite mode positions are already below the count and pass
         * through unchanged.
         */
        int toRealPosition(int position) {
            return position % getCount();
        }
    }

    public IndicatorBinder(PagerIndicator indicator, ViewPager viewPager) {
        this(indicator, viewPager, true);
    }

    /**
     * Clickability is set before the listeners are installed; passing false lets the indicator
     * refuse item taps.
     */
    public IndicatorBinder(PagerIndicator indicator, ViewPager viewPager, boolean isSelectable) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setItemClickable(isSelectable);
        initIndicatorListener();
        initPagerListener();
    }

    public int getCurrentItem() {
        return indicator.getCurrentItem();
    }

    protected void initIndicatorListener() {
        indicator.setOnItemSelectListener(new PagerIndicator.OnItemSelectListener() {
            @Override
            public void onItemSelected(View selectItemView, int position, int preSelectPosition) {
                // An SViewPager animates the jump only when it is scrollable; any other pager uses
                // smoothScroll, which nothing here changes from true.
                viewPager.setCurrentItem(
                        position,
                        viewPager instanceof SViewPager
                                ? ((SViewPager) viewPager).isScrollable()
                                : isSmoothScroll()
                );
            }
        });
    }

    protected void initPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes animate true, so both swipes and programmatic page changes animate the
                // indicator.
                indicator.setCurrentItem(position, true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onScroll(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Forwards the pager's scroll-state value (idle, dragging or settling) unchanged
                // into selectItem.
                indicator.selectItem(state);
            }
        });
    }

    public void setAdapterProvider(AdapterProvider dataProvider) {
        this.adapterProvider = dataProvider;
        viewPager.setAdapter(dataProvider.getPagerAdapter());
        indicator.setAdapter(dataProvider.getIndicatorAdapter());
    }

    public void setCurrentItem(int position, boolean isSlide) {
        // Updates both sides directly; onPageSelected may then set the indicator to the same
        // position again.
        viewPager.setCurrentItem(position, isSlide);
        indicator.setCurrentItem(position, isSlide);
    }

    private boolean isSmoothScroll() {
        return smoothScroll;
    }
}
