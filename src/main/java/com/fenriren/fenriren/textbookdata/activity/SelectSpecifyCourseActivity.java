/*
 * Lists the current user's courses page by page, lets the user toggle courses into the adapter's
 * selectItem set, and submits the chosen course ids with the book, supplier and type read from the
 * launching intent. Pull-to-refresh, load-more and search events all funnel into
 * getCourseByTeachId, and pageIndex decides whether a result replaces or extends mData. Search
 * text arrives as strings on the RxBus topic "search_1", which stays registered until onDestroy.
 * The selection can also be edited in SeeCourseActivity, whose RESULT_OK list replaces it. A
 * successful submission finishes every activity registered in AtyContainer, this one included.
 */
package com.fenriren.fenriren.textbookdata.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.activity.SearchActivity;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.adapter.SelectSpecifyCourseAdapter;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.fenriren.fenriren.util.AtyContainer;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DensityUtil;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

/**
 * 选择指定课程
 */

public class SelectSpecifyCourseActivity extends RecyclerListActivity implements View.OnClickListener {
    /**
     * Backing list shared with the adapter: a page-0 result clears it first, and later pages are
     * appended to it.
     */
    private ArrayList<SelectSpecifyModel> mData = new ArrayList<>();
    /**
     * Its selectItem list is the one selection state that item clicks, the bottom label, the
     * submit action and onActivityResult all read or change.
     */
    private SelectSpecifyCourseAdapter adapter;
    /**
     * Zero-based page number. loadMore advances it, and an empty or failed later page steps it
     * back. A new or cleared search starts again from 0.
     */
    private int pageIndex = 0;
    private TextView tv_search, tv_selected, tv_action;

    private ImageView back_btn;

    private FrameLayout searchLayout;


    /**
     * Query passed to every fetch: null until the first search event, and "" after the user clears
     * the search.
     */
    private String search;
    private Observable<String> registerSearch;

    /**
     * The three ids below come from the intent with -1 when absent; type is sent with both
     * requests, and bookID and supplierId only with appointBook.
     */
    private int bookID;
    private int type;
    private int supplierId;

    @Override
    protected RecyclerView.Adapter setAdapter() {

        adapter = new SelectSpecifyCourseAdapter(mData);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles membership; contains and remove go through the model's equals, so a
                // model that is equal to a selected one counts as selected.
                SelectSpecifyModel selectSpecifyModel = mData.get(position);
                if (adapter.selectItem.contains(selectSpecifyModel)) {
                    adapter.selectItem.remove(selectSpecifyModel);
                } else {
                    adapter.selectItem.add(selectSpecifyModel);
                }
                // The count label is rebuilt after each toggle, in the same format that
                // onActivityResult uses.
                tv_selected.setText(String.format(Locale.CHINA, "查看已选课程（%d）", adapter.selectItem.size()));
                // A full refresh makes the tapped row rebind its checkbox from selectItem.
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    @Override
    protected View addTopView() {
        View topView = LayoutInflater.from(mContext).inflate(R.layout.search_bar, null);
        // The bar gets a fixed height of 48dp, converted to pixels for the current screen density.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 48));
        topView.setLayoutParams(layoutParams);


        tv_search = (TextView) topView.findViewById(R.id.tv_search);
        back_btn = (ImageView) topView.findViewById(R.id.back_btn);
        searchLayout = (FrameLayout) topView.findViewById(R.id.search);

        back_btn.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        return topView;
    }

    @Override
    protected View addBottomView() {
        View bottomView = View.inflate(mContext, R.layout.item_select_specify_course_bottom, null);
        tv_selected = (TextView) bottomView.findViewById(R.id.tv_selected);
        tv_action = (TextView) bottomView.findViewById(R.id.tv_action);

        tv_selected.setOnClickListener(this);
        tv_action.setOnClickListener(this);
        return bottomView;

    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Resetting to 0 makes the next successful result replace mData instead of appending to
        // it.
        pageIndex = 0;
        getCourseByTeachId();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // The page is advanced before the request; getCourseByTeachId steps it back on an empty or
        // failed result, so page 3 coming back empty leaves pageIndex at 2 and the next loadMore
        // asks for 3 again.
        pageIndex++;
        getCourseByTeachId();
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setVisibility(View.GONE);
        setEmptyTxt("暂无课程", R.mipmap.no_data_img);

        // These extras must be read before the first fetch below, because the fetch sends type.
        bookID = getIntent().getIntExtra("bookID", -1);
        type = getIntent().getIntExtra("type", -1);
        supplierId = getIntent().getIntExtra("supplierId", -1);

        // Registering here is what lets appointBook's finishAllActivity close this screen.
        AtyContainer.getInstance().addActivity(this);

        // The refresh indicator stays on until onSuccess or onError turns it off.
        setRefreshing(true);

        getCourseByTeachId();
        initViewData();
    }


    /**
     * Uses tv_search, so it depends on addTopView having already inflated the search bar.
     */
    private void initViewData() {

        tv_search.setHint("请输入要搜索的课程");


        // Every string posted to "search_1" runs accept below on the subscription made here.
        registerSearch = RxBus.get().register("search_1", String.class);
        registerSearch.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                search = s;

                tv_search.setHint("");
                tv_search.setText(s);
                tv_search.measure(0, 0);
                tv_search.setBackground(getResources().getDrawable(R.drawable.shape_search_text));
                Drawable drawable = getResources().getDrawable(R.mipmap.ico_search_text_close);
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_search.setCompoundDrawables(null, null, drawable, null);
                // A new query starts again from page 0 so its results replace the old list.
                pageIndex = 0;
                getCourseByTeachId();

                // The clear action exists only once a search has been made; setOnClickListener
                // makes the view clickable again after an earlier clear turned that off.
                tv_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After a clear the fetch sends "" rather than null as the query, and
                        // paging restarts at 0.
                        search = "";
                        tv_search.setText(search);
                        tv_search.setBackgroundResource(R.color.white);
                        Drawable drawable = getResources().getDrawable(R.mipmap.search);
                        drawable .setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_search.setCompoundDrawables(drawable,null,null,null);
                        tv_search.setHint("请输入要搜索的课程");
                        tv_search.setClickable(false);
                        pageIndex = 0;
                        getCourseByTeachId();
                    }
                });
            }
        });

    }

    private void getCourseByTeachId() {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getCourseByTeachId(userId, type, 0, pageIndex, "", search).subscribe(new ResultDataSubscriber<List<SelectSpecifyModel>>() {
            @Override
            public void onSuccess(String msg, List<SelectSpecifyModel> data) {
                setRefreshing(false);
                dismissDialog();
                // A null list leaves mData and pageIndex unchanged.
                if (data != null) {
                    if (data.size() <= 0) {
                        // An empty later page steps pageIndex back and returns without touching
                        // the list that is already shown.
                        if (pageIndex != 0) {
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        } else {
                            // An empty first page falls through: mData is cleared and nothing is
                            // added, so the list shows as empty.
                            setLoadMoreText("暂无课程");
                        }
                    }
                    // Page 0 replaces the list and later pages are appended to it.
                    if (pageIndex == 0) {
                        mData.clear();
                    }
                    mData.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                setRefreshing(false);
                dismissDialog();
                setLoadMoreText("获取数据出错");
                // A failed later page is undone so it can be requested again; a failed page 0
                // keeps pageIndex at 0 and leaves mData as it was.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search:
                ActivityUtil.create(this).go(SearchActivity.class).put("type", 1).start();
                break;
            case R.id.tv_selected:
                // Sends the current selection with request code 0; the edited list comes back
                // through onActivityResult.
                ActivityUtil.create(mContext).go(SeeCourseActivity.class).put("selectItem", adapter.selectItem).startForResult(0);
                break;
            case R.id.tv_action:
                List<SelectSpecifyModel> selectSpecifyModels = adapter.selectItem;
                if (selectSpecifyModels != null && selectSpecifyModels.size() > 0) {
                    // Ids are joined with commas and no trailing separator, so ids 3, 7 and 9
                    // become "3,7,9".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < selectSpecifyModels.size(); i++) {
                        sb.append(selectSpecifyModels.get(i).getId());
                        if (i != selectSpecifyModels.size() - 1) {
                            sb.append(",");
                        }
                    }
                    appointBook(sb.toString());
                } else {
                    // With nothing selected no request is made and only the toast is shown.
                    Toast.create(mContext).show("请选择指定课程");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with a non-null "data" list replaces the selection; any other
        // result keeps the current one.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<SelectSpecifyModel> selectItem = data.getParcelableArrayListExtra("data");
                if (selectItem != null) {
                    adapter.selectItem.clear();
                    adapter.selectItem.addAll(selectItem);
                    adapter.notifyDataSetChanged();
                    tv_selected.setText(String.format(Locale.CHINA, "查看已选课程（%d）", adapter.selectItem.size()));
                }

            }

        }
    }


    private void appointBook(String courseIds) {
        int userId = SharedPreferencesUtils.getInt("userId");
        // The progress dialog is shown when the request is subscribed, and both outcomes below
        // dismiss it.
        HttpManager.appointBook(userId, bookID, supplierId, type, courseIds).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(@NonNull Subscription subscription) throws Exception {
                showDialog();
            }
        }).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                dismissDialog();
                Toast.create(mContext).show(msg);
                // After success every activity in AtyContainer is finished, including this one.
                AtyContainer.getInstance().finishAllActivity();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                dismissDialog();
                // On failure the screen and the selection stay as they were, so the user can
                // submit again.
                Toast.create(mContext).show(msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the topic stops search events from reaching this activity after it is
        // destroyed.
        RxBus.get().unregister("search_1");
    }
}
