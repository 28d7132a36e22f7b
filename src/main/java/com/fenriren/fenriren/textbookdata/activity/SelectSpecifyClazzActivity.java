/*
 * Pages through the current user's classes from the server, lets the user toggle classes into the
 * adapter's selectItem list, and submits the chosen ids to assign the book. A custom top bar
 * replaces the title bar and opens SearchActivity. Search text arrives on the RxBus "search_1"
 * channel, which resets paging and reloads, and tapping the shown text clears it and reloads
 * again. The bottom bar shows the selection count and opens SeeClazzActivity for review, whose
 * result replaces the selection. It also triggers appointBook, and a successful appointBook
 * finishes every activity registered with AtyContainer.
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
import com.fenriren.fenriren.textbookdata.adapter.SelectSpecifyClazzAdapter;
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

public class SelectSpecifyClazzActivity extends RecyclerListActivity implements View.OnClickListener {

    private List<SelectSpecifyModel> mData = new ArrayList<>();
    private int bookID;
    private int supplierId;
    private int type;
    private TextView tv_search;
    private ImageView back_btn;
    private FrameLayout searchLayout;
    /**
     * Subject registered on the "search_1" channel in initViewData and unregistered in onDestroy.
     */
    private Observable<String> registerSearch;
    /**
     * Current search filter, passed straight to getCourseByTeachId. It is null until a search
     * arrives and empty after the user clears it.
     */
    private String search;
    /**
     * Zero-based page number. loadMore increments it, and it is stepped back when a later page
     * comes back empty or fails. A new or cleared search starts again from 0.
     */
    private int pageIndex = 0;
    /**
     * Its selectItem list is shared by the item toggle, the count label, the review screen round
     * trip and the id string sent by appointBook.
     */
    private SelectSpecifyClazzAdapter adapter;
    private TextView tv_selected;
    private TextView tv_action;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new SelectSpecifyClazzAdapter(mData);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles by membership: an item already in selectItem is removed, otherwise it is
                // added. contains and remove rely on SelectSpecifyModel.equals, so matching items
                // from another page or from a returned parcel depends on that method.
                SelectSpecifyModel model = mData.get(position);
                if (adapter.selectItem.contains(model)) {
                    adapter.selectItem.remove(model);
                } else {
                    adapter.selectItem.add(model);
                }
                // The count label is rebuilt after each toggle. For example, three selected items
                // make the placeholder 3.
                tv_selected.setText(String.format(Locale.CHINA, "查看已选班级（%d）", adapter.selectItem.size()));
                adapter.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Page 0 makes onSuccess clear mData before adding, so a refresh replaces the list instead
        // of appending to it.
        pageIndex = 0;
        getCourseByTeachId();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // The page is advanced before the request is sent, and the callbacks step it back if that
        // page comes back empty or fails.
        pageIndex++;
        getCourseByTeachId();
    }

    @Override
    protected void initView() {
        super.initView();
        // The base title bar is hidden because addTopView supplies its own back button and search
        // field.
        titleBar.setVisibility(View.GONE);

        setEmptyTxt("暂无数据", R.mipmap.no_data_img);
        // Missing extras default to -1. bookID and supplierId are used only by appointBook, while
        // type goes to both server calls.
        bookID = getIntent().getIntExtra("bookID", -1);
        type = getIntent().getIntExtra("type", -1);
        supplierId = getIntent().getIntExtra("supplierId", -1);
        AtyContainer.getInstance().addActivity(this);

        // First load of page 0 with no search. Both callbacks clear the refreshing indicator.
        setRefreshing(true);
        getCourseByTeachId();

        initViewData();
    }

    /**
     * Uses tv_search, so it relies on addTopView having run during super.initView, otherwise
     * tv_search is null.
     */
    private void initViewData() {
        tv_search.setHint("请输入要搜索的班级");
        registerSearch = RxBus.get().register("search_1", String.class);
        registerSearch.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                search = s;

                tv_search.setHint("");
                tv_search.setText(s);
                tv_search.measure(0, 0);
                tv_search.setBackground(getResources().getDrawable(R.drawable.shape_search_text));
                Drawable close = getResources().getDrawable(R.mipmap.ico_search_text_close);
                close.setBounds(0, 0, close.getMinimumWidth(), close.getMinimumHeight());
                tv_search.setCompoundDrawables(null, null, close, null);
                // Each incoming search installs a new listener. A tap clears the filter, restores
                // the search icon and hint, and reloads page 0.
                tv_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search = "";
                        tv_search.setText(search);
                        tv_search.setBackgroundResource(R.color.white);
                        Drawable searchIcon = getResources().getDrawable(R.mipmap.search);
                        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
                        tv_search.setCompoundDrawables(searchIcon, null, null, null);
                        tv_search.setHint("请输入要搜索的班级");
                        // setOnClickListener makes the view clickable again, so the next search
                        // restores tapping.
                        tv_search.setClickable(false);
                        pageIndex = 0;
                        getCourseByTeachId();
                    }
                });
                // A new filter restarts paging so onSuccess replaces the old results instead of
                // appending.
                pageIndex = 0;
                getCourseByTeachId();
            }
        });
    }

    @Override
    protected View addTopView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_bar, null);
        // The search bar is fixed at 48dp, converted to pixels for the current screen density.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 48));
        view.setLayoutParams(params);

        tv_search = view.findViewById(R.id.tv_search);
        back_btn = view.findViewById(R.id.back_btn);
        searchLayout = view.findViewById(R.id.search);

        back_btn.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        return view;
    }

    @Override
    protected View addBottomView() {
        View view = View.inflate(mContext, R.layout.item_select_specify_bottom, null);
        tv_selected = view.findViewById(R.id.tv_selected);
        tv_action = view.findViewById(R.id.tv_action);
        tv_selected.setOnClickListener(this);
        tv_action.setOnClickListener(this);
        return view;
    }

    /**
     * Requests page pageIndex for the stored userId with the current type and search. The literal
     * 0 and "" arguments are the same on every call. Example: with pages 0 and 1 loaded, loadMore
     * sets pageIndex to 2. If that page is empty, the no-more text shows, pageIndex goes back to 1
     * and mData keeps the 2 pages.
     */
    private void getCourseByTeachId() {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getCourseByTeachId(userId, type, 0, pageIndex, search, "")
                .subscribe(new ResultDataSubscriber<List<SelectSpecifyModel>>() {
                    @Override
                    public void onSuccess(String msg, List<SelectSpecifyModel> selectSpecifyModels) {
                        setRefreshing(false);
                        dismissDialog();
                        // A null list only clears the indicators and leaves the shown data as it
                        // was.
                        if (selectSpecifyModels != null) {
                            if (selectSpecifyModels.size() <= 0) {
                                // An empty later page is undone and returns early. An empty page 0
                                // falls through, so mData is cleared below and the empty state
                                // shows.
                                if (pageIndex != 0) {
                                    setLoadMoreText("没有更多了");
                                    pageIndex--;
                                    return;
                                } else {
                                    setLoadMoreText("暂无数据");
                                }
                            }
                            // Page 0 replaces the list and later pages append to it.
                            if (pageIndex == 0) {
                                mData.clear();
                            }
                            mData.addAll(selectSpecifyModels);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        setRefreshing(false);
                        dismissDialog();
                        setLoadMoreText("获取数据出错");
                        // A failed later page is stepped back so the next loadMore retries it. For
                        // example, page 3 fails, pageIndex becomes 2, and the next loadMore asks
                        // for 3 again. Page 0 never goes negative.
                        if (pageIndex != 0) {
                            pageIndex--;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // No result is read from this launch. The search text is received only through the
                // "search_1" subscription in initViewData.
                ActivityUtil.create(this).go(SearchActivity.class).put("type", 1).start();
                break;
            case R.id.tv_selected:
                // onActivityResult does not check the request code 0. It accepts any RESULT_OK
                // result that carries a "data" list.
                ActivityUtil.create(mContext).go(SeeClazzActivity.class).put("selectItem", adapter.selectItem).startForResult(0);
                break;
            case R.id.tv_action:
                // Joins the selected ids with commas and no trailing separator. For example, ids
                // 12, 15 and 20 become "12,15,20".
                List<SelectSpecifyModel> selectItem = adapter.selectItem;
                if (selectItem != null && selectItem.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < selectItem.size(); i++) {
                        sb.append(selectItem.get(i).getId());
                        if (i != selectItem.size() - 1) {
                            sb.append(",");
                        }
                    }
                    appointBook(sb.toString());
                } else {
                    // With nothing selected, no request is sent.
                    Toast.create(mContext).show("请选择指定班级");
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces the whole selection, so items removed on the review screen
        // are dropped here too. The count label is then refreshed.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<SelectSpecifyModel> selectItem = data.getParcelableArrayListExtra("data");
            if (selectItem != null) {
                adapter.selectItem.clear();
                adapter.selectItem.addAll(selectItem);
                adapter.notifyDataSetChanged();
                tv_selected.setText(String.format(Locale.CHINA, "查看已选班级（%d）", adapter.selectItem.size()));
            }
        }
    }

    private void appointBook(String ids) {
        int userId = SharedPreferencesUtils.getInt("userId");
        // The dialog is shown when the request is subscribed and dismissed in both callbacks, and
        // the server message is shown as a toast either way. On success, finishAllActivity closes
        // every activity registered with AtyContainer, including GoSpecifyActivity and this one.
        HttpManager.appointBook(userId, bookID, supplierId, type, ids)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        dismissDialog();
                        Toast.create(mContext).show(msg);
                        AtyContainer.getInstance().finishAllActivity();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissDialog();
                        Toast.create(mContext).show(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewData, so the channel registration does not
        // outlive this activity.
        RxBus.get().unregister("search_1");
    }
}
