/*
 * Binds each campus-express item into the item_news row layout, which news rows also use: title,
 * add time, count as text, and an image loaded by URI into a SimpleDraweeView.
 */
package com.fenriren.fenriren.dynamic.adapter;

import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dynamic.model.CompusModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class CompushExpressAdapter extends HFRecyclerAdapter<CompusModel> {


    public CompushExpressAdapter(List<CompusModel> mData) {
        super(mData,R.layout.item_news);
    }

    @Override
    public void onBind(final int position, final CompusModel compusModel, ViewHolder holder) {
        holder.setText(R.id.tv_title,compusModel.getTitle());
        holder.setText(R.id.tv_timeago,compusModel.getAddTime());
        // This adapter never fills the source label, so it is hidden on every bind rather than
        // left with whatever a recycled row last showed.
        holder.bind(R.id.tv_from).setVisibility(View.GONE);
        holder.setText(R.id.tv_num,String.valueOf(compusModel.getNum()));
        SimpleDraweeView newsImg = (SimpleDraweeView) holder.bind(R.id.newsImg);
        newsImg.setImageURI(compusModel.getImg());
    }

}
