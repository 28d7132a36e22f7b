/*
 * Shows a paged list of campus-express items and opens NewsDetailActivity for a tapped item.
 * setAdapter builds the adapter over compusModels. Visibility, pull-down refresh and load-more
 * each set pageIndex and call getCampus, which requests that page with role and userId read from
 * SharedPreferences. The callback replaces the list on page 0, appends on later pages, and steps
 * pageIndex back when a later page is empty or fails, so the next load-more asks for the same page
 * again.
 */
package com.fenriren.fenriren.dynamic.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dynamic.activity.NewsDetailActivity;
import com.fenriren.fenriren.dynamic.adapter.CompushExpressAdapter;
import com.fenriren.fenriren.dynamic.model.CompusModel;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class CampusExpressFragment extends RecyclerViewFragment {

    private CompushExpressAdapter compushExpressAdapter;
    /**
     * Zero-based page last requested; loadMore raises it before fetching, and the callback lowers
     * it when that page brings nothing.
     */
    private int pageIndex = 0;
    /**
     * The adapter reads this list directly, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<CompusModel> compusModels = new ArrayList<>();
    @Override
    protected RecyclerView.Adapter setAdapter() {
        compushExpressAdapter = new CompushExpressAdapter(compusModels);
        compushExpressAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CompusModel compusModel = compusModels.get(position);
                // The item travels under key "model" with type 2, whereas the news list sends
                // "news" with type 0.
                ActivityUtil.create(getActivity()).go(NewsDetailActivity.class).put("type",2).put("model",compusModel).start();
            }
        });
        setEmptyTxt("暂无数据",R.mipmap.no_data_img);
        return compushExpressAdapter;
    }

    @Override
    protected void onFirstVisibleToUser() {
        getCampus();
    }

    /**
     * Every time the fragment becomes visible it fetches again from page 0.
     */
    @Override
    protected void onVisibleToUser() {
        pageIndex = 0;
        getCampus();
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageIndex = 0;
        getCampus();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        pageIndex++;
        getCampus();
    }

    private void getCampus() {
        int role = SharedPreferencesUtils.getInt("role");
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getCampus(role,userId,pageIndex).subscribe(new ResultDataSubscriber<List<CompusModel>>() {
            @Override
            public void onSuccess(String msg, List<CompusModel> compusModels) {
                setRefreshing(false);
                dismissDialog();
                // A null list changes nothing, not even the load-more text.
                if(compusModels != null){
                    // Example: load-more moves pageIndex from 2 to 3, and an empty page 3 sets the
                    // no-more text and restores 2 without touching the list. An empty page 0
                    // instead falls through, clears the list and adds nothing, so the list ends
                    // empty.
                    if(compusModels.size() <= 0){
                        if(pageIndex != 0){
                            setLoadMoreText("没有更多了");
                            pageIndex -- ;
                            return;
                        }else{
                            setLoadMoreText("暂无信息");
                        }
                    }
                    if(pageIndex == 0){
                        // The callback parameter shadows the field of the same name, so the field
                        // is reached through CampusExpressFragment.this.
                        CampusExpressFragment.this.compusModels.clear();
                    }
                    CampusExpressFragment.this.compusModels.addAll(compusModels);
                    compushExpressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                setRefreshing(false);
                dismissDialog();
                // A failed later page steps pageIndex back, as an empty one does.
                if(pageIndex != 0){
                    pageIndex -- ;
                }
                setLoadMoreText("获取数据出错");
            }
        });
    }
}
