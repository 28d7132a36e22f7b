// Stands in for FlycoTabLayout 2.x (com.flyco.tablayout), which no registry here serves.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Scrollable tabs titled by the pager adapter's page titles; a tap turns the pager, a page change selects its tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final SegmentTabLayout strip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new SegmentTabLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The change reaches only tabs built by a later setTabData or setViewPager; the library
     * restyles the existing tabs at once.
     */
    public void setTabSpaceEqual(boolean equal) {
        strip.spaceEqual = equal;
    }

    public void setViewPager(final ViewPager viewPager) {
        // A pager without an adapter fails here with a NullPointerException, whereas the library
        // checks for it and throws IllegalStateException.
        PagerAdapter adapter = viewPager.getAdapter();
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(adapter.getPageTitle(i));
        }
        strip.setTabData(titles);
        strip.setCurrentTab(viewPager.getCurrentItem());
        strip.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                strip.setCurrentTab(position);
            }
        });
    }
}
