/*
 * Shows the selected entries as rows giving course name, teacher and class name, each with a
 * remove icon. A tap on the icon removes that model from both the shown list and selectItem, and
 * then redraws the list. A row whose model is not in selectItem ignores the tap, so the caller has
 * to fill selectItem with the same entries it passes as data.
 */
package com.fenriren.fenriren.textbookdata.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 已选班级
 */

public class SeeClazzAdapter extends HFRecyclerAdapter<SelectSpecifyModel>{
    public SeeClazzAdapter(List<SelectSpecifyModel> data) {
        super(data, R.layout.item_see_clazz);
    }

    /**
     * Filled by the caller; only models found here can be removed through the icon.
     */
    public ArrayList<SelectSpecifyModel> selectItem = new ArrayList<>();
    @Override
    public void onBind(int position, final SelectSpecifyModel model, ViewHolder holder) {
        holder.setText(R.id.tv_name, String.format(Locale.CHINA, "课程名称：%s", model.getName()));
        holder.setText(R.id.tv_teacher, String.format(Locale.CHINA, "授课老师：%s", model.getTeacherName()));
        holder.setText(R.id.tv_clazz, String.format(Locale.CHINA, "授课班级：%s", model.getCName()));

        ImageView actionSub = (ImageView) holder.bind(R.id.iv_sub);
        actionSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectItem.contains(model)) {
                     // The model is dropped from the shown list as well as from the selection so
                     // that the row disappears; the full refresh then rebinds every remaining row.
                     mData.remove(model);
                     selectItem.remove(model);
                    notifyDataSetChanged();
                }
            }
        });

    }
}
