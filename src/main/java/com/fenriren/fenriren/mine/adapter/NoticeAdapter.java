/*
 * Binds notice rows: the image from getImg, the message title and its add time.
 */
package com.fenriren.fenriren.mine.adapter;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.model.Message;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class NoticeAdapter extends HFRecyclerAdapter<Message> {

    public NoticeAdapter(List<Message> mData) {
        super(mData, R.layout.item_notice_list);
    }

    @Override
    public void onBind(int position, Message message, ViewHolder holder) {
        SimpleDraweeView image = holder.bind(R.id.image);
        image.setImageURI(message.getImg());
        // The title, not the content, fills tv_content; getContent is not shown in these rows.
        holder.setText(R.id.tv_content, message.getTitle());
        holder.setText(R.id.tv_time, message.getAddTime());
    }
}
