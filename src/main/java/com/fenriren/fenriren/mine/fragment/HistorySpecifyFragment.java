/*
 * Shows the user's appointment history for one type, given through newInstance, as a paged list.
 * setAdapter reads the type argument and passes it to HistorySpecifyAdapter. It also keeps it in
 * the type field, which every historyAppoint request sends. Page 0 results replace mData and later
 * pages are appended; an empty or failed later page steps pageIndex back.
 */
package com.fenriren.fenriren.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.adapter.HistorySpecifyAdapter;
import com.fenriren.fenriren.mine.model.HistorySpecifyModel;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class HistorySpecifyFragment extends RecyclerViewFragment {

    private HistorySpecifyAdapter adapter;
    private List<HistorySpecifyModel> mData=new ArrayList<>();
    private int pageIndex=0;
    /**
     * Stays 0 if the fragment has no arguments.
     */
    private int type;
    public static HistorySpecifyFragment newInstance(int type){
        HistorySpecifyFragment fragment=new HistorySpecifyFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // type is read here because the adapter needs it when it is constructed on the next line.
        if (getArguments()!=null){
            type=getArguments().getInt("type");
        }
        adapter=new HistorySpecifyAdapter(mData,type);
        setEmptyTxt("暂无数据",R.mipmap.no_data_img);
        return adapter;
    }

    @Override
    protected void onFirstVisibleToUser() {
        setRefreshing(true);
       historyAppoint();
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageIndex=0;
        historyAppoint();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        pageIndex++;
        historyAppoint();
    }

    private void historyAppoint() {
        // userId is read from preferences on every request, so a change there takes effect on the
        // next page or refresh.
        int userId= SharedPreferencesUtils.getInt("userId");
        HttpManager.historyAppoint(userId,type,pageIndex).subscribe(new ResultDataSubscriber<List<HistorySpecifyModel>>() {
            @Override
            public void onSuccess(String msg, List<HistorySpecifyModel> historySpecifyModels) {
                dismissDialog();
                setRefreshing(false);
                if (historySpecifyModels!=null){
                    // Example: loadMore moves pageIndex from 1 to 2; if page 2 is empty the
                    // no-more text is set, pageIndex returns to 1 and mData keeps the items of
                    // pages 0 and 1.
                    if (historySpecifyModels.size()<=0){
                        if (pageIndex!=0){
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        }
                        setLoadMoreText("暂无信息");
                    }
                    if (pageIndex==0) mData.clear();
                    mData.addAll(historySpecifyModels);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                setRefreshing(false);
                setLoadMoreText("获取数据出错");
                // pageIndex never goes below zero: a failed first load keeps it at 0 and leaves
                // the list unchanged.
                if (pageIndex!=0){
                    pageIndex--;
                }
            }
        });
    }
}
