/*
 * Shows a paged list of comments for one book, with a header of two filter tabs above the list.
 * The Book arrives in the fragment arguments and is read on first visibility; getEvaluate then
 * fetches a page chosen by the shared type and pageIndex fields. Pull-down refresh and tab clicks
 * reset pageIndex to 0, so the next result replaces mData, while load-more increments it, so the
 * result is appended. The adapter is built over this same mData list, so each change reaches the
 * screen through notifyDataSetChanged.
 */
package com.fenriren.fenriren.booked.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.adapter.CommentListAdapter;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.model.CommentModel;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentListFragment extends RecyclerViewFragment implements View.OnClickListener{
    /**
     * Backing list handed to the adapter; it is changed in place and never replaced, so the
     * adapter keeps seeing the current items.
     */
    private List<CommentModel.EvaluateBean> mData = new ArrayList<>();
    private CommentListAdapter adapter;
    private TextView tv_all,tv_hasimg;
    private Book book;
    /**
     * Filter sent with each request: 0 after the tv_all tab is clicked, 1 after tv_hasimg.
     */
    private int type = 0;
    /**
     * Zero-based page to request next; the callbacks roll it back when a page past the first fails
     * or comes back empty.
     */
    private int pageIndex = 0;

    public static CommentListFragment newInstance(Book book) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("book",book);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new CommentListAdapter(mData);
        return adapter;
    }

    @Override
    protected View addTopView() {
        View view = View.inflate(context, R.layout.item_select_tab,null);
        // Margins are given in dp and converted to pixels, so the header keeps the same spacing on
        // any screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dip2px(context,10);
        params.topMargin = DensityUtil.dip2px(context,5);
        params.bottomMargin = DensityUtil.dip2px(context,5);
        view.setLayoutParams(params);
        tv_all = view.findViewById(R.id.tv_all);
        tv_hasimg = view.findViewById(R.id.tv_hasimg);
        tv_all.setOnClickListener(this);
        tv_hasimg.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void onFirstVisibleToUser() {
        // Arguments are read here, not at creation; getEvaluate dereferences book, so it must be
        // set before the first request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            book = bundle.getParcelable("book");
        }
        setEmptyTxt("暂无评论",R.mipmap.no_data_img);
        getEvaluate();
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageIndex = 0;
        getEvaluate();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        pageIndex ++;
        getEvaluate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_select_item));
                tv_hasimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_unselect_item));
                tv_all.setTextColor(getResources().getColor(R.color.color_txt_white));
                tv_hasimg.setTextColor(getResources().getColor(R.color.color_txt_3));
                // Selecting a tab restarts at page 0 so the reply clears the previous filter's
                // items instead of appending to them.
                type = 0;
                pageIndex = 0;
                getEvaluate();
                break;
            case R.id.tv_hasimg:
                tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_unselect_item));
                tv_hasimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_select_item));
                tv_all.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_hasimg.setTextColor(getResources().getColor(R.color.color_txt_white));
                type = 1;
                pageIndex = 0;
                getEvaluate();
                break;
        }
    }

    private void getEvaluate() {
        HttpManager.getEvaluate(book.getId(),type,pageIndex)
                .subscribe(new ResultDataSubscriber<CommentModel>() {
                    @Override
                    public void onSuccess(String msg, CommentModel result) {
                        // Called before any early return, so the refresh indicator stops even when
                        // the reply carries no list.
                        setRefreshing(false);
                        // Both tab labels are rewritten with the server's counts on every page,
                        // e.g. a total of 12 puts 12 inside the first label's brackets.
                        tv_all.setText(String.format(Locale.CHINA, "全部（%d）", result.getTotal()));
                        tv_hasimg.setText(String.format(Locale.CHINA, "有图（%d）", result.getHave()));
                        List<CommentModel.EvaluateBean> evaluate = result.getEvaluate();
                        if (evaluate == null) {
                            return;
                        }
                        int size = evaluate.size();
                        // An empty page past the first undoes the increment: if page 2 returns
                        // nothing, pageIndex goes back to 1, so the next load-more asks for page 2
                        // again. An empty first page falls through and clears mData.
                        if (size <= 0) {
                            if (pageIndex != 0) {
                                setLoadMoreText("没有更多了");
                                pageIndex --;
                                return;
                            } else {
                                setLoadMoreText("暂无评论");
                            }
                        }
                        // Page 0 replaces the list contents; later pages are appended after the
                        // existing items.
                        if (pageIndex == 0) {
                            mData.clear();
                        }
                        mData.addAll(evaluate);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        setRefreshing(false);
                        setLoadMoreText("获取数据出错");
                        // Undoes loadMore's increment so a retry requests the same page; page 0 is
                        // left unchanged.
                        if (pageIndex != 0) {
                            pageIndex --;
                        }
                    }
                });
    }
}
