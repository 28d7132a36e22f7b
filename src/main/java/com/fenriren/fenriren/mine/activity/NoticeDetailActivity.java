/*
 * setContentId supplies the layout, and initView fills the title, time, image and text views from
 * the Message Parcelable carried in the launching Intent.
 */
package com.fenriren.fenriren.mine.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.model.Message;
import com.dralalia.xldutils.activitys.TitleActivity;

/** Shows the notice passed as "message": title, time, image and text. */
public class NoticeDetailActivity extends TitleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int setContentId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("公告详情");
        setTitleColor(R.color.textblack);
        // The "message" extra must be present: getParcelableExtra returns null when it is absent,
        // and the next line would then throw.
        Message message = getIntent().getParcelableExtra("message");
        tvTitle.setText(message.getTitle());
        tvTime.setText(message.getAddTime());
        // The image address is passed to Fresco as a string URI.
        image.setImageURI(message.getImg());
        tvContent.setText(message.getContent());
    }
}
