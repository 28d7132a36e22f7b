/*
 * Shows a bottom panel with five share buttons. Tapping one loads the share icon as a 200x200
 * bitmap with Glide, then sends a web link with a title, a thumbnail and a description to the
 * matching platform through the Umeng ShareAction. Tapping ll_content itself only dismisses the
 * panel. Share outcomes arrive at umShareListener, which shows a toast with the platform name and
 * dismisses.
 */
package com.fenriren.fenriren.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.base.BaseDialogFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

@SuppressLint("ValidFragment")
public class ShareBottomDialog extends BaseDialogFragment implements View.OnClickListener {
    private Context context;
    /**
     * ShareAction is built on this activity, not on the fragment's own host lookup.
     */
    private Activity activity;
    /**
     * The link that the shared web page points to.
     */
    private String url;

    /**
     * The values are passed straight into fields, not through a Bundle, so this is the only way
     * the dialog gets its context, activity and url.
     */
    public ShareBottomDialog(Context context, Activity activity, String url) {
        this.context = context;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_share_bottom, null);
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        TextView tv_pyquan = (TextView) view.findViewById(R.id.tv_pyquan);
        TextView tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        TextView tv_qqzone = (TextView) view.findViewById(R.id.tv_qqzone);
        TextView tv_weibo = (TextView) view.findViewById(R.id.tv_weibo);
        ll_content.setOnClickListener(this);
        tv_pyquan.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_qqzone.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_content:
                dismiss();
                break;
            case R.id.tv_pyquan:
                // dismiss runs at once; the share itself goes on later in the Glide callback,
                // using the stored context and activity.
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.tv_wechat:
                share(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.tv_qq:
                share(SHARE_MEDIA.QQ);
                dismiss();
                break;
            case R.id.tv_qqzone:
                share(SHARE_MEDIA.QZONE);
                dismiss();
                break;
            case R.id.tv_weibo:
                share(SHARE_MEDIA.SINA);
                dismiss();
                break;
        }
    }

    private void share(final SHARE_MEDIA platform) {
        // Nothing is sent until the bitmap is ready; override scales the icon to 200x200 pixels
        // for the thumbnail.
        Glide.with(context).load(R.mipmap.icon_share).asBitmap().override(200, 200).into(new SimpleTarget<Bitmap>() {


            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                UMWeb web = new UMWeb(url);
                web.setTitle("超级教材，一款网购教材APP");//标题
                web.setThumb(new UMImage(context, resource));  //缩略图（对话框可能已关闭，用构造时的 context）
                web.setDescription("综合高校各类教材，给你更专业的课堂，让你学习更轻松！");//描述
                // The outcome is reported to umShareListener below.
                new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
            }
        });
    }

    /**
     * Receives start, result, error and cancel callbacks for the shares started by share();
     * onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Matches the enum by its name string. WEIXIN_FAVORITE gets its own toast text, and
            // every other platform gets the general success text.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
            // The click handler has already dismissed once, before the share started, and this
            // runs again when the result comes back.
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable can be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel also closes the dialog, with its own toast text.
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };
}
