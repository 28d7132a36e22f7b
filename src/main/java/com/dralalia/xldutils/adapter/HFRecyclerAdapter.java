/*
 * Adapter that puts an optional header view at position 0 and an optional footer view last, around
 * one row per data item. Adapter positions are converted to data indexes by subtracting
 * headerCount(). The header and footer are passed through as they are. Each data row is inflated
 * from itemLayoutId, and its content and clicks are filled in by onBindViewHolder.
 */
package com.dralalia.xldutils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

/**
 * One layout per data row, with an optional header row above and footer row below; normal rows have view type 0.
 */
public abstract class HFRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * The negative values cannot clash with the data row type 0.
     */
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;
    private final int itemLayoutId;
    private View header;
    private View footer;

    public HFRecyclerAdapter(List<T> data, int itemLayoutId) {
        super(data);
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Binds row position (the data index) to item.
     */
    public abstract void onBind(int position, T item, ViewHolder holder);

    public void setHeaderView(View header) {
        this.header = header;
        // A full refresh is needed because adding or removing the header shifts every position.
        notifyDataSetChanged();
    }

    public void setFooterView(View footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    public boolean isFooter(int position) {
        // The footer, when set, is always the last position.
        return footer != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 3 items and a footer give 5 rows. Position 0 is the header, 1 to 3
        // are data indexes 0 to 2, and 4 is the footer.
        return headerCount() + mData.size() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so with no data and both views set, position 0 is the
        // header and position 1 is the footer.
        if (header != null && position == 0) {
            return TYPE_HEADER;
        }
        return isFooter(position) ? TYPE_FOOTER : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // The stored header and footer views are wrapped as they are, not inflated.
            return new ViewHolder(viewType == TYPE_HEADER ? header : footer);
        }
        // Used when a row is created before onAttachedToRecyclerView has set the context.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Header and footer rows get no binding and no click listener.
        if (header != null && position == 0 || isFooter(position)) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it stays right after rows move; the >=
                // check skips the header and NO_POSITION (-1).
                if (mOnItemClickListener != null && holder.getAdapterPosition() >= headerCount()) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition() - headerCount());
                }
            }
        });
        // Example: with a header, position 2 binds data index 1.
        int index = position - headerCount();
        onBind(index, mData.get(index), holder);
    }
}
