/*
 * Lists the user's book-exchange orders and turns each row's action button into a confirmed status
 * change on the server. A tap picks a request code from the row's state at bind time and asks for
 * confirmation in a notice dialog. Only on confirm does it call updateExchange, which sends the
 * order id and code and shows a progress dialog while subscribing. On success it either updates
 * the row in place or drops it from mData and refreshes the list.
 */
package com.fenriren.fenriren.mine.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.model.ChangeBookModel;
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

public class ChageBookAdapter extends HFRecyclerAdapter<ChangeBookModel> {

    public ChageBookAdapter(List<ChangeBookModel> mData) {
        super(mData, R.layout.item_change_book);
    }

    @Override
    public void onBind(int position, final ChangeBookModel model, ViewHolder holder) {
        holder.setText(R.id.tv_time, model.getAddTime());
        holder.setText(R.id.tv_state, model.getStateString());
        SimpleDraweeView goodsImage = holder.bind(R.id.goodsImage);
        goodsImage.setImageURI(model.getImg());
        holder.setText(R.id.classTitle, model.getBookName());
        holder.setText(R.id.className, String.format(Locale.CHINA, "课程：%s", model.getCourseName()));
        holder.setText(R.id.classTeacher, String.format(Locale.CHINA, "老师：%s", model.getTeacherName()));
        // %d needs getNum to return an integer type; otherwise format throws.
        holder.setText(R.id.tv_book_num, String.format(Locale.CHINA, "X：%d", model.getNum()));
        TextView tv_action = holder.bind(R.id.tv_action);
        tv_action.setText(model.getActionString());

        // Captured once per bind. Since onBind runs again after notifyDataSetChanged, the listener
        // sees the state as of the last refresh.
        final int state = model.getState();
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States map to request codes: 0 or 5 sends 6, 1 or 4 sends 7, and 3 sends 4. Any
                // other state, such as 2, makes the tap do nothing.
                if (state == 0 || state == 5) {//取消换书
                    DialogUtils.createNoticeDialog(mContext, "温馨提示", "您确定要取消换书？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateExchange(6, model);
                        }
                    });
                } else if (state == 1 || state == 4) {//删除订单
                    DialogUtils.createNoticeDialog(mContext, "温馨提示", "您确定要删除订单？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateExchange(7, model);
                        }
                    });
                } else if (state == 3) {//确认收货
                    DialogUtils.createNoticeDialog(mContext, "温馨提示", "你确认已收到教材？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            updateExchange(4, model);
                        }
                    });
                }
            }
        });
    }

    /**
     * Here state is the code sent to the server, not the row's current state.
     */
    private void updateExchange(final int state, final ChangeBookModel model) {
        HttpManager.updateExchange(model.getId(), state)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        // Shown as soon as the request is subscribed; the success and error
                        // callbacks both dismiss it.
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                dismissDialog();
                // Code 4 keeps the row and sets its state to 4, so the next bind gives state 4's
                // action, which by the mapping above sends 7. Every other code removes the row.
                if (state == 4) {
                    model.setState(4);
                    notifyDataSetChanged();
                } else {
                    mData.remove(model);
                    notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                // The base handler runs first, then the dialog is closed. The model and mData stay
                // unchanged on failure.
                super.onError(code, msg);
                dismissDialog();
            }
        });
    }
}
