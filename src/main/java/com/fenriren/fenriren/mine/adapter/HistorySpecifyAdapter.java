/*
 * Lists past textbook-specification records in one of two modes chosen by type. Type 0 shows the
 * class row and the S count; any other value hides the class row and shows the T count. Tapping a
 * row's action opens ImmediatelyCheckActivity for that record's id.
 */
package com.fenriren.fenriren.mine.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelyCheckActivity;
import com.fenriren.fenriren.mine.model.HistorySpecifyModel;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistorySpecifyAdapter extends HFRecyclerAdapter<HistorySpecifyModel> {

    private int type;

    public HistorySpecifyAdapter(List<HistorySpecifyModel> mData,int type) {
        super(mData, R.layout.item_history_specify);
        this.type = type;
    }

    @Override
    public void onBind(int position, final HistorySpecifyModel model, ViewHolder holder) {
        RelativeLayout classItem = holder.bind(R.id.classItem);
        classItem.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_semester,model.getPeriods());
        holder.setText(R.id.tv_name,model.getName());
        holder.setText(R.id.tv_teacher,model.getTeacherName());
        // tv_clazz is filled only when the class row is visible. With other types the row is
        // hidden and the text is left as it was.
        if (type == 0){
            holder.setText(R.id.tv_clazz,model.getCName());
        }
        holder.setText(R.id.tv_style,model.getCategoryName());
        // With a count of 3 this gives "指定教材：3本". Positions 0 to 5 cover the five-character label
        // before the number, which gets color_txt_5.
        String num = String.format(Locale.CHINA,"指定教材：%d本",type == 0 ? model.getSNum() : model.getTNum());
        holder.setText(R.id.tv_num , StringUtils.getSpannableString(mContext,num,0,5,R.color.color_txt_5));
        holder.bind(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                immediateCheck(model);
            }
        });
    }

    private void immediateCheck(HistorySpecifyModel model){
        // The activity receives a one-element list whose only set field is the record id, plus
        // type 0 and isSelect true.
        ArrayList<SelectSpecifyModel> selectItems = new ArrayList<>();
        SelectSpecifyModel specifyModel = new SelectSpecifyModel();
        specifyModel.setId(model.getId());
        selectItems.add(specifyModel);
        ActivityUtil.create(mContext).go(ImmediatelyCheckActivity.class)
                .put("selectItem",selectItems)
                .put("type",0)
                .put("isSelect",true)
                .start();
    }
}
