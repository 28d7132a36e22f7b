/*
 * Binds each ShippingAddress to an item_shipping_address row and offers deletion. Each row shows
 * the name and phone on one line, the district joined to the street address, and the postcode,
 * with a highlighted label after it when the address is the default. Each row's delete icon opens
 * a confirmation dialog. Only a confirm passes the row's position to the listener set through
 * setOnDeleteClickListener, and the adapter itself removes nothing from its list.
 */
package com.fenriren.fenriren.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dialog.MessageDialog;
import com.fenriren.fenriren.mine.activity.ShippingAddressActivity;
import com.fenriren.fenriren.mine.model.ShippingAddress;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.utils.StringUtils;

import java.util.List;
import java.util.Locale;

public class ShippingAddressAdapter extends HFRecyclerAdapter<ShippingAddress> {
    /**
     * Null until setOnDeleteClickListener is called; a confirm with no listener only closes the
     * dialog.
     */
    private OnDeleteClickListener listener;

    public ShippingAddressAdapter(List<ShippingAddress> mData) {
        super(mData, R.layout.item_shipping_address);
    }

    @Override
    public void onBind(final int position, ShippingAddress address, ViewHolder holder) {
        // The format string joins the two values with a full-width space, not an ASCII one.
        holder.setText(R.id.tv_name_phone, String.format(Locale.CHINA, "%s　%s", address.getName(), address.getPhone()));
        holder.setText(R.id.tv_address, address.getDistrict() + address.getAddress());

        int isDefault = address.getIsDefault();
        // Only 0 and 1 are handled; any other value leaves the zip-code view as this bind found
        // it.
        if (isDefault == 0) holder.setText(R.id.tv_zip_code, address.getPostcode());
        else if (isDefault == 1) {
            String postcodeText = String.format(Locale.CHINA, "%s　默认邮寄地址", address.getPostcode());
            // highlight the trailing six-character default-address label
            holder.setText(R.id.tv_zip_code, StringUtils.getSpannableString(mContext, postcodeText,
                    postcodeText.length() - 6, postcodeText.length(), R.color.color_txt_orange));
        }

        ImageView iv_delete = holder.bind(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MessageDialog dialog = new MessageDialog("注意", "您确认要删除吗？", null, "确认", "取消", false);
                // Requires the adapter's context to be a ShippingAddressActivity; any other
                // context throws ClassCastException here.
                dialog.show(((ShippingAddressActivity) mContext).getSupportFragmentManager(), "MessageDialog");
                dialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                    @Override
                    public void confirmOnClick() {
                        if (listener != null) listener.deleteClick(position);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelOnClick() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener){
        this.listener = listener;
    }

    public interface OnDeleteClickListener {
        void deleteClick(int position);
    }
}
