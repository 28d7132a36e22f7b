/*
 * Binds message rows: a bracketed title with the title text coloured orange, then the content and
 * the time.
 */
package com.fenriren.fenriren.mine.adapter;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.model.Message;
import com.dralalia.xldutils.adapter.HFRecyclerAdapter;
import com.dralalia.xldutils.adapter.util.ViewHolder;
import com.dralalia.xldutils.utils.StringUtils;

import java.util.List;
import java.util.Locale;

public class MessageAdapter extends HFRecyclerAdapter<Message> {

    public MessageAdapter(List mData) {
        super(mData, R.layout.item_message_list);
    }

    @Override
    public void onBind(int position, Message message, ViewHolder holder) {
        String titleStr = String.format(Locale.CHINA, "【%s】", message.getTitle());
        // The span runs from 1 to length - 1, the text between the brackets. For title "AB",
        // "【AB】" has length 4, which gives 1 to 3.
        holder.setText(R.id.tv_title, StringUtils.getSpannableString(mContext, titleStr, 1, titleStr.length() - 1, R.color.color_txt_orange));
        holder.setText(R.id.tv_content, message.getContent());
        holder.setText(R.id.tv_time, message.getAddTime());
    }
}
