/*
 * Builds its two children in code: a scrollable TabLayout on top and a ViewPager filling the rest.
 * Setting an adapter on the pager and then linking the tab strip to it keeps tabs and pages in
 * step.
 */
package com.fenvelio.ime.view.tab_viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvelio.intelligent.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A scrollable tab strip above a ViewPager; each tab shows its page's title.
 */
public class GalleryView extends LinearLayout {
    private final TabLayout tabLayout;
    private final ViewPager viewPager;

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(context);
        // A fixed id, so fragment pages are put back into this pager after a recreation.
        viewPager.setId(R.id.gallery_view_pager);
        // Zero height with weight 1 gives the pager all the height left under the tab strip.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Shows the adapter's pages, with one tab per page titled by getPageTitle.
     */
    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Called after the adapter is set, so the tabs are built from its pages at once.
        tabLayout.setupWithViewPager(viewPager);
    }
}
