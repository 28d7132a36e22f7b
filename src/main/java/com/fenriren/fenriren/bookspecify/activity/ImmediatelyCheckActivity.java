/*
 * Shows the books for a set of selected items loaded through HttpManager.getAppointBook. Unless it
 * is opened in view-only mode, it lets the user refuse or approve them all at once. The selected
 * items, a type code and an isSelect flag come from the intent, and the item ids are joined into
 * one comma list that both the load and the update send. Tapping a row opens
 * TextBookDetailActivity as a teacher, pulling down reloads the list, and a successful approve or
 * refuse closes the screen.
 */
package com.fenriren.fenriren.bookspecify.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.activity.TextBookDetailActivity;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.bookspecify.adapter.TextBookAdapter;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

/**
 * 立即审核
 */

public class ImmediatelyCheckActivity extends RecyclerListActivity implements View.OnClickListener {

    private TextBookAdapter adapter;
    /**
     * The adapter shares this list, and it is cleared and refilled in place, so the adapter must
     * be notified after each change.
     */
    private List<TextBookInfoModel> mData = new ArrayList<TextBookInfoModel>();
    private ArrayList<SelectSpecifyModel> selectItem;
    /**
     * Read from the intent, with -1 when the extra is absent, and passed unchanged to both
     * requests.
     */
    private int type;
    /**
     * Set from the intent in addBottomView, and true hides the refuse and agree buttons.
     */
    private boolean isSelect = false;

    @Override
    protected void initView() {
        super.initView();
        // isSelect is only read from the intent in addBottomView, so this title shows 查看教材 only if
        // that method runs before initView.
        setTitle(isSelect ? "查看教材" : "立即审核");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        selectItem = getIntent().getParcelableArrayListExtra("selectItem");
        type = getIntent().getIntExtra("type", -1);
        // With no selected items nothing is requested, and the list stays empty, so the empty text
        // shows.
        if (selectItem != null && selectItem.size() > 0) {
            setRefreshing(true);
            getAppointBook();
        }

    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        // Only pull-down refresh is enabled, so there is no load-more paging.
        return SwipeRefreshRecyclerLayout.Mode.Top;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        getAppointBook();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new TextBookAdapter(mData);
        setEmptyTxt("暂无数据", R.mipmap.no_data_img);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds a Book from the tapped row's id, price, image, name and supplier, because
                // the detail screen is started with a Book extra.
                Book book = new Book();
                TextBookInfoModel textBookInfoModel = mData.get(position);
                book.setId(textBookInfoModel.getId());
                book.setPricing(textBookInfoModel.getPricing());
                book.setImg(textBookInfoModel.getImg());
                book.setCourseName(textBookInfoModel.getName());
                book.setSupplierId(textBookInfoModel.getSupplierId());
                ActivityUtil.create(mContext).go(TextBookDetailActivity.class)
                        .put("book", book).put("isTeacher", true).start();
            }
        });

        return adapter;
    }

    @Override
    protected View addBottomView() {
        View bottomView = null;
        // When isSelect is true the bottom view stays null, and the screen has no action buttons.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        if (!isSelect) {
            bottomView = View.inflate(mContext, R.layout.item_immediately_check_buttom, null);

            TextView tv_refuse = bottomView.findViewById(R.id.tv_refuse);
            TextView tv_agree = bottomView.findViewById(R.id.tv_agree);

            tv_refuse.setOnClickListener(this);
            tv_agree.setOnClickListener(this);
        }

        return bottomView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refuse:
                // Refusing sends the fixed state 3, while agreeing sends the teacher_role saved in
                // SharedPreferences as the state.
                updateAppoint(3);
                break;
            case R.id.tv_agree:
                int teacherRole = SharedPreferencesUtils.getInt("teacher_role");
                updateAppoint(teacherRole);
                break;
            default:
                break;
        }
    }

    private void getAppointBook() {
        int userId = SharedPreferencesUtils.getInt("userId");
        StringBuilder builder = getIds();
        HttpManager.getAppointBook(userId, builder.toString(), type)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        // Clearing at subscription makes a refresh replace the list instead of
                        // adding to it. The adapter is not notified until the reply arrives.
                        mData.clear();
                    }
                })
                .subscribe(new ResultDataSubscriber<List<TextBookInfoModel>>() {
                    @Override
                    public void onSuccess(String msg, List<TextBookInfoModel> data) {
                        setRefreshing(false);
                        dismissDialog();
                        mData.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(int errCode, String errMessage) {
                        super.onError(errCode, errMessage);
                        setRefreshing(false);
                        dismissDialog();
                        // If the load fails, the list stays cleared and only the error message is
                        // shown.
                        Toast.create(mContext).show(errMessage);
                    }
                });
    }

    @NonNull
    private StringBuilder getIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; selectItem != null && i < selectItem.size(); i++) {
            SelectSpecifyModel selectSpecifyModel = selectItem.get(i);
            int id = selectSpecifyModel.getId();
            builder.append(id);
            if (i != selectItem.size() - 1) {
                builder.append(",");
            }
        }
        return builder;
    }

    /**
     * Sends one state for every selected id in a single request. The progress dialog shows from
     * subscription until a reply arrives.
     */
    private void updateAppoint(int state) {
        int teacherId = SharedPreferencesUtils.getInt("userId");
        StringBuilder builder = getIds();

        HttpManager.updateAppoint(teacherId, builder.toString(), state, type)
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
                        // The screen closes only after a successful update, and on error it stays
                        // open with the message shown.
                        finish();
                    }

                    @Override
                    protected void onError(int errCode, String errMessage) {
                        super.onError(errCode, errMessage);
                        dismissDialog();
                        Toast.create(mContext).show(errMessage);
                    }
                });
    }
}
