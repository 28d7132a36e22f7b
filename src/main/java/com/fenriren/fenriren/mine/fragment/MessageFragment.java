/*
 * Shows a paged list of either notices or messages, chosen once by the type argument. Type 0 uses
 * NoticeAdapter, where a tap opens NoticeDetailActivity; any other value uses MessageAdapter. Both
 * adapters share mDatas, which getMessageList fills from a request keyed by the stored role, the
 * type, userId and pageIndex. Page 0 replaces the list and later pages append to it; pull-down
 * refresh resets the page and loadMore advances it.
 */
package com.fenriren.fenriren.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.activity.NoticeDetailActivity;
import com.fenriren.fenriren.mine.adapter.MessageAdapter;
import com.fenriren.fenriren.mine.adapter.NoticeAdapter;
import com.fenriren.fenriren.mine.model.Message;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends RecyclerViewFragment {

    private List<Message> mDatas = new ArrayList<>();
    /**
     * Declared as the base type so it can hold either concrete adapter; its item click listener is
     * set only for notices.
     */
    private BaseRecyclerAdapter adapter;
    private int pageIndex = 0;
    private int type;
    private int userId;

    public static MessageFragment newInstance(int type) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisibleToUser() {
        // Re-reads userId each time the fragment is shown, so later refresh or loadMore requests
        // use the current stored value.
        userId = SharedPreferencesUtils.getInt("userId");
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // A missing argument leaves type at 0, so the fragment then shows notices.
        if (type == 0) {
            adapter = new NoticeAdapter(mDatas);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The Message at the tapped position is passed under the key "message".
                    ActivityUtil.create(context).go(NoticeDetailActivity.class).put("message", mDatas.get(position)).start();

                }
            });
            setEmptyTxt("暂无公告", R.mipmap.no_data_img);
        } else {
            adapter = new MessageAdapter(mDatas);
            setEmptyTxt("暂无消息", R.mipmap.no_data_img);
        }
        return adapter;
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 0;
        getMessageList();
    }

    @Override
    protected void loadMore() {
        pageIndex++;
        getMessageList();
    }

    @Override
    protected void onFirstVisibleToUser() {
        userId = SharedPreferencesUtils.getInt("userId");
        setItemDecoration(DEFAULT_DIVIDER);
        setRefreshing(true);
        getMessageList();
    }

    private void getMessageList() {
        // role is read from preferences on every request, while userId comes from the cached
        // field.
        int role = SharedPreferencesUtils.getInt("role");
        HttpManager.getMessageList(role, type, userId, pageIndex).subscribe(new ResultDataSubscriber<List<Message>>() {
            @Override
            public void onSuccess(String msg, List<Message> messages) {
                setRefreshing(false);
                dismissDialog();
                if (messages != null) {
                    // An empty later page sets the no-more text and steps pageIndex back, e.g.
                    // from 4 to 3, keeping mDatas as it is; an empty page 0 falls through,
                    // clearing mDatas and showing the no-information text.
                    if (messages.size() <= 0) {
                        if (pageIndex != 0) {
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        }
                        setLoadMoreText("暂无信息");
                    }
                    if (pageIndex == 0) mDatas.clear();
                    mDatas.addAll(messages);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                setRefreshing(false);
                dismissDialog();
                setLoadMoreText("获取数据出错");
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });
    }


}
