/*
 * Loads the logged-in teacher's textbooks page by page into a list. The first visit, pull-down and
 * load-more each set pageIndex and call getBooksTeacher, whose subscriber either replaces or
 * extends mData and then refreshes the adapter. pageIndex is the only paging state. It is advanced
 * before a request and stepped back when a later page comes back empty or fails, so the next
 * load-more asks for that same page again.
 */
package com.fenriren.fenriren.textbookdata.fragment;

import android.support.v7.widget.RecyclerView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.adapter.TextBookListAdapter;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's textbook catalogue (教材资料 tab): pages of getBooksTeacher; a row's "指定" opens GoSpecifyActivity.
 */
public class TextBookDataFragment extends RecyclerViewFragment {
    private TextBookListAdapter adapter;
    /**
     * Backing list handed to the adapter in setAdapter; it is changed in place and never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private List<TextBookInfoModel> mData = new ArrayList<>();
    private int pageIndex = 0;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new TextBookListAdapter(mData);
        setEmptyTxt("暂无教材", R.mipmap.no_data_img);
        return adapter;
    }

    @Override
    protected void onFirstVisibleToUser() {
        setRefreshing(true);
        getBooksTeacher();
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Page 0 makes onSuccess clear mData before adding, so a refresh replaces the rows instead
        // of appending to them.
        pageIndex = 0;
        getBooksTeacher();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // Advanced before the request: with pages 0 and 1 shown, load-more asks for page 2, and an
        // empty or failed reply sets it back to 1.
        pageIndex++;
        getBooksTeacher();
    }

    private void getBooksTeacher() {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getBooksTeacher(userId, pageIndex, "", 0, "", "").subscribe(new ResultDataSubscriber<List<TextBookInfoModel>>() {
            @Override
            public void onSuccess(String msg, List<TextBookInfoModel> textBookInfoModels) {
                setRefreshing(false);
                // An empty later page means the end: the counter steps back and mData is left as
                // it is. An empty page 0 falls through and clears the list.
                if (textBookInfoModels.size() <= 0 && pageIndex != 0) {
                    setLoadMoreText("没有更多了");
                    pageIndex--;
                    return;
                }
                if (pageIndex == 0) {
                    mData.clear();
                }
                mData.addAll(textBookInfoModels);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                setRefreshing(false);
                setLoadMoreText("获取数据出错");
                // A failed page 0 leaves the counter at 0; a failed later page steps it back so
                // that a retry requests the same page.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });
    }
}
