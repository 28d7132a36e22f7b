package com.dralalia.xldutils.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;
import com.fenriren.fenriren.R;

/**
 * A list with pull-to-refresh and load-more. While the view is created: setAdapter(), addTopView(), addBottomView().
 * A subclass layout must hold a SwipeRefreshRecyclerLayout with id xld_list inside a vertical LinearLayout.
 */
public abstract class RecyclerViewFragment extends BaseLazyFragment implements SwipeRefreshRecyclerLayout.OnLoadListener {

    protected static final int DEFAULT_DIVIDER = 0;
    private SwipeRefreshRecyclerLayout listLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.xld_recycler_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listLayout = (SwipeRefreshRecyclerLayout) view.findViewById(R.id.xld_list);
        listLayout.setUp(SwipeRefreshRecyclerLayout.Mode.Both, setAdapter(), addTopView(), addBottomView(), this);
        return view;
    }

    protected abstract RecyclerView.Adapter setAdapter();

    protected View addTopView() {
        return null;
    }

    protected View addBottomView() {
        return null;
    }

    protected void pullDownRefresh() {
    }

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
