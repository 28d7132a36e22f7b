/*
 * Binds course name, teacher and category into selectable rows and hides the class line. Each
 * row's checkbox is checked exactly when its model is in selectItem. SelectSpecifyCourseActivity
 * toggles models in selectItem on item click and then refreshes, so the checkboxes follow that
 * set.
 */
package com.fenriren.fenriren.textbookdata.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 课程列表
 */

public class SelectSpecifyCourseAdapter extends HFRecyclerAdapter<SelectSpecifyModel>{
    /**
     * Changed directly by SelectSpecifyCourseActivity on clicks, on the returned edit list and on
     * submit.
     */
    public ArrayList<SelectSpecifyModel> selectItem = new ArrayList<>();
    public SelectSpecifyCourseAdapter(ArrayList<SelectSpecifyModel> data) {
        super(data, R.layout.item_select_specify);
    }

    @Override
    public void onBind(int position, SelectSpecifyModel model, ViewHolder holder) {
        holder.setText(R.id.tv_name, String.format(Locale.CHINA, "课程名称：%s", model.getName()));
        holder.setText(R.id.tv_teacher, String.format(Locale.CHINA, "授课老师：%s", model.getTeacherName()));
        // Course rows share the class layout, so the class line is hidden here.
        holder.bind(R.id.tv_clazz).setVisibility(View.GONE);
        holder.setText(R.id.tv_style, model.getCategoryName());


        CheckBox checkBox = (CheckBox) holder.bind(R.id.checkbox);

        // Setting the box in both cases keeps reused row views from showing a stale checked state.
        if (selectItem.contains(model)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
