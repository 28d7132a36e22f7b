/*
 * Collects a star rating, a written review and optional photos, then submits them as one order
 * evaluation. initView wires the title buttons, the rating listener and the image picker. It also
 * reads the order state and id from the intent and the user id from preferences. Tapping the add
 * tile opens a photo dialog, and the chosen photo is uploaded; its returned URL is stored in both
 * list and the picker. submit validates the rating and the text, joins list into a comma-separated
 * string and sends everything; on success it closes this screen together with the order detail
 * screen.
 */
package com.fenriren.fenriren.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.imagePicker.ImageBean;
import com.fenriren.fenriren.mine.imagePicker.ImageLoaderInterface;
import com.fenriren.fenriren.mine.imagePicker.ImagePickerBean;
import com.fenriren.fenriren.mine.imagePicker.ImagePickerListener;
import com.fenriren.fenriren.mine.imagePicker.ImagePickerView;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.AtyContainer;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

/**
 * 评价
 */

public class EvaluationActivity extends TitleActivity implements ImageLoaderInterface, ImagePickerListener {
    @BindView(R.id.rb_evaluation)
    RatingBar rbEvaluation;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.et_eva)
    EditText etEva;
    // 显示图片的控件
    @BindView(R.id.it_picker_view)
    ImagePickerView pickerView;

    /**
     * Order state and order id come from the launching intent in initView and are 0 if the extra
     * is missing; userID comes from shared preferences. All three are passed unchanged to the
     * submit request.
     */
    private int state;
    private int id;
    private int userID;
    //参数
    private List<ImagePickerBean> list = new ArrayList<>();//图片选择器的集合
    /**
     * Last value reported by the rating bar; 0 means the user has not rated yet, which submit
     * refuses.
     */
    private float rating = 0f;

    @Override
    protected int setContentId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("立即评价");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The submit button was added just above; it is recolored to match the title text.
        TextView rightButton = getRightButton(0);
        rightButton.setTextColor(getResources().getColor(R.color.color_txt_3));
        //图片选择器
        pickerView.setShowAnim(true);
        pickerView.setImageLoaderInterface(this);
        pickerView.setPickerListener(this);
        pickerView.show();

        // Keeps rating in sync and shows it with one decimal, so a rating of 3.5 displays as 3.5分.
        rbEvaluation.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                rating = ratingBar.getRating();
                tvScore.setText(String.format(Locale.CHINA, "%.1f分", rating));
            }
        });
        state = getIntent().getIntExtra("state", 0);
        id = getIntent().getIntExtra("id", 0);
        userID = SharedPreferencesUtils.getInt("userId");
    }

    private void submit() {
        // Checks run in order, rating first and then text; the first failure shows a toast and
        // nothing is sent.
        if (rating == 0) {
            Toast.create(mContext).show("请选择分数");
            return;
        }
        String evaluationContent = etEva.getText().toString();
        if (TextUtils.isEmpty(evaluationContent)) {
            Toast.create(mContext).show("请输入评价内容");
            return;
        }
        // The rating is sent as its float text, so 4.0f becomes "4.0", and the images go as the
        // joined URL string from getImageLists.
        HttpManager.updateorder(id, userID, state, rating + "", evaluationContent, getImageLists(), "")
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                dismissDialog();
                showToast(msg);
                // Also closes the order detail screen registered in AtyContainer, so after a
                // successful evaluation the user does not land back on it.
                AtyContainer.getInstance().finishSingleActivity(DetailCheduleActivity.class);
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                dismissDialog();
                showToast(msg);
            }
        });

    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public void displayImage(Context context, @DrawableRes int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void addOnClickListener(int remainNum) {
        // remainNum is ignored; request code 0 here is the one onActivityResult checks before
        // uploading the chosen path.
        ActivityUtil.create(mContext).go(SelectPhotoDialog.class).startForResult(0);
    }

    @Override
    public void picOnClickListener(List<ImagePickerBean> list, int position, int remainNum) {

    }

    @Override
    public void delOnClickListener(int position, int remainNum) {
        // uploadFile appends each image to list and to the picker together, so the picker's
        // position is used directly as the index into list.
        list.remove(position);
    }

    /**
     * 选择了照片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 0 with data carrying a "path" extra starts an
        // upload.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (data != null) {
                String imgagePath = data.getStringExtra("path");
                uploadFile(imgagePath);
            }
        }
    }

    /**
     * Joins the uploaded URLs with commas and no trailing comma: two images give "u1,u2", one
     * gives "u1", and an empty list gives an empty string.
     */
    private String getImageLists() {
        String imgage;
        if (list != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                ImageBean imageBean = (ImageBean) list.get(i);
                stringBuilder.append(imageBean.getImageShowPickerUrl());
                if (i != (list.size() - 1)) {
                    stringBuilder.append(",");
                }
            }
            imgage = stringBuilder.toString();
        } else {
            imgage = "";
        }
        return imgage;
    }

    /**
     * 执行上传的操作
     *
     * @param imgagePath 本地图片路径
     */
    private void uploadFile(String imgagePath) {
        // An image is added to list and picker only after the server returns its URL, so the
        // submitted string holds server URLs, not local paths. On failure the dialog closes,
        // a toast says so and nothing is added.
        HttpManager.uploadFile(mContext, new File(imgagePath)).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(@NonNull Subscription subscription) throws Exception {
                showDialog();
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String url) throws Exception {
                dismissDialog();
                ImageBean imageBean = new ImageBean(url);
                list.add(imageBean);
                pickerView.addData(imageBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                dismissDialog();
                showToast("图片上传失败");
            }
        });
    }
}
