package com.fenriren.fenriren.mine.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.fenriren.fenriren.R;

import butterknife.BindView;

/**
 * RecyclerViewFragment with the cart button and its count over the list; frame (the root) takes
 * the views that fly to the cart.
 */
public abstract class RecyclerViewBookFragment extends RecyclerViewFragment {

    @BindView(R.id.frame)
    protected RelativeLayout frame;
    @BindView(R.id.shopCarImg)
    protected ImageView shopCarImg;
    @BindView(R.id.tv_count)
    protected TextView tv_count;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recycler_book;
    }
}
