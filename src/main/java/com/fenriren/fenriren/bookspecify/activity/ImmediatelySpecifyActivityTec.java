/*
 * Same specify-and-submit screen as ImmediatelySpecifyActivity, but it shows courses through
 * CourseAdapter, opens BookListActivityTec to pick textbooks, and sends 1 as the fourth request
 * argument. Courses come from the "selectItem" extra, and textbooks are replaced by each RxBus
 * "text_book" event. Both lists are shared with their adapters by reference. The radio buttons set
 * need, which decides whether at least one textbook is required before the request is sent. On
 * success the screen shows the server message and closes.
 */
package com.fenriren.fenriren.bookspecify.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.adapter.CourseAdapter;
import com.fenriren.fenriren.bookspecify.adapter.TextBookAdapter;
import com.fenriren.fenriren.custom.FullyLinearLayoutManager;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

public class ImmediatelySpecifyActivityTec extends TitleActivity {
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rv_textbook)
    RecyclerView rvTextbook;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    /**
     * The adapter holds this very list; it is only cleared and refilled, never replaced.
     */
    private ArrayList<TextBookInfoModel> bookInfoModels = new ArrayList<>();
    /**
     * Filled from the intent once, before courseAdapter is built around it.
     */
    private List<SelectSpecifyModel> specifyModels = new ArrayList<>();
    private TextBookAdapter textBookAdapter;
    private CourseAdapter courseAdapter;
    /**
     * Kept so onDestroy knows whether the "text_book" tag was registered.
     */
    private Observable<List> register;
    /**
     * 1 requires at least one textbook (rbtn_0 checked), 0 does not (rbtn_1 checked); sent
     * unchanged to the server.
     */
    private int need = 1;

    @Override
    protected int setContentId() {
        return R.layout.activity_immediately_specify;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("立即指定");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointBookCourse();
            }
        });
        TextView rightButton = getRightButton(0);
        rightButton.setTextColor(getResources().getColor(R.color.color_txt_green));


        // An absent or empty extra leaves the course list empty, so the ids string sent is "".
        ArrayList<SelectSpecifyModel> selectItem = getIntent().getParcelableArrayListExtra("selectItem");
        if (selectItem != null && selectItem.size() > 0) {
            specifyModels.addAll(selectItem);
        }
        HorizontalDividerItemDecoration defaultItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dividing_line_color)
                .marginResId(R.dimen.activity_horizontal_margin, R.dimen.activity_horizontal_margin)
                .size(1)
                .build();
        // Two managers are needed because one LayoutManager cannot serve two RecyclerViews; the
        // single divider decoration is reused on both.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);

        rvTextbook.setLayoutManager(manager);
        rvTextbook.addItemDecoration(defaultItemDecoration);
        rvTextbook.setHasFixedSize(true);
        textBookAdapter = new TextBookAdapter(bookInfoModels);
        rvTextbook.setAdapter(textBookAdapter);
        rvTextbook.setNestedScrollingEnabled(false);

        rvCourse.setLayoutManager(layoutManager);
        rvCourse.addItemDecoration(defaultItemDecoration);
        rvCourse.setHasFixedSize(true);
        courseAdapter = new CourseAdapter(specifyModels);
        rvCourse.setAdapter(courseAdapter);
        rvCourse.setNestedScrollingEnabled(false);

        // Registered under "text_book"; onDestroy unregisters that tag.
        register = RxBus.get().register("text_book", List.class);
        register.subscribe(new Consumer<List>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull List list) throws Exception {
                // Posters must send an ArrayList of TextBookInfoModel, or this cast throws.
                ArrayList<TextBookInfoModel> data = (ArrayList<TextBookInfoModel>) list;
                // Each event is the full selection: the shared list is emptied and refilled, then
                // the whole adapter redraws.
                bookInfoModels.clear();
                bookInfoModels.addAll(data);
                textBookAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Validates, then sends the appointment. The dialog shown on subscription is dismissed in both
     * the success and the error callback.
     */
    private void appointBookCourse() {
        int userId = SharedPreferencesUtils.getInt("userId");
        // An empty book list is refused only while need is 1.
        if (need == 1 && bookInfoModels.size() == 0) {
            Toast.create(mContext).show("请选择教材");
            return;
        }
        // Books are serialized even when need is 0, so earlier picks are still sent. The fourth
        // argument is 1 here, where ImmediatelySpecifyActivity passes 0.
        HttpManager.appointBookCourse(userId, need, getJsonArray().toString(), 1, getIds())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String message, JsonObject result) {
                        // On success the dialog closes, the server message is shown and the screen
                        // finishes.
                        dismissDialog();
                        Toast.create(mContext).show(message);
                        finish();
                    }

                    @Override
                    protected void onError(int code, String error) {
                        // Base handling runs before the dialog closes; the screen stays open after
                        // an error.
                        super.onError(code, error);
                        dismissDialog();
                        Toast.create(mContext).show(error);
                    }
                });

    }

    /**
     * Comma-joins course ids without a trailing comma. Ids 2 and 5 give "2,5", and an empty list
     * gives "".
     */
    private String getIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < specifyModels.size(); i++) {
            SelectSpecifyModel specifyModel = specifyModels.get(i);
            sb.append(specifyModel.getId());
            // The comma is skipped only after the last element.
            if (i != (specifyModels.size() - 1))
                sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Produces one object per book, keyed "id", "num" and "supplierID"; an empty selection gives
     * an empty array.
     */
    @android.support.annotation.NonNull
    private JSONArray getJsonArray() {
        JSONArray array = new JSONArray();
        // One try spans the loop, so a JSONException on a book drops that book and all later ones;
        // the partly filled array is still returned.
        try {
            for (int i = 0; i < bookInfoModels.size(); i++) {
                TextBookInfoModel model = bookInfoModels.get(i);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("id", model.getId());
                jsonObj.put("num", model.getNum());
                jsonObj.put("supplierID", model.getSupplierId());
                array.put(jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Only the newly checked button acts: rbtn_0 shows the add row and book list and sets need to
     * 1, and rbtn_1 hides them and sets need to 0.
     */
    @OnClick({R.id.rbtn_0, R.id.rbtn_1})
    public void onRadioButtonClicked(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.rbtn_0:
                if (checked) {
                    rl_add.setVisibility(View.VISIBLE);
                    rvTextbook.setVisibility(View.VISIBLE);
                    need = 1;
                }
                break;
            case R.id.rbtn_1:
                if (checked) {
                    rl_add.setVisibility(View.GONE);
                    rvTextbook.setVisibility(View.GONE);
                    need = 0;
                }
                break;
        }

    }

    /**
     * Starts BookListActivityTec, passing the current books as "data" only when at least one is
     * chosen.
     */
    @OnClick(R.id.tv_add)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                if (bookInfoModels != null && bookInfoModels.size() > 0) {
                    ActivityUtil.create(mContext).go(BookListActivityTec.class)
                            .put("data", bookInfoModels)
                            .start();
                } else {
                    ActivityUtil.create(mContext).go(BookListActivityTec.class)
                            .start();
                }
                break;
        }

    }

    /**
     * Unregisters the tag subscribed in initView, if that subscription exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (register != null) {
            RxBus.get().unregister("text_book");
        }
    }
}
