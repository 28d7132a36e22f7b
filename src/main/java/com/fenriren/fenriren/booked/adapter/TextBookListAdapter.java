/*
 * Binds Book rows into item_text_book_list, showing cover through a Fresco SimpleDraweeView, name,
 * course, teacher, price and quantity. The text formats match ClassAdapter's, with a count added,
 * e.g. a price of 30 and two copies show "￥30.00" and "x2".
 */
package com.fenriren.fenriren.booked.adapter;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.model.Book;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

public class TextBookListAdapter extends HFRecyclerAdapter<Book> {

    public TextBookListAdapter(List<Book> mData) {
        super(mData, R.layout.item_text_book_list);
    }

    @Override
    public void onBind(int position, final Book book, ViewHolder holder) {
        SimpleDraweeView img = (SimpleDraweeView) holder.bind(R.id.goodsImage);
        img.setImageURI(book.getImg());
        holder.setText(R.id.classTitle, book.getBookName());
        holder.setText(R.id.className, String.format(Locale.CHINA, "课程：%s", book.getCourseName()));
        holder.setText(R.id.classTeacher, String.format(Locale.CHINA, "老师：%s", book.getTeacherName()));
        holder.setText(R.id.classPrice, String.format(Locale.CHINA, "￥%.2f", book.getPricing()));
        // %d needs an integer value from getBookNum; the text is the count after an "x", e.g.
        // "x3".
        holder.setText(R.id.tv_goods_num, String.format(Locale.CHINA, "x%d", book.getBookNum()));

    }
}
