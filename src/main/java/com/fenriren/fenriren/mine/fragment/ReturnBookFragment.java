/*
 * Shows the signed-in user's records as a paged list. Page 0 loads the first time the fragment
 * becomes visible, pull-down refresh goes back to page 0, and load-more asks for the next page.
 * Each request reads the user id from shared preferences and calls HttpManager.getMyReturn with a
 * fixed 0 and the current page index. Page 0 results replace mDatas; later pages are appended to
 * it.
 */
package com.fenriren.fenriren.mine.fragment;

import android.support.v7.widget.RecyclerView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.adapter.ReturnBookAdapter;
import com.fenriren.fenriren.mine.model.ReturnBookModel;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnBookFragment extends RecyclerViewFragment {

    /**
     * The adapter is built over this same list, so changing it and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private List<ReturnBookModel> mDatas = new ArrayList<>();
    private ReturnBookAdapter adapter;

    /**
     * Zero-based page sent with each request. Refresh resets it, load-more raises it, and an empty
     * page or a failed request lowers it again.
     */
    private int pageIndex = 0;

    public ReturnBookFragment() {
        // Required empty public constructor
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new ReturnBookAdapter(mDatas);
        setEmptyTxt("暂无数据", R.mipmap.no_data_img);
        return adapter;
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void onFirstVisibleToUser() {
        getMyReturn();
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageIndex = 0;
        getMyReturn();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // Advanced before the request. It is stepped back if this page comes back empty or the
        // request fails.
        pageIndex++;
        getMyReturn();
    }

    private void getMyReturn() {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getMyReturn(userId, 0, pageIndex).subscribe(new ResultDataSubscriber<List<ReturnBookModel>>() {
            @Override
            public void onSuccess(String msg, List<ReturnBookModel> returnBookModels) {
                // Runs for every reply, so the spinner and dialog close even when a null list
                // changes nothing.
                setRefreshing(false);
                dismissDialog();
                if (returnBookModels != null) {
                    // An empty later page rolls back and keeps the list. For example, if page 2
                    // comes back empty, pageIndex drops back to 1 and the next load-more asks for
                    // page 2 again. An empty page 0 falls through so the list is cleared.
                    if (returnBookModels.size() <= 0) {
                        if (pageIndex != 0) {
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        }else{
                            setLoadMoreText("暂无记录");
                        }
                    }
                    if (pageIndex == 0) {
                        mDatas.clear();
                    }
                    mDatas.addAll(returnBookModels);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                setRefreshing(false);
                dismissDialog();
                setLoadMoreText("获取数据出错");
                // Page 0 is never lowered below zero.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });
    }
}
