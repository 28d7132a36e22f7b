/*
 * Lists reserved books for a return request. Each row shows a book's image, name, course, teacher
 * and price, checks its box when the bean is in selectedBooks, and lets the minus and plus buttons
 * change that book's return count. The adapter only reads selectedBooks and edits the counts of
 * beans already in it. It never adds or removes entries, so the selection is filled in through the
 * public field.
 */
package com.fenriren.fenriren.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.model.MyreservationModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Items whose bean is in selectedBooks are checked, and each selected bean carries its own return
 * count in selectNum.
 */
public class ApplyReturnsAdapter extends HFRecyclerAdapter<MyreservationModel.BookListBean> {

    public List<MyreservationModel.BookListBean> selectedBooks = new ArrayList<>();

    public ApplyReturnsAdapter(List<MyreservationModel.BookListBean> mData) {
        super(mData, R.layout.item_apply_returns);
    }

    @Override
    public void onBind(int position, final MyreservationModel.BookListBean bean, ViewHolder holder) {
        // Both branches set the checked state, because a recycled row would otherwise keep the
        // previous item's state.
        final CheckBox checkbox = holder.bind(R.id.checkbox);
        if (selectedBooks.contains(bean)) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        SimpleDraweeView img = holder.bind(R.id.goodsImage);
        img.setImageURI(bean.getImg());
        holder.setText(R.id.classTitle, bean.getName());
        holder.setText(R.id.className, String.format(Locale.CHINA, "课程：%s", bean.getCourseName()));
        holder.setText(R.id.classTeacher, String.format(Locale.CHINA, "老师：%s", bean.getTeacherName()));
        holder.setText(R.id.classPrice, String.format(Locale.CHINA, "金额：%s", bean.getPricing()));

        final TextView tv_goods_num = holder.bind(R.id.tv_goods_num);
        // Shows the bound bean's own count. The buttons below write to the list element equal to
        // it, found by indexOf, so equals decides which object changes.
        tv_goods_num.setText(String.valueOf(bean.getSelectNum()));
        holder.bind(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedBooks.contains(bean)) {
                    MyreservationModel.BookListBean bookListBean = selectedBooks.get(selectedBooks.indexOf(bean));
                    int selectNum = bookListBean.getSelectNum();
                    // The count stops at 1: from 2 a tap gives 1, and at 1 the tap does nothing.
                    // Rows not in selectedBooks ignore both buttons.
                    if (selectNum != 1) {
                        selectNum--;
                        selectedBooks.get(selectedBooks.indexOf(bean)).setSelectNum(selectNum);
                        tv_goods_num.setText(String.valueOf(selectNum));
                    }
                }
            }
        });
        holder.bind(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedBooks.contains(bean)) {
                    MyreservationModel.BookListBean bookListBean = selectedBooks.get(selectedBooks.indexOf(bean));
                    int selectNum = bookListBean.getSelectNum();
                    // The upper bound is the book's num string, and parseInt throws
                    // NumberFormatException if it isn't a whole number. With num "3" the count
                    // climbs 1, 2, 3 and then stays.
                    int num = Integer.parseInt(bookListBean.getNum());
                    if (selectNum < num){
                        selectNum++;
                        selectedBooks.get(selectedBooks.indexOf(bean)).setSelectNum(selectNum);
                        tv_goods_num.setText(String.valueOf(selectNum));
                    }
                }
            }
        });
    }
}
