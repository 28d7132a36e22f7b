/*
 * Binds TextBookInfoModel rows into item_textbook_specify_list. The SimpleDraweeView loads the
 * cover from getImg(), name, publisher and writer are shown as given, and price, grade and count
 * are formatted.
 */
package com.fenriren.fenriren.bookspecify.adapter;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

public class TextBookAdapter extends HFRecyclerAdapter<TextBookInfoModel> {

    public TextBookAdapter(List<TextBookInfoModel> mData) {
        super(mData, R.layout.item_textbook_specify_list);
    }

    @Override
    public void onBind(int position, TextBookInfoModel model, ViewHolder holder) {
        SimpleDraweeView goodsImage = holder.bind(R.id.goodsImage);
        goodsImage.setImageURI(model.getImg());
        holder.setText(R.id.classTitle, model.getName());
        holder.setText(R.id.publishing, model.getPublishing());
        holder.setText(R.id.classTeacher, model.getWriter());
        // Price uses two decimals and grade one, with half-up rounding, e.g. 35.5 and 4.25 give
        // "￥35.50" and "4.3分".
        holder.setText(R.id.classPrice, String.format(Locale.CHINA, "￥%.2f", model.getPricing()));
        holder.setText(R.id.tv_score, String.format(Locale.CHINA, "%.1f分", model.getGrade()));
        // %s prints whatever getNum() returns, e.g. 3 gives "x 3".
        holder.setText(R.id.tv_number, String.format(Locale.CHINA, "x %s", model.getNum()));
    }
}
