/*
 * Shows one pageable list of the user's courses, filtered by the type and state given to
 * newInstance, and lets rows be picked for a batch action. Every load goes through
 * getappointCourse, which sends userId, type, state and pageIndex to
 * HttpManager.getCourseByTeachId and either replaces the rows (page 0) or appends to them. Row
 * taps and the select-all box both edit adapter.selectItem, the selection that onClick later hands
 * to the next activity. type and state are read from the arguments only in addBottomView, so any
 * request made before that method runs sends 0 for both.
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
import com.fenriren.fenriren.bookspecify.activity.ImmediatelySpecifyActivityTec;
import com.fenriren.fenriren.bookspecify.adapter.BookSpecifyTecAdapter;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class BookSpecifyListFragmentTec extends RecyclerViewFragment implements View.OnClickListener {
    /**
     * Zero-based page to request. Refresh and becoming visible reset it to 0, and loadMore raises
     * it. A later page that comes back empty or fails steps it back.
     */
    private int pageIndex = 0;
    private BookSpecifyTecAdapter adapter;
    /**
     * The adapter, the select-all box and the loader all share this one list, so it is only
     * cleared and refilled and never replaced.
     */
    private List<SelectSpecifyModel> selectModels = new ArrayList<>();
    private int type,state;

    public static BookSpecifyListFragmentTec newInstance(int type ,int state ) {
        BookSpecifyListFragmentTec fragment = new BookSpecifyListFragmentTec();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("state",state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new BookSpecifyTecAdapter(selectModels);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the tapped row in the shared selection: if it is there it is removed,
                // otherwise it is added. The full notify then rebinds every row against the
                // changed selection.
                SelectSpecifyModel model = selectModels.get(position);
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
        getappointCourse();
    }

    @Override
    protected void loadMore() {
        // The index is raised before the request. An empty or failed reply steps it back, so the
        // next loadMore asks for the same page again.
        pageIndex++;
        getappointCourse();
    }

    @Override
    protected View addBottomView() {
        View view = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            state = arguments.getInt("state");
        }

        // Only states 0 to 2 get a batch bar, and state 3 or above returns no view. Among roles 0
        // to 2, state 0 is hidden for role 2, state 1 shows only for role 1, and state 2 shows
        // only for role 2. Example: state 1 with role 1 passes all three checks and gets a bar
        // with the review label.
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
                    // Checking the box selects only the rows loaded so far. Rows from a later page
                    // stay unselected until the box is checked again. Clearing first stops rows
                    // that were already tapped from being listed twice.
                    if (isChecked) {
                        adapter.selectItem.clear();
                        adapter.selectItem.addAll(selectModels);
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
        setEmptyTxt("暂无课程", R.mipmap.no_data_img);
        getappointCourse();
    }

    private void getappointCourse() {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getCourseByTeachId(userId, type,state,pageIndex,"","")
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<List<SelectSpecifyModel>>() {
            @Override
            public void onSuccess(String msg, List<SelectSpecifyModel> selectSpecifyModels) {
                dismissDialog();
                setRefreshing(false);
                if (selectSpecifyModels != null) {
                    // An empty page after the first marks the end, so the index steps back (3
                    // becomes 2) and the rows stay as they are. An empty first page falls through,
                    // and the clear below removes any old rows. A null reply changes nothing
                    // beyond the dialog and refresh state.
                    if (selectSpecifyModels.size() <= 0) {
                        if (pageIndex != 0) {
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        }else{
                            setLoadMoreText("暂无信息");
                        }
                    }

                    if (pageIndex == 0)
                        selectModels.clear();
                    selectModels.addAll(selectSpecifyModels);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                setRefreshing(false);
                dismissDialog();
                setLoadMoreText("获取数据出错");
                // A failed later page rolls the index back, so the next loadMore retries that
                // page. On page 0 the index stays at 0 and the old rows remain.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    protected void onVisibleToUser() {
        pageIndex = 0;
        getappointCourse();
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onClick(View view) {
        // An empty selection shows a prompt and starts nothing. State 0 opens the specify screen,
        // and any other state opens the check screen, which also receives type.
        ArrayList<SelectSpecifyModel> specifyModels = adapter.selectItem;
        if (specifyModels != null && specifyModels.size() != 0) {
            if (state == 0) {
                ActivityUtil.create(context).go(ImmediatelySpecifyActivityTec.class).put("selectItem", specifyModels).start();
            } else {
                ActivityUtil.create(context).go(ImmediatelyCheckActivity.class).put("selectItem", specifyModels).put("type", type).start();
            }

        } else {
            Toast.create(context).show("请选择课程");
        }

    }
}
