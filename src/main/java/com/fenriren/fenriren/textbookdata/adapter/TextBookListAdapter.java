/*
 * Fills each textbook row with its cover image, name, publisher, writer, price and score, and
 * gives the row an action button. The button opens GoSpecifyActivity with the book's id and
 * supplier id, the two values that row stands for. Cover images load through the Fresco
 * SimpleDraweeView from the model's image address.
 */
package com.fenriren.fenriren.textbookdata.adapter;

import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.textbookdata.activity.GoSpecifyActivity;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.utils.ActivityUtil;

import java.util.List;
import java.util.Locale;

/**
 * 教材列表
 */

public class TextBookListAdapter extends HFRecyclerAdapter<TextBookInfoModel> {
    public TextBookListAdapter(List<TextBookInfoModel> data) {
        super(data, R.layout.item_textbook_data_list);
    }

    @Override
    public void onBind(int position, final TextBookInfoModel model, ViewHolder holder) {

        SimpleDraweeView draweeView = (SimpleDraweeView) holder.bind(R.id.goodsImage);
        // Fresco loads the image from the model's address asynchronously into the view.
        draweeView.setImageURI(model.getImg());
        holder.setText(R.id.classTitle, model.getName());
        holder.setText(R.id.publishing,  model.getPublishing());
        holder.setText(R.id.classTeacher,  model.getWriter());
        // The price has two decimals and a yuan sign, so a pricing of 12.5 shows as "￥12.50".
        holder.setText(R.id.classPrice,  String.format(Locale.CHINA, "￥%.2f", model.getPricing()));
        // The score also has two decimals and the 分 suffix, so a grade of 4.333 shows as "4.33分".
        holder.setText(R.id.tv_score, String.format(Locale.CHINA, "%.2f分", model.getGrade()));

        // A new listener is set on every bind, so a reused row view always opens the book it is
        // now showing; model is final so the listener can capture it.
        holder.bind(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.create(mContext).go(GoSpecifyActivity.class).put("bookID", model.getId()).put("supplierId", model.getSupplierId()).start();
            }
        });
    }
}
