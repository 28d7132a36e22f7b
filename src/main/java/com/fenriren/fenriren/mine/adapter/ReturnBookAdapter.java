/*
 * Lists the user's book-return orders and turns each row's action button into a confirmed status
 * change on the server. A tap maps the row's state at bind time to a request code and asks for
 * confirmation in a notice dialog. On confirm it calls updateExchange, which sends the order id
 * with that code through the same HttpManager.updateExchange call the exchange list uses. It shows
 * a progress dialog while subscribing and removes the row on success.
 */
package com.fenriren.fenriren.mine.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.model.ReturnBookModel;
import com.fenriren.fenriren.net.HttpManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.DialogUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class ReturnBookAdapter extends HFRecyclerAdapter<ReturnBookModel> {

    public ReturnBookAdapter(List<ReturnBookModel> mData) {
        super(mData, R.layout.item_return_book);
    }

    @Override
    public void onBind(int position, final ReturnBookModel model, ViewHolder holder) {
        holder.setText(R.id.tv_time, model.getAddTime());
        holder.setText(R.id.tv_state, model.getStateString());
        SimpleDraweeView goodsImage = holder.bind(R.id.goodsImage);
        goodsImage.setImageURI(model.getImg());
        holder.setText(R.id.classTitle, model.getBookName());
        holder.setText(R.id.className, String.format(Locale.CHINA, "课程：%s", model.getCourseName()));
        holder.setText(R.id.classTeacher, String.format(Locale.CHINA, "老师：%s", model.getTeacherName()));
        // The count shows as "X" followed by the number, e.g. X2; getNum must be an integer type
        // for %d.
        holder.setText(R.id.tv_book_num, String.format(Locale.CHINA, "X%d", model.getNum()));
        TextView tv_action = holder.bind(R.id.tv_action);
        tv_action.setText(model.getActionString());
        // Read once at bind; the listener uses this value until the row is bound again.
        final int state = model.getState();
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 sends 6, and states 1 or 2 send 7. Other states leave the tap without
                // effect.
                if (state == 0) {//取消退书
                    DialogUtils.createNoticeDialog(mContext, "温馨提示", "您确定要取消退书？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateExchange(6, model);
                        }
                    });
                } else if (state == 1 || state == 2) {//删除订单
                    DialogUtils.createNoticeDialog(mContext, "温馨提示", "您确定要删除订单？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateExchange(7, model);
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike the exchange list, every successful code removes the row; no code keeps it with a new
     * state.
     */
    private void updateExchange(int state, final ReturnBookModel model) {
        HttpManager.updateExchange(model.getId(), state)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                dismissDialog();
                // remove finds the model by equals, and notifyDataSetChanged then redraws the
                // whole list.
                mData.remove(model);
                notifyDataSetChanged();
            }

            @Override
            protected void onError(int code, String msg) {
                // On failure the dialog closes and the row stays.
                super.onError(code, msg);
                dismissDialog();
            }
        });
    }
}
