/*
 * Binds comment entries: avatar, nickname, star rating, numeric score, time, text and a row of
 * attached pictures. Each picture is inflated into ll_pic and tagged with its index. A tap opens
 * ImagePagerActivity with all of that entry's image URLs and the tapped index, so the pager starts
 * on the picture that was touched.
 */
package com.fenriren.fenriren.booked.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.model.CommentModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.activitys.ImagePagerActivity;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentListAdapter extends HFRecyclerAdapter<CommentModel.EvaluateBean> {
    public CommentListAdapter(List<CommentModel.EvaluateBean> mData) {
        super(mData, R.layout.item_comment_list);
    }

    @Override
    public void onBind(int position, final CommentModel.EvaluateBean commentModel, ViewHolder holder) {

        SimpleDraweeView headImage = (SimpleDraweeView) holder.bind(R.id.headImage);
        headImage.setImageURI(commentModel.getHeadUrl());
        holder.setText(R.id.tv_name, commentModel.getNickname());
        RatingBar rb_eva = (RatingBar) holder.bind(R.id.rb_eva);
        // The same grade drives the stars and the text, which is shown to one decimal, e.g. 4.5
        // becomes "4.5分".
        rb_eva.setRating((float) commentModel.getGrade());
        holder.setText(R.id.tv_score, String.format(Locale.CHINA, "%.1f分", commentModel.getGrade()));
        holder.setText(R.id.tv_time, commentModel.getAddTime());
        holder.setText(R.id.tv_content, commentModel.getContent());
        LinearLayout ll_pic = (LinearLayout) holder.bind(R.id.ll_pic);
        List<CommentModel.EvaluateBean.ImgListBean> imgList = commentModel.getImgList();
        // A null or empty picture list hides the whole picture row.
        if (imgList != null && imgList.size() > 0) {
            ll_pic.setVisibility(View.VISIBLE);
            // Rows are recycled, so pictures left from an earlier entry bound to this view must be
            // cleared first, or they would pile up.
            ll_pic.removeAllViews();
            // Built fresh on each bind and shared by every picture listener of this entry; by the
            // time any tap happens, the loop has filled it with all the entry's URLs.
            final ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                View view = View.inflate(mContext, R.layout.item_comment_pic, null);
                SimpleDraweeView comment_pic = (SimpleDraweeView) view.findViewById(R.id.comment_pic);
                comment_pic.setImageURI(imgList.get(i).getImg());

                // The tag holds the picture's index, e.g. the third picture carries 2, and the
                // pager is opened at position 2.
                view.setTag(i);
                ll_pic.addView(view);
                urls.add(imgList.get(i).getImg());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (urls.size() > 0)
                            ActivityUtil.create(mContext)
                                    .go(ImagePagerActivity.class)
                                    .put("urls", urls)
                                    .put("position", (int) v.getTag())
                                    .start();
                    }
                });
            }
        } else {
            ll_pic.setVisibility(View.GONE);
        }
    }
}
