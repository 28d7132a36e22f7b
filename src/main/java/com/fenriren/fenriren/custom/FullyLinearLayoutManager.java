package com.fenriren.fenriren.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager for lists inside a scroll view: a wrap_content RecyclerView is measured with all its rows
 * (LinearLayoutManager's auto-measure), so a non-scrolling list shows fully.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
