/*
 * Shows the current user's exchange records as a paged list, filling a shared list that backs
 * ChageBookAdapter. The first time the fragment becomes visible it loads page 0. Pull-down refresh
 * resets pageIndex to 0 and loadMore advances it, and both go through getMyExchange. Its callback
 * replaces the list for page 0 and appends to it for any later page.
 */
package com.fenriren.fenriren.mine.fragment;

import android.support.v7.widget.RecyclerView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.adapter.ChageBookAdapter;
import com.fenriren.fenriren.mine.model.ChangeBookModel;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeBookFragment extends RecyclerViewFragment {

    private List<ChangeBookModel>mDatas=new ArrayList<>();
    private ChageBookAdapter adapter;
    /**
     * Zero-based page for the next request; it is moved before each request and stepped back when
     * a later page comes back empty or fails.
     */
    private int pageIndex=0;


    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter=new ChageBookAdapter(mDatas);
        setEmptyTxt("暂无数据",R.mipmap.no_data_img);
        return adapter;
    }

    @Override
    protected void onFirstVisibleToUser() {

        getMyExchange();
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageIndex=0;
        getMyExchange();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        pageIndex++;
        getMyExchange();
    }

    private void getMyExchange() {
       final int userId= SharedPreferencesUtils.getInt("userId");
        // The second argument is always 1 here, and userId is read fresh from preferences on every
        // request.
        HttpManager.getMyExchange(userId,1,pageIndex).subscribe(new ResultDataSubscriber<List<ChangeBookModel>>() {
            @Override
            public void onSuccess(String msg, List<ChangeBookModel> models) {
                setRefreshing(false);
                dismissDialog();
                if (models!=null){
                    // Example: at pageIndex 2 an empty list sets the no-more text and drops
                    // pageIndex to 1, so mDatas stays and the next loadMore asks for page 2 again;
                    // at page 0 the code falls through, clearing the list and showing the
                    // no-record text.
                    if (models.size() <= 0) {
                        if (pageIndex != 0) {
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        }
                        setLoadMoreText("暂无记录");
                    }
                    if (pageIndex == 0) mDatas.clear();
                    mDatas.addAll(models);
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                setRefreshing(false);
                dismissDialog();
                // On error the list is left as it was, and a failed later page is stepped back so
                // the next loadMore asks for it again.
                setLoadMoreText("获取数据出错");
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });

    }
}
