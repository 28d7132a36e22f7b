/*
 * Binds the same textbook row layout as BookListAdapter, but the count is display-only and
 * selection is shown through the add icon's selected state. Clicks on that icon go to
 * OnAddClickListener with the bound position. The adapter never changes selectItem itself, so the
 * icon only changes after a listener updates that list and the row is rebound.
 */
package com.fenriren.fenriren.bookspecify.adapter;

import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookListStuAdapter extends HFRecyclerAdapter<TextBookInfoModel> {

    private OnAddClickListener listener;

    public ArrayList<TextBookInfoModel> selectItem = new ArrayList<>();

    public BookListStuAdapter(List<TextBookInfoModel> mData) {
        super(mData, R.layout.item_textbook_data_list1);
    }

    @Override
    public void onBind(final int position, final TextBookInfoModel model, final ViewHolder holder) {
        SimpleDraweeView goodsImage = (SimpleDraweeView) holder.bind(R.id.goodsImage);
        goodsImage.setImageURI(model.getImg());
        holder.setText(R.id.classTitle, model.getName());
        holder.setText(R.id.publishing, model.getPublishing());
        holder.setText(R.id.classTeacher, model.getWriter());
        holder.setText(R.id.et_item_shopcart_cloth_num, "" + model.getNum());
        holder.setText(R.id.classPrice, String.format(Locale.CHINA, "￥%.2f", model.getPricing()));
        // Example: a grade of 3.5 shows as "3.50分".
        holder.setText(R.id.tv_score, String.format(Locale.CHINA, "%.2f分", model.getGrade()));
        // Selection is recomputed on every bind from selectItem membership, which follows the
        // model's equals.
        holder.bind(R.id.image_jia).setSelected(selectItem.contains(model));

        holder.bind(R.id.image_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onAddClick(view, position);
            }
        });
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddClickListener {
        void onAddClick(View view, int position);
    }

}
