/*
 * The layout inflates a RecyclerView and an empty view into itself, and setUp then connects mode,
 * adapter and listener. Pulling down calls the listener's onRefresh; a downward scroll that
 * reaches the end calls onLoadMoreRequested and sets the loading flag, which blocks further
 * requests until setLoadMoreText or setRefreshing(false) clears it. A data observer on the adapter
 * keeps the empty view in step with the row count.
 */
package com.dralalia.xldutils.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.utils.DensityUtil;
import com.fenriren.fenriren.R;

/**
 * Pull-to-refresh list: a vertical RecyclerView, a load-more footer row (HFRecyclerAdapter only) fired when the list
 * is scrolled to its end, and an empty view shown while the adapter has no data rows.
 */
public class SwipeRefreshRecyclerLayout extends SwipeRefreshLayout {

    /** None: no refresh, no load-more; Top: refresh only; Bottom: load-more only; Both. */
    public enum Mode { None, Top, Bottom, Both }

    public interface OnLoadListener extends OnRefreshListener {
        void onLoadMoreRequested();
    }

    private final RecyclerView recyclerView;
    private final View emptyView;
    private final TextView footer;
    private Mode mode = Mode.Both;
    private RecyclerView.Adapter adapter;
    private OnLoadListener listener;
    /**
     * loading stops repeated load-more requests while the list stays at its end; hasEmpty turns
     * true only in setEmptyTxt, so no empty view shows before its text and image are set.
     */
    private boolean loading, hasEmpty;
    /**
     * Only whole changes, insertions and removals re-check the empty view; range updates and moves
     * do not change the row count.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmpty();
        }
    };

    public SwipeRefreshRecyclerLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.xld_swipe_recycler, this);
        recyclerView = (RecyclerView) findViewById(R.id.xld_recycler);
        emptyView = findViewById(R.id.xld_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The pull decision looks at the list itself, so a refresh starts only when the list is
        // already scrolled to its top.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return recyclerView.canScrollVertically(-1);
            }
        });
        // The footer is built once and reused; it appears only when setUp hands it to an
        // HFRecyclerAdapter.
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setMinHeight(DensityUtil.dip2px(context, 40));
        footer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Example: with mode Both and a listener set, scrolling down 30 px onto the last
                // row fires one request; more scrolling at the end is ignored until loading is
                // cleared, and upward scrolls (dy <= 0) never fire.
                if (dy > 0 && !loading && listener != null && (mode == Mode.Bottom || mode == Mode.Both)
                        && !rv.canScrollVertically(1)) {
                    loading = true;
                    footer.setText("正在加载...");
                    listener.onLoadMoreRequested();
                }
            }
        });
    }

    /**
     * Wires the list: top goes directly above this layout and bottom below it in the parent (a vertical LinearLayout);
     * either may be null.
     */
    public void setUp(Mode mode, RecyclerView.Adapter adapter, View top, View bottom, OnLoadListener listener) {
        this.mode = mode;
        this.listener = listener;
        // The pull gesture is off for None and Bottom; for Bottom and Both the load-more check
        // runs whatever the adapter type, only without a visible footer.
        setEnabled(mode == Mode.Top || mode == Mode.Both);
        setOnRefreshListener(listener);
        this.adapter = adapter;
        if (adapter instanceof HFRecyclerAdapter && (mode == Mode.Bottom || mode == Mode.Both)) {
            ((HFRecyclerAdapter) adapter).setFooterView(footer);
        }
        // The adapter must be non-null; after the observer is registered on it, the final
        // updateEmpty covers the rows it already holds.
        adapter.registerAdapterDataObserver(observer);
        recyclerView.setAdapter(adapter);
        // top or bottom can only be inserted once this layout sits in a parent; top takes this
        // layout's index and pushes it down one place, while bottom is appended as the parent's
        // last child.
        ViewGroup parent = (ViewGroup) getParent();
        if (top != null) {
            parent.addView(top, parent.indexOfChild(this));
        }
        if (bottom != null) {
            parent.addView(bottom);
        }
        updateEmpty();
    }

    /**
     * Shows text in the footer and ends the loading state, so the next scroll to the end loads again.
     */
    public void setLoadMoreText(String text) {
        footer.setText(text);
        loading = false;
    }

    /** Ends a pull or a load-more alike: the next scroll to the end loads again. */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing) {
            loading = false;
        }
    }

    public void setEmptyTxt(String text, int imageRes) {
        ((TextView) findViewById(R.id.xld_empty_text)).setText(text);
        ((ImageView) findViewById(R.id.xld_empty_image)).setImageResource(imageRes);
        hasEmpty = true;
        updateEmpty();
    }

    public void addDivider() {
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void updateEmpty() {
        // A BaseRecyclerAdapter is counted with getDataCount, not getItemCount; any other adapter
        // uses getItemCount, and no adapter counts as 0.
        int rows = adapter instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter) adapter).getDataCount()
                : adapter == null ? 0 : adapter.getItemCount();
        // The empty view shows only when setEmptyTxt has run, an adapter is set and the count is
        // 0.
        emptyView.setVisibility(hasEmpty && adapter != null && rows == 0 ? VISIBLE : GONE);
    }
}
