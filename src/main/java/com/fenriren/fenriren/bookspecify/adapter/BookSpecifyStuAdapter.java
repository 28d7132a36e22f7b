/*
 * Lists textbook-assignment records with name, teacher, class, category and a count of assigned
 * books, and makes the action button dispatch on role and state. The teacher_role from
 * SharedPreferences and the model's state are read at bind time and captured by the click
 * handlers. Depending on that pair, a click opens ImmediatelySpecifyActivity, opens
 * ImmediatelyCheckActivity with type 0, or sends updateAppoint with type 0. The second action
 * button appears only for role 1 in state 0 or 5, and it sends updateAppoint with state 0.
 */
package com.fenriren.fenriren.bookspecify.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelyCheckActivity;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelySpecifyActivity;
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

public class BookSpecifyStuAdapter extends HFRecyclerAdapter<SelectSpecifyModel> {

    /**
     * The checkbox mirrors membership in this list; this class only reads it, so callers must fill
     * it.
     */
    public ArrayList<SelectSpecifyModel> selectItem = new ArrayList<>();

    public BookSpecifyStuAdapter(List<SelectSpecifyModel> mData) {
        super(mData, R.layout.item_book_specify_stu);
    }

    @Override
    public void onBind(int position, final SelectSpecifyModel model, final ViewHolder holder) {
        holder.setText(R.id.tv_name, model.getName());
        holder.setText(R.id.tv_teacher, model.getTeacherName());
        holder.setText(R.id.tv_clazz, model.getCName());
        holder.setText(R.id.tv_style, model.getCategoryName());
        String num = String.format(Locale.CHINA, "指定教材：%d本", model.getsNum());
        // Example: an sNum of 3 gives "指定教材：3本". The colour resource is applied to indexes 0 to 5,
        // which cover the five-character label before the number.
        holder.setText(R.id.tv_num, StringUtils.getSpannableString(mContext, num, 0, 5, R.color.color_txt_5));

        CheckBox checkbox = (CheckBox) holder.bind(R.id.checkbox);

        if (selectItem.contains(model)) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        TextView tv_action = (TextView) holder.bind(R.id.tv_action);
        final TextView tv_action2 = (TextView) holder.bind(R.id.tv_action2);
        tv_action.setText(model.getActionString());
        // Read on each bind. For roles other than 0, 1 or 2, the action button does nothing.
        final int teacherRole = SharedPreferencesUtils.getInt("teacher_role");
        final int state = model.getState();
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
                    // Role 2 acts on the server directly for states 0, 1 and 5, sending state 0, 4
                    // and 0. It opens the check screen only for states 2 to 4. A state outside 0
                    // to 5 leads to no action for any role.
                    if (state == 0) {
                        updateAppoint(model, 0, 0);
                    } else if (state == 1) {
                        updateAppoint(model, 4, 0);
                    } else if (state == 2) {
                        immediateCheck(false);
                    } else if (state == 3 || state == 4) {
                        immediateCheck(true);
                    } else if (state == 5) {
                        updateAppoint(model, 0, 0);
                    }
                }
            }

            // Passes this one record to the specify screen as a one-element "selectItem" list.
            private void immediateSpecify() {
                ArrayList<SelectSpecifyModel> items = new ArrayList<>();
                items.add(model);
                ActivityUtil.create(mContext).go(ImmediatelySpecifyActivity.class)
                        .put("selectItem", items).start();
            }

            private void immediateCheck(boolean isSelect) {
                ArrayList<SelectSpecifyModel> items = new ArrayList<>();
                items.add(model);
                // type 0 tells the check screen the records come from this adapter; the Tec
                // adapter sends 1.
                ActivityUtil.create(mContext).go(ImmediatelyCheckActivity.class)
                        .put("selectItem", items).put("type", 0).put("isSelect", isSelect).start();
            }
        });

        tv_action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAppoint(model, 0, 0);
            }
        });
    }

    /**
     * Sends the stored userId, the record id as a string, the target state and type. The dialog
     * opens when the request is subscribed and closes on success or error, and each outcome toasts
     * the server message. Nothing here updates the model or the list, so the row keeps its old
     * state until it is rebound with new data.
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
