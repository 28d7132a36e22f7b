/*
 * Lists the user's reservations page by page, optionally filtered by a type passed through
 * newInstance, and opens DetailCheduleActivity for the tapped reservation. userId and type are
 * read once, in onFirstVisibleToUser, and every later request reuses them, whether it comes from
 * visibility, pull-down refresh or loadMore. getData's callback clears mdata for page 0 and
 * appends to it otherwise, then notifies chAllAdapter.
 */
package com.fenriren.fenriren.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.activity.DetailCheduleActivity;
import com.fenriren.fenriren.mine.adapter.ChAllAdapter;
import com.fenriren.fenriren.mine.model.MyreservationModel;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class CheduleAllFragment extends RecyclerViewFragment {
    List<MyreservationModel>mdata=new ArrayList<>();
    private ChAllAdapter chAllAdapter;
    private int userId;
    /**
     * Sent as a string: empty when no type argument was given, otherwise the integer argument as
     * text, e.g. type 2 becomes "2".
     */
    private  String type="";
    private int pageIndex=0;

    public static CheduleAllFragment newInstance(int type){
        CheduleAllFragment fragment=new CheduleAllFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments type stays empty, and getData sends it unchanged.
     */
    public static CheduleAllFragment newInstance(){
        CheduleAllFragment fragment=new CheduleAllFragment();
        return fragment;
    }

    @Override
    protected void onVisibleToUser() {
        // Reloads from page 0 every time the fragment becomes visible, as a pull-down refresh does,
        // so the list is replaced instead of a later page being appended again.
        pageIndex=0;
        getData();
    }


    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        chAllAdapter=new ChAllAdapter(mdata,getContext());
        chAllAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the MyreservationModel at the tapped position, read from mdata, under the
                // key "order".
                ActivityUtil.create(context).go(DetailCheduleActivity.class)
                        .put("order",mdata.get(position))
                        .start();
            }
        });
        setEmptyTxt("暂无数据",R.mipmap.no_data_img);
        return chAllAdapter;
    }

    @Override
    protected void onFirstVisibleToUser() {
        userId= SharedPreferencesUtils.getInt("userId");
        Bundle bundle=getArguments();
        setRefreshing(true);
        if (bundle!=null){
            // Both branches call getData; they differ only in whether type is set from the
            // argument first.
            type=String.valueOf(bundle.getInt("type"));
            getData();
        }else {
            getData();
        }
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageIndex=0;
        getData();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        pageIndex++;
        getData();
    }

    private void getData() {
        // Uses the userId cached by onFirstVisibleToUser, not a fresh preferences read.
        HttpManager.myreservation(userId,type,pageIndex).subscribe(new ResultDataSubscriber<List<MyreservationModel>>() {
            @Override
            public void onSuccess(String msg, List<MyreservationModel> myreservationModels) {
                setRefreshing(false);
                dismissDialog();
                if (myreservationModels!=null){
                    // An empty later page leaves mdata as it is and steps pageIndex back, e.g.
                    // from 3 to 2, with the no-more text; an empty page 0 falls through, clearing
                    // mdata and showing its empty text.
                    if (myreservationModels.size()<=0){
                        if (pageIndex!=0){
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        }
                        setLoadMoreText("暂无教材");
                    }
                    if (pageIndex==0) mdata.clear();
                    mdata.addAll(myreservationModels);
                    chAllAdapter.notifyDataSetChanged();

                }
            }

            @Override
            protected void onError(int code, String msg) {
                setRefreshing(false);
                dismissDialog();
                setLoadMoreText("获取数据出错");
                // A failed later page is stepped back like an empty one, so the next loadMore asks
                // for it again.
                if (pageIndex!=0){
                    pageIndex--;
                }
            }
        });
    }
}
