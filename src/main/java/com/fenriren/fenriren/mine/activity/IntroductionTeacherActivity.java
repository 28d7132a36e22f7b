/*
 * Edits a personal introduction that can contain photos and hands the text back to the calling
 * screen. Picking a photo goes through SelectPhotoDialog with request code 0, and the returned
 * local path is uploaded. On success addPic inserts an img tag carrying the server URL, covered by
 * an ImageSpan that shows the local bitmap. Confirm returns the editor's plain characters under
 * the "intro" extra with RESULT_OK, so the caller receives the img tags as markup, not the
 * bitmaps.
 */
package com.fenriren.fenriren.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DensityUtil;
import com.dralalia.xldutils.utils.Utils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;

import org.reactivestreams.Subscription;

/**
 * 个人介绍界面
 */

public class IntroductionTeacherActivity extends TitleActivity {
    @BindView(R.id.et_content)
    EditText et_content;         // 输入个人介绍

    @Override
    protected int setContentId() {
        return R.layout.activity_introduction_teacher;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("个人介绍");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.rl_add_pic, R.id.tv_comfirm})
    void onClick(View view) {
        switch (view.getId()) {
            // 添加图片
            case R.id.rl_add_pic:
                ActivityUtil.create(mContext).go(SelectPhotoDialog.class).startForResult(0);
                break;
            case R.id.tv_comfirm:

                Utils.systemErr(et_content.getText().toString());

                Intent intent = new Intent();
                // toString drops the spans, so each inserted photo reaches the caller as its <img
                // src='url' width='100%'/> text.
                intent.putExtra("intro", et_content.getText().toString());
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }

    /**
     * 选择了照片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and non-null data reaches the upload, matching the
        // dialog opened in onClick.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (data != null) {
                String imgagePath = data.getStringExtra("path");
                updatePic(imgagePath);
            }
        }
    }

    /**
     * The local path is kept in the closure because addPic needs it to decode the bitmap after the
     * upload returns the URL; a failed upload inserts nothing and shows a toast.
     */
    private void updatePic(final String imgagePath) {
        HttpManager.uploadFile(this, new File(imgagePath))
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        return s;
                    }
                }).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(@NonNull Subscription subscription) throws Exception {
                showDialog();
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String url) throws Exception {
                dismissDialog();
                addPic(imgagePath, url);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                dismissDialog();
                showToast("图片上传失败");
            }
        });
    }

    private void addPic(String imagePath, String url) {
        Bitmap bitmap;
        ImageSpan imageSpan;
        // 将拍摄的照片显现出来
        bitmap = BitmapFactory.decodeFile(imagePath);
        // Scales the photo to the device width and keeps its aspect ratio: a 540-pixel-wide photo
        // on a 1080-pixel screen gets scale 2.0 and becomes 1080 wide with double the height.
        float scale = DensityUtil.getDeviceWidth(this) / (float) bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // 图片以 img 标签的形式插入，显示为本地图片
        imageSpan = new ImageSpan(this, bitmap);
        String imgTag = "<img src='" + url + "' width='100%'/>";
        SpannableString spannableString = new SpannableString(imgTag);
        // The span covers the whole tag, so the editor shows the picture in place of the tag
        // characters while the underlying text stays the tag.
        spannableString.setSpan(imageSpan, 0, imgTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 获取光标所在位置
        int index = et_content.getSelectionStart();
        Editable edit_text = et_content.getEditableText();
        // A negative selection start and one at the end both append; any other position inserts
        // the tag at the cursor.
        if (index < 0 || index >= edit_text.length()) {
            index = edit_text.length();
            edit_text.append(spannableString);
        } else {
            edit_text.insert(index, spannableString);
        }
        // Adds a line break right after the inserted tag. In the append case index was set to the
        // old length, so text of 10 characters and a tag of 40 put the break at 50.
        edit_text.insert(spannableString.length() + index, "\n");
    }
}
