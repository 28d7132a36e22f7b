/*
 * Passes only the context and column count to GridLayoutManager and adds no behaviour.
 */
package com.fenriren.fenriren.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The album's grid.
 */
public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
