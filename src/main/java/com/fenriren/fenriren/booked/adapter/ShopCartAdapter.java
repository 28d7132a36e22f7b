/*
 * Binds shopping cart lines: name, price, course, teacher, quantity, image, a selection check and
 * minus/plus buttons. Quantity changes go to the server through HttpManager.editshopcar with a
 * delta of -1 or +1. Only on success does the row update the model count, tell
 * OnEditClickListener, adjust the global SApplication.goodsNum counter and redraw. Selection lives
 * in the model's select flag and is toggled locally. Every bind reports that row's selection to
 * OnResfreshListener and its id to the getCarID callback, so both fire once per visible row each
 * time the list is drawn.
 */
package com.fenriren.fenriren.booked.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.base.SApplication;
import com.fenriren.fenriren.booked.model.MyShopCarModel;
import com.fenriren.fenriren.net.HttpManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.StringUtils;

import java.util.List;
import java.util.Locale;

public class ShopCartAdapter extends HFRecyclerAdapter<MyShopCarModel> {
    private OnResfreshListener mOnResfreshListener;
    private OnEditClickListener mOnEditClickListener;

    public ShopCartAdapter(List<MyShopCarModel> mData) {
        super(mData, R.layout.item_shopcar);

    }

    @Override
    public void onBind(final int position, final MyShopCarModel dataBean, ViewHolder holder) {

        holder.setText(R.id.shopName, dataBean.getBookName());
        // Two decimals after the currency sign, e.g. 8.5 shows "¥ 8.50".
        holder.setText(R.id.tvPriceNew, StringUtils.getSizeSpanString(String.format(Locale.CHINA, "¥ %.2f", dataBean.getPricing()), 0, 1, 14));
        holder.setText(R.id.className, dataBean.getCourseName());
        holder.setText(R.id.classTeacher, dataBean.getTeacherName());
        holder.setText(R.id.et_item_shopcart_cloth_num, dataBean.getNum()+"");
        holder.setText(R.id.className, dataBean.getCourseName());
        holder.setText(R.id.fromTeacher, dataBean.getTeacherName());

        SimpleDraweeView newsImg = (SimpleDraweeView) holder.bind(R.id.ivGoods);
        newsImg.setImageURI(dataBean.getImg());


        // Runs on every bind, including the rebinds caused by notifyDataSetChanged, so the
        // listener receives one state per row rather than a single total.
        if (mOnResfreshListener != null) {
            boolean isSelect;
            if (!dataBean.getIsSelect()) {
                isSelect = false;
            } else {
                isSelect = true;
            }
            mOnResfreshListener.onResfresh(isSelect);
        }

    // Also runs on every bind, handing over this row's cart id.
    if (getCarID!=null){
        getCarID.getCarID(dataBean.getId());
    }

        holder.bind(R.id.iv_item_shopcart_cloth_minus).

                setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        // The minus button only acts above 1, so this button never takes a
                        // quantity below 1; at 1 a tap does nothing.
                        if (dataBean.getNum() > 1) {
                            HttpManager.editshopcar(dataBean.getId(), -1).subscribe(new ResultDataSubscriber<JsonObject>() {
                                @Override
                                public void onSuccess(String msg, JsonObject jsonObject) {
                                    // The new count is taken from the model when the server
                                    // answers, e.g. num 3 with a -1 request becomes 2.
                                    int count = dataBean.getNum() - 1;
                                    if (mOnEditClickListener != null) {
                                        // position is the one captured when this row was bound.
                                        mOnEditClickListener.onEditClick(position, count);
                                    }
                                    dataBean.setNum(count);
                                    // Redraws every row, which re-fires onResfresh and getCarID
                                    // for each of them.
                                    notifyDataSetChanged();
                                    // The global item count changes only after the server has
                                    // confirmed the edit.
                                    SApplication.goodsNum -= 1;
                                    showToast(msg);
                                }
                            });
                        }
                    }
                });

        holder.bind(R.id.iv_item_shopcart_cloth_add).

                setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        HttpManager.editshopcar(dataBean.getId(), 1).subscribe(new ResultDataSubscriber<JsonObject>() {
                            @Override
                            public void onSuccess(String msg, JsonObject jsonObject) {
                                int count = dataBean.getNum() + 1;
                                SApplication.goodsNum += 1;
                                if (mOnEditClickListener != null) {
                                    mOnEditClickListener.onEditClick(position, count);
                                }
                                dataBean.setNum(count);
                                notifyDataSetChanged();
                                showToast(msg);
                            }
                        });
                    }
                });

        // Both branches set the icon because recycled views would otherwise keep the previous
        // row's check state.
        if (dataBean.getIsSelect())
                {
                    ((ImageView) holder.bind(R.id.ivCheckGood)).

                            setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gou)

                    );
                } else

                {
                    ((ImageView) holder.bind(R.id.ivCheckGood)).

                            setImageDrawable(mContext.getResources().getDrawable(R.mipmap.gou_weixuan)

                    );
                }

        holder.bind(R.id.CheckGood).setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Flips the model flag; the redraw that follows shows the new icon and reports the
                // new state through onResfresh.
                dataBean.setSelect(dataBean.getIsSelect() ? false : true);
                if (!dataBean.getIsSelect()) {
                    dataBean.setSelect(false);
                } else {
                    dataBean.setSelect(true);
                }
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Callback that receives each bound row's cart id; null means ids are not reported.
     */
    private getCarID getCarID;
    public void getCarID(getCarID getCarID){
        this.getCarID = getCarID;
    }
    public interface getCarID{
        void getCarID(String tag);
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.mOnEditClickListener = onEditClickListener;
    }

    /**
     * Receives the row position and its confirmed new quantity after a successful edit.
     */
    public interface OnEditClickListener {
        void onEditClick(int pos, int count);
    }

    public void setResfreshListener(OnResfreshListener resfreshListener) {
        this.mOnResfreshListener = resfreshListener;
    }

    /**
     * Receives each bound row's selection flag.
     */
    public interface OnResfreshListener {
        void onResfresh(boolean isSelect);
    }


}
