/*
 * Base for the list adapters. It stores the caller's list and, on attach, takes the RecyclerView's
 * context. Dialog calls go to the host BaseActivity and toast calls go to Toast. Subclasses create
 * and bind rows and report clicks through OnItemClickListener.
 */
package com.dralalia.xldutils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.utils.Toast;

import java.util.List;

/**
 * Adapter over the caller's own list; mContext is the host activity, taken from the RecyclerView unless set already.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The caller's list is stored, not copied, so later changes show after a notify call.
     */
    protected List<T> mData;
    protected Context mContext;
    protected OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(List<T> data) {
        mData = data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps a context that was already set.
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public int getDataCount() {
        // Counts data rows only; subclasses that add header or footer rows report more from
        // getItemCount.
        return mData.size();
    }

    public void showDialog() {
        // Does nothing when the context is not a BaseActivity, for example before attach.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showDialog();
        }
    }

    public void dismissDialog() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dismissDialog();
        }
    }

    protected void showToast(String msg) {
        // Needs mContext, which is set once the adapter is attached or creates its first row.
        Toast.create(mContext).show(msg);
    }

    /**
     * position is the index into the data list (header rows not counted).
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
