/*
 * Loads the user's courses for the type and state given to newInstance, one page at a time, into
 * mDatas, and lets rows be picked for a batch assign or review. appointCourse is the only loader.
 * pullDownRefresh and onVisibleToUser restart it at page 0, loadMore moves it forward, and each
 * reply replaces or extends mDatas. Row taps and the select-all box change adapter.selectItem,
 * which onClick passes on. type and state are set only in addBottomView, so requests sent before
 * it runs carry 0 for both.
 */
package com.fenriren.fenriren.bookspecify.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelyCheckActivity;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelySpecifyActivity;
import com.fenriren.fenriren.bookspecify.adapter.BookSpecifyStuAdapter;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import java.util.ArrayList;
import java.util.List;

public class BookSprcifyListFragmentStu extends RecyclerViewFragment implements View.OnClickListener {

    private int type, state;
    private BookSpecifyStuAdapter adapter;
    /**
     * Page sent with each request. It goes back to 0 on refresh or visibility, up by one on
     * loadMore, and down by one when a later page is empty or fails.
     */
    private int pageIndex = 0;
    private List<SelectSpecifyModel> mDatas = new ArrayList<>();

    public static BookSprcifyListFragmentStu newInstance(int type, int state) {
        BookSprcifyListFragmentStu fragment = new BookSprcifyListFragmentStu();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new BookSpecifyStuAdapter(mDatas);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the tapped row in or out of the selection, then redraws the whole list so
                // rows rebind against the new selection.
                SelectSpecifyModel model = mDatas.get(position);
                if (adapter.selectItem.contains(model))
                    adapter.selectItem.remove(model);
                else
                    adapter.selectItem.add(model);
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 0;
        appointCourse();
    }

    @Override
    protected void loadMore() {
        // The index moves ahead before the call. An empty or failed reply moves it back, so that
        // page is requested again on the next loadMore.
        pageIndex++;
        appointCourse();
    }

    @Override
    protected View addBottomView() {
        View view = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            state = arguments.getInt("state");
        }
        // The batch bar appears only for states 0 to 2, and teacher_role filters it further. State
        // 0 is hidden for role 2, state 1 is hidden for roles 0 and 2, and state 2 is hidden for
        // roles 0 and 1. Example: state 2 with role 2 gets the bar with the review label, while
        // state 2 with role 1 gets none.
        if (state < 3) {
            int teacherRole = SharedPreferencesUtils.getInt("teacher_role");
            // no batch bar when the teacher's role cannot act on this state
            if (state == 0 && teacherRole == 2)
                return null;
            if (state == 1 && (teacherRole == 0 || teacherRole == 2))
                return null;
            if (state == 2 && (teacherRole == 0 || teacherRole == 1))
                return null;

            view = View.inflate(context, R.layout.item_specify_bottom, null);

            final CheckBox tv_selected = view.findViewById(R.id.tv_selected);
            TextView tv_action = view.findViewById(R.id.tv_action);

            if (state == 0)
                tv_action.setText("批量指定");
            else
                tv_action.setText("批量审核");

            tv_action.setOnClickListener(this);

            tv_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checking the box replaces the selection with every row in mDatas at that
                    // moment. Rows loaded afterwards are not included. Unchecking empties the
                    // selection, which also drops rows that were picked one by one.
                    if (isChecked) {
                        adapter.selectItem.clear();
                        adapter.selectItem.addAll(mDatas);
                    } else
                        adapter.selectItem.clear();
                    adapter.notifyDataSetChanged();
                }
            });
        }

        return view;
    }


    @Override
    protected void onFirstVisibleToUser() {
        setItemDecoration(DEFAULT_DIVIDER);
        initView();
    }

    private void initView() {
        // The request needs no dialog here because no showDialog is tied to it. The dismissDialog
        // calls in the callbacks still run on each reply.
        setEmptyTxt("暂无课程", R.mipmap.no_data_img);


        appointCourse();

    }

    @Override
    protected void onVisibleToUser() {
        pageIndex = 0;
        appointCourse();
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onClick(View view) {
        ArrayList<SelectSpecifyModel> specifyModels = adapter.selectItem;
        // Nothing is started when no row is picked, and the user sees a prompt instead. State 0
        // goes to the specify screen. States 1 and 2 go to the check screen, which also gets type.
        if (specifyModels != null && specifyModels.size() != 0) {
            if (state == 0) {
                ActivityUtil.create(context).go(ImmediatelySpecifyActivity.class).put("selectItem", specifyModels).start();
            } else {
                ActivityUtil.create(context).go(ImmediatelyCheckActivity.class).put("selectItem", specifyModels).put("type", type).start();
            }

        } else {
            Toast.create(context).show("请选择课程");
        }
    }

    private void appointCourse() {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getCourseByTeachId(userId, type, state, pageIndex, "", "")
                .subscribe(new ResultDataSubscriber<List<SelectSpecifyModel>>() {
                    @Override
                    public void onSuccess(String msg, List<SelectSpecifyModel> selectSpecifyModels) {
                        setRefreshing(false);
                        dismissDialog();
                        if (selectSpecifyModels != null) {
                            // An empty reply for page 2, for example, sets the end message, drops
                            // the index to 1 and returns before touching mDatas. An empty page 0
                            // continues, so the clear removes stale rows.
                            if (selectSpecifyModels.size() <= 0) {
                                if (pageIndex != 0) {
                                    setLoadMoreText("没有更多了");
                                    pageIndex--;
                                    return;
                                } else {
                                    setLoadMoreText("暂无数据");
                                }
                            }
                            // Page 0 starts the list over and later pages are appended. A null
                            // reply skips all of this.
                            if (pageIndex == 0) {
                                mDatas.clear();
                            }
                            mDatas.addAll(selectSpecifyModels);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        setRefreshing(false);
                        dismissDialog();
                        setLoadMoreText("获取数据出错");
                        // Rolling back on failure makes the next loadMore ask for the same page
                        // again. Page 0 is never lowered below zero.
                        if (pageIndex != 0) {
                            pageIndex--;
                        }
                    }
                });

    }
}
