/*
 * Binds each SelectSpecifyModel in the list to an item_course_specify row. It fills tv_name,
 * tv_teacher and tv_style from the model's name, teacher name and category name, and leaves
 * inflating the layout to HFRecyclerAdapter, which is given only the layout id.
 */
package com.fenriren.fenriren.bookspecify.adapter;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class CourseAdapter extends HFRecyclerAdapter<SelectSpecifyModel> {
    public CourseAdapter(List<SelectSpecifyModel> mData) {
        super(mData, R.layout.item_course_specify);
    }

    @Override
    public void onBind(int position, SelectSpecifyModel model, ViewHolder holder) {
        holder.setText(R.id.tv_name, model.getName());
        holder.setText(R.id.tv_teacher, model.getTeacherName());
        holder.setText(R.id.tv_style, model.getCategoryName());
    }
}
