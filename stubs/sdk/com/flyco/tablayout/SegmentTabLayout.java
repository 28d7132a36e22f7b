// Stands in for FlycoTabLayout 2.x (com.flyco.tablayout), which no registry here serves.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A row of title TextViews; a tap selects a tab and reports it, setCurrentTab only selects.
 */
public class SegmentTabLayout extends LinearLayout {

    boolean spaceEqual = true;
    private int current;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        int side = Math.round(10 * getResources().getDisplayMetrics().density); // 10dp aside, none above or below
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(side, 0, side, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselect = index == current;
                    setCurrentTab(index);
                    if (listener != null && reselect) {
                        listener.onTabReselect(index);
                    } else if (listener != null) {
                        listener.onTabSelect(index);
                    }
                }
            });
            addView(tab, new LayoutParams(spaceEqual ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, spaceEqual ? 1 : 0));
        }
        setCurrentTab(Math.min(current, titles.length - 1));
    }

    public void setCurrentTab(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            // The selected and unselected text colours are fixed here, and the AttributeSet is
            // ignored; the library reads these colours from the view's XML attributes.
            tab.setTextColor(i == index ? Color.parseColor("#46BE39") : Color.parseColor("#333333"));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
