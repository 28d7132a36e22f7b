/*
 * Binds Book rows into the item_classfragment layout: cover image through Glide, then name,
 * course, teacher, price and a buy button. A buy tap passes both the row's cover ImageView and its
 * Book to the registered OnAddShopcarLisener. The host decides what adding to the cart means.
 */
package com.fenriren.fenriren.booked.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.model.Book;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

public class ClassAdapter extends HFRecyclerAdapter<Book> {

    private OnAddShopcarLisener lisener;

    public ClassAdapter(List<Book> mData) {
        super(mData, R.layout.item_classfragment);
    }

    @Override
    public void onBind(int position, final Book book, ViewHolder holder) {
        final ImageView img = (ImageView) holder.bind(R.id.goodsImage);
        // Loads as a still bitmap, and shows the same default drawable while loading and when
        // loading fails.
        Glide.with(mContext).load(book.getImg()).asBitmap().placeholder(R.mipmap.head_default).error(R.mipmap.head_default).into(img);
        holder.setText(R.id.classTitle, book.getBookName());
        holder.setText(R.id.className, String.format(Locale.CHINA, "课程：%s", book.getCourseName()));
        holder.setText(R.id.classTeacher, String.format(Locale.CHINA, "老师：%s", book.getTeacherName()));
        // Two decimals with a yuan sign, e.g. a pricing of 12.5 shows "￥12.50".
        holder.setText(R.id.classPrice, String.format(Locale.CHINA, "￥%.2f", book.getPricing()));
        ImageView btn_buy = (ImageView) holder.bind(R.id.btn_buy);

        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still applies; with
                // none set, the tap is ignored.
                if (lisener != null)
                    lisener.addShopCar(img, book);
            }
        });
    }

    public void setOnAddShopcarLisener(OnAddShopcarLisener lisener) {
        this.lisener = lisener;
    }

    public interface OnAddShopcarLisener {
        void addShopCar(ImageView img, Book book);
    }
}
