/*
 * Binds course name, teacher, class name and category into selectable rows, and checks each row's
 * checkbox exactly when its model is in selectItem. Nothing in this adapter changes selectItem
 * itself: whoever owns the adapter changes the set and calls a refresh so the checkboxes follow
 * it.
 */
package com.fenriren.fenriren.textbookdata.adapter;

import android.widget.CheckBox;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 班级列表
 */

public class SelectSpecifyClazzAdapter extends HFRecyclerAdapter<SelectSpecifyModel> {
    /**
     * Public so the owner can change the selection directly; membership uses the model's equals.
     */
    public ArrayList<SelectSpecifyModel> selectItem = new ArrayList<>();
    public SelectSpecifyClazzAdapter(List<SelectSpecifyModel> data) {
        super(data, R.layout.item_select_specify);
    }

    @Override
    public void onBind(int position, SelectSpecifyModel model, ViewHolder holder) {
        holder.setText(R.id.tv_name, String.format(Locale.CHINA, "课程名称：%s", model.getName()));
        holder.setText(R.id.tv_teacher, String.format(Locale.CHINA, "授课老师：%s", model.getTeacherName()));
        holder.setText(R.id.tv_clazz, String.format(Locale.CHINA, "授课班级：%s", model.getCName()));
        holder.setText(R.id.tv_style, model.getCategoryName());



        CheckBox checkBox = (CheckBox) holder.bind(R.id.checkbox);

        // Both branches set the box, so a reused row view never keeps the checked state of the
        // model it showed before.
        if (selectItem.contains(model)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

    }
}
