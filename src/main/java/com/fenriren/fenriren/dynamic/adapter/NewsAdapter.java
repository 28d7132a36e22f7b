/*
 * Binds news items into the item_news row layout, but gives adapter position 4 its own view type
 * so that row is built from item_news_two. getItemViewType picks the type and onCreateViewHolder
 * inflates the matching layout. onBind then writes the same view ids into either layout: title,
 * time, comment count, source and image.
 */
package com.fenriren.fenriren.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dynamic.model.NewsModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class NewsAdapter extends HFRecyclerAdapter<NewsModel.NewBean> {

    /**
     * View type for the single alternate row; it must not equal a type the base adapter returns,
     * or that row would get the wrong layout.
     */
    protected final static int TYPE_IMP = 2;

    public NewsAdapter(List<NewsModel.NewBean> mData) {
        super(mData,R.layout.item_news);
    }

    @Override
    public void onBind(final int position, final NewsModel.NewBean newBean, ViewHolder holder) {
        holder.setText(R.id.tv_title,newBean.getTitle());
        holder.setText(R.id.tv_timeago,newBean.getAddTime());
        holder.setText(R.id.tv_num,String.valueOf(newBean.getComments()));
        holder.setText(R.id.tv_from,String.valueOf(newBean.getSource()));

        SimpleDraweeView newsImg = (SimpleDraweeView) holder.bind(R.id.newsImg);
        newsImg.setImageURI(newBean.getImg());

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 4 gets the alternate type. Every other position falls back to the base
        // adapter's type, and so does position 4 when it is the footer.
        if (position == 4 && !isFooter(position)) {
            return TYPE_IMP;
        }
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if(viewType == TYPE_IMP){
            // Inflated with no parent, so the base path, which receives parent, is bypassed for
            // this type only.
            View view = View.inflate(mContext, R.layout.item_news_two,null);
            holder = new ViewHolder(view);
        }else{
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }
}
