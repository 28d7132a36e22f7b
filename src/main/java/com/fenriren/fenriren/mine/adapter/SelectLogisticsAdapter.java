/*
 * Draws a logistics timeline: each row shows one tracking entry's text and time, with the first
 * row in green and the rest in gray.
 */
package com.fenriren.fenriren.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.model.LogisticsModel;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class SelectLogisticsAdapter extends HFRecyclerAdapter<LogisticsModel> {


    public SelectLogisticsAdapter(List<LogisticsModel> mData) {
        super(mData, R.layout.item_logistics_info);
    }

    @Override
    public void onBind(int position, LogisticsModel model, ViewHolder holder) {
        View line_top = holder.bind(R.id.line_top);
        holder.bind(R.id.line_bottom);
        ImageView iv_circle = holder.bind(R.id.iv_circle);
        TextView tv_schedule_info = holder.bind(R.id.tv_schedule_info);
        TextView tv_time = holder.bind(R.id.tv_time);

        tv_schedule_info.setText(model.getContext());
        tv_time.setText(model.getTime());
        // Row 0 hides the line above its dot, so the timeline starts at the first entry, and it
        // gets the green icon and text colours. Every other row shows the line and uses gray.
        if (position == 0) {
            line_top.setVisibility(View.INVISIBLE);
            iv_circle.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ico_logistics_green));
            tv_schedule_info.setTextColor(mContext.getResources().getColor(R.color.color_txt_green));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.color_txt_green));
        } else {
            // This branch resets all three styles, since recycled views would otherwise keep the
            // last row's look.
            line_top.setVisibility(View.VISIBLE);
            iv_circle.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ico_logistics_gray));
            tv_schedule_info.setTextColor(mContext.getResources().getColor(R.color.color_txt_7));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.color_txt_7));
        }

    }
}
