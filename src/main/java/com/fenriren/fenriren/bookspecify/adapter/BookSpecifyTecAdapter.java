/*
 * Teacher-side counterpart of BookSpecifyStuAdapter, using the same role-and-state dispatch on the
 * action button. Here the state comes from the model's type field, the count from gettNum and the
 * button text from getActionTString. Every updateAppoint or check call carries type 1, and the
 * specify screen opened is ImmediatelySpecifyActivityTec, which also receives the state.
 * teacher_role from SharedPreferences and the state are captured at bind time. The second action
 * button shows only for role 1 in state 0 or 5 and sends updateAppoint with state 0.
 */
package com.fenriren.fenriren.bookspecify.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelyCheckActivity;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelySpecifyActivityTec;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class BookSpecifyTecAdapter extends HFRecyclerAdapter<SelectSpecifyModel> {

    public ArrayList<SelectSpecifyModel> selectItem = new ArrayList<>();

    /**
     * Takes a raw List; its elements are treated as SelectSpecifyModel when rows are bound.
     */
    public BookSpecifyTecAdapter(List mData) {
        super(mData, R.layout.item_book_specify_tec);
    }

    @Override
    public void onBind(int position, final SelectSpecifyModel model, final ViewHolder holder) {
        holder.setText(R.id.tv_name, model.getName());
        holder.setText(R.id.tv_teacher, model.getTeacherName());

        holder.setText(R.id.tv_style, model.getCategoryName());
        // Example: a tNum of 2 gives "指定教材：2本", and the 0 to 5 span covers the label before the
        // number.
        String num = String.format(Locale.CHINA, "指定教材：%d本", model.gettNum());
        holder.setText(R.id.tv_num, StringUtils.getSpannableString(mContext, num, 0, 5, R.color.color_txt_5));

        CheckBox checkbox = (CheckBox) holder.bind(R.id.checkbox);

        if (selectItem.contains(model)) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        TextView tv_action = (TextView) holder.bind(R.id.tv_action);
        final TextView tv_action2 = (TextView) holder.bind(R.id.tv_action2);
        tv_action.setText(model.getActionTString());
        final int teacherRole = SharedPreferencesUtils.getInt("teacher_role");
        // The dispatch below switches on the model's type value, not on getState.
        final int state = model.getType();
        if (teacherRole == 1 && (state == 0 || state == 5)) {
            tv_action2.setVisibility(View.VISIBLE);
        } else {
            tv_action2.setVisibility(View.GONE);
        }
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role 0: states 0 and 5 open the specify screen, and states 1 to 4 open the check
                // screen with isSelect true.
                if (teacherRole == 0) {
                    if (state == 0) {
                        immediateSpecify();
                    } else if (state >= 1 && state <= 4) {
                        immediateCheck(true);
                    } else if (state == 5) {
                        immediateSpecify();
                    }
                } else if (teacherRole == 1) {
                    // Role 1 differs from role 0 only in state 1, which opens the check screen
                    // with isSelect false.
                    if (state == 0) {
                        immediateSpecify();
                    } else if (state == 1) {
                        immediateCheck(false);
                    } else if (state >= 2 && state <= 4) {
                        immediateCheck(true);
                    } else if (state == 5) {
                        immediateSpecify();
                    }
                } else if (teacherRole == 2) {
                    // Role 2 updates the server directly for states 0, 1 and 5, sending state 0, 4
                    // and 0 with type 1. It opens the check screen for states 2 to 4. Any other
                    // state or role value does nothing.
                    if (state == 0) {
                        updateAppoint(model, 0, 1);
                    } else if (state == 1) {
                        updateAppoint(model, 4, 1);
                    } else if (state == 2) {
                        immediateCheck(false);
                    } else if (state == 3 || state == 4) {
                        immediateCheck(true);
                    } else if (state == 5) {
                        updateAppoint(model, 0, 1);
                    }
                }
            }

            private void immediateSpecify() {
                ArrayList<SelectSpecifyModel> items = new ArrayList<>();
                items.add(model);
                // Also passes the captured state under "state", along with the record wrapped as a
                // one-element "selectItem" list.
                ActivityUtil.create(mContext).go(ImmediatelySpecifyActivityTec.class)
                        .put("state", state)
                        .put("selectItem", items).start();
            }

            private void immediateCheck(boolean isSelect) {
                ArrayList<SelectSpecifyModel> items = new ArrayList<>();
                items.add(model);
                // type 1 tells the check screen the records come from this adapter; the student
                // adapter sends 0.
                ActivityUtil.create(mContext).go(ImmediatelyCheckActivity.class)
                        .put("selectItem", items).put("type", 1).put("isSelect", isSelect).start();
            }
        });

        tv_action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAppoint(model, 0, 1);
            }
        });
    }

    /**
     * Same request flow as the student adapter: the dialog shows on subscribe and closes on either
     * outcome, and the server message is toasted. The row is not refreshed here, so it shows the
     * old state until it is rebound.
     */
    private void updateAppoint(SelectSpecifyModel model, int state, int type) {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.updateAppoint(userId, String.valueOf(model.getId()), state, type).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(@NonNull Subscription subscription) throws Exception {
                showDialog();
            }
        }).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                dismissDialog();

                com.dralalia.xldutils.utils.Toast.create(mContext).show(msg);
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                dismissDialog();
                com.dralalia.xldutils.utils.Toast.create(mContext).show(msg);
            }
        });
    }

}
