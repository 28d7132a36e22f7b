/*
 * Titled list screen. TitleActivity places the xld_recycler_list layout under the title bar, and
 * initView hands its SwipeRefreshRecyclerLayout the mode, adapter, optional top and bottom views
 * and this activity as listener. The layout reports pulls and end-of-list through the two listener
 * methods, which forward to pullDownRefresh and loadMore. The protected setters send state back to
 * the layout.
 */
package com.dralalia.xldutils.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;
import com.fenriren.fenriren.R;

/**
 * A titled list screen. super.initView() calls getMode(), setAdapter(), addTopView(), addBottomView() in that order.
 */
public abstract class RecyclerListActivity extends TitleActivity implements SwipeRefreshRecyclerLayout.OnLoadListener {

    protected static final int DEFAULT_DIVIDER = 0;
    private SwipeRefreshRecyclerLayout listLayout;

    @Override
    protected int setContentId() {
        // The layout must contain the SwipeRefreshRecyclerLayout with id xld_list, since initView
        // casts it.
        return R.layout.xld_recycler_list;
    }

    @Override
    protected void initView() {
        super.initView();
        listLayout = (SwipeRefreshRecyclerLayout) findViewById(R.id.xld_list);
        // Runs from TitleActivity.onCreate after views are bound, so the setters below work only
        // from here on; before this, listLayout is null.
        listLayout.setUp(getMode(), setAdapter(), addTopView(), addBottomView(), this);
    }

    protected abstract RecyclerView.Adapter setAdapter();

    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        // Override to change the mode handed to setUp; by default it is Both.
        return SwipeRefreshRecyclerLayout.Mode.Both;
    }

    protected View addTopView() {
        return null;
    }

    protected View addBottomView() {
        return null;
    }

    /**
     * Empty by default; onRefresh calls it.
     */
    protected void pullDownRefresh() {
    }

    /**
     * Empty by default; onLoadMoreRequested calls it.
     */
    protected void loadMore() {
    }

    /** A pull on the list. */
    @Override
    public void onRefresh() {
        pullDownRefresh();
    }

    /** The list was scrolled to its end. */
    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    protected void setRefreshing(boolean refreshing) {
        listLayout.setRefreshing(refreshing);
    }

    protected void setLoadMoreText(String text) {
        listLayout.setLoadMoreText(text);
    }

    protected void setEmptyTxt(String text, int imageRes) {
        listLayout.setEmptyTxt(text, imageRes);
    }

    protected void setItemDecoration(int divider) {
        listLayout.addDivider();
    }
}
