/*
 * Binds comment rows: avatar image, commenter name, time, and comment text. The text is
 * URL-decoded and then turned by EaseSmileUtils into a Spannable before it is shown.
 */
package com.fenriren.fenriren.dynamic.adapter;

import android.text.Spannable;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dynamic.model.CommentModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class SeeCommentRecyclerAdapter extends HFRecyclerAdapter<CommentModel> {

    public SeeCommentRecyclerAdapter(List<CommentModel> mData) {
        super(mData, R.layout.item_comment);
    }
    @Override
    public void onBind(int position, CommentModel commentModel, ViewHolder holder) {
        SimpleDraweeView headImage = (SimpleDraweeView) holder.bind(R.id.headImage);
        headImage.setImageURI(commentModel.getHendUrl());
        String name = commentModel.getName();
        // A null or empty name is replaced by the fixed fallback label, so no row shows a blank
        // name.
        if(TextUtils.isEmpty(name)){
            name = "超级教材用户";
        }
        holder.setText(R.id.tv_name,name);
        holder.setText(R.id.tv_time,commentModel.getAddTime());

        TextView tv_comment = (TextView) holder.bind(R.id.tv_comment);
        // The single-argument URLDecoder.decode uses the platform default charset and turns '+'
        // into a space and %xx escapes into characters, so "hi%20there+x" becomes "hi there x".
        String content = URLDecoder.decode(commentModel.getContent());
        // Empty content clears tv_comment, which a recycled row may still fill.
        if(!TextUtils.isEmpty(content)){
            Spannable span = EaseSmileUtils.getSmiledText(mContext,content);
            // BufferType.SPANNABLE keeps the spans from getSmiledText on the TextView.
            tv_comment.setText(span, TextView.BufferType.SPANNABLE);
        }else{
            tv_comment.setText("");
        }
    }
}
