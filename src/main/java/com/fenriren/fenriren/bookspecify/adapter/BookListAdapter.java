/*
 * Binds textbook rows showing cover, title, publisher, writer, price and score. Each row has
 * either an add icon or a quantity stepper, depending on whether the book is in selectItem. The
 * minus and plus buttons change the model's num, copy it into the matching selectItem entry and
 * report through OnAddClickListener. Dropping below 1 resets num to 0, removes the book from
 * selectItem and calls onRemove before onChange. Every stepper click ends with
 * notifyDataSetChanged, so all rows rebind and each row's icon or stepper is recomputed from
 * selectItem.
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

public class BookListAdapter extends HFRecyclerAdapter<TextBookInfoModel> {

    private OnAddClickListener listener;

    /**
     * Membership is tested with contains and indexOf, so it follows the model's equals; an equal
     * but separate instance counts as selected.
     */
    public ArrayList<TextBookInfoModel> selectItem = new ArrayList<>();

    public BookListAdapter(List<TextBookInfoModel> mData) {
        super(mData, R.layout.item_textbook_data_list1);
    }

    @Override
    public void onBind(final int position, final TextBookInfoModel model, final ViewHolder holder) {
        SimpleDraweeView goodsImage = (SimpleDraweeView) holder.bind(R.id.goodsImage);
        goodsImage.setImageURI(model.getImg());
        holder.setText(R.id.classTitle, model.getName());
        holder.setText(R.id.publishing, model.getPublishing());
        holder.setText(R.id.classTeacher, model.getWriter());
        // Example: a pricing of 12.5 shows as "￥12.50", and a grade of 4 shows as "4.00分".
        holder.setText(R.id.classPrice, String.format(Locale.CHINA, "￥%.2f", model.getPricing()));
        holder.setText(R.id.tv_score, String.format(Locale.CHINA, "%.2f分", model.getGrade()));
        // Selected books show the stepper layout and hide the add icon; unselected books show the
        // reverse.
        if (selectItem.contains(model)) {
            holder.bind(R.id.jia_layout).setVisibility(View.VISIBLE);
            holder.bind(R.id.image_jia).setVisibility(View.GONE);
        } else {
            holder.bind(R.id.image_jia).setVisibility(View.VISIBLE);
            holder.bind(R.id.jia_layout).setVisibility(View.GONE);
        }
        holder.setText(R.id.et_item_shopcart_cloth_num, "" + model.getNum());
        holder.bind(R.id.iv_item_shopcart_cloth_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: num 3 becomes 2 and the book stays selected; num 1 goes to 0, and the
                // row returns to the add icon.
                if (model.getNum() > 1) {
                    int count = model.getNum() - 1;
                    model.setNum(count);

                    if (selectItem.contains(model)) {
                        // The selectItem entry may be a different instance that is equal to model,
                        // so its num is set explicitly to keep the two in step.
                        selectItem.get(selectItem.indexOf(model)).setNum(model.getNum());
                    }
                } else {
                    holder.bind(R.id.image_jia).setVisibility(View.VISIBLE);
                    holder.bind(R.id.jia_layout).setVisibility(View.GONE);

                    model.setNum(0);
                    selectItem.remove(model);
                    if (listener != null)
                        listener.onRemove(model);
                }
                if (listener != null)
                    listener.onChange(model);
                notifyDataSetChanged();
            }
        });

        holder.bind(R.id.iv_item_shopcart_cloth_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is applied; each tap adds one.
                int count = model.getNum() + 1;
                model.setNum(count);

                if (selectItem.contains(model)) {
                    selectItem.get(selectItem.indexOf(model)).setNum(model.getNum());
                }

                if (listener != null)
                    listener.onChange(model);

                notifyDataSetChanged();
            }
        });

        holder.bind(R.id.image_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound; the listener decides what
                // adding does.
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

        void onChange(TextBookInfoModel model);

        void onRemove(TextBookInfoModel model);
    }

}
