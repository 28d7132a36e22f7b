/*
 * Shows and edits a teacher's own profile. On start it reads the stored user id, fetches the
 * teacher record, and fills in the head image, role, name, sex, an album strip and an HTML
 * introduction. Tapping a row opens a sex dialog or launches another screen for a result.
 * onActivityResult then feeds the cropped head image, the new introduction or an album change back
 * in. Each change goes through editTeacherInfo, which resends the head URL, sex and introduction
 * together, uploads a newly picked head image first, and closes the screen on success. The fields
 * userId, intro, imageUrl, sex and path carry state between the fetch, the result handlers and the
 * save.
 */
package com.fenriren.fenriren.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dialog.SelectSexDialog;
import com.fenriren.fenriren.mine.model.ImagePickerModel;
import com.fenriren.fenriren.mine.model.TeacherInfoModel;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.Const;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.CropImageActivity;
import com.dralalia.xldutils.activitys.ImagePagerActivity;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class PersonDataTeacherActivity extends TitleActivity {
    @BindView(R.id.headImage)
    SimpleDraweeView headImage;
    @BindView(R.id.tv_teacher_role)
    TextView tvTeacherRole;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.sex)
    TextView tvSex;
    @BindView(R.id.ll_album)
    LinearLayout ll_album;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.headportrait_layout)
    RelativeLayout headportraitLayout;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.rl_album)
    RelativeLayout rlAlbum;
    @BindView(R.id.rl_introduction)
    RelativeLayout rlIntroduction;
    @BindView(R.id.rl_teacher_role)
    RelativeLayout rlTeacherRole;
    /**
     * Read from preferences in initView, and used by both the fetch and every save.
     */
    private int userId;
    /**
     * Stays null until the first successful fetch. editTeacherInfo relies on this to refuse saving
     * before the data is known.
     */
    private String intro;

    @Override
    protected void initView() {
        super.initView();
        setTitle("个人资料");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The WebView is configured before the fetch starts, so the settings are in place when
        // initUI renders the introduction HTML.
        initSetting();
        userId = SharedPreferencesUtils.getInt("userId");
        getTeacherInfo();
    }

    /**
     * 初始化WebView的设置
     */
    private void initSetting() {
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_person_data_teacher;
    }

    @OnClick({R.id.headportrait_layout, R.id.rl_sex, R.id.rl_album, R.id.rl_introduction, R.id.rl_teacher_role})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.headportrait_layout://头像
                // Request code 0 returns the picked photo to onActivityResult case 0, which passes
                // it on to the crop screen under code 1.
                ActivityUtil.create(mContext).go(SelectPhotoDialog.class).startForResult(0);
                break;
            case R.id.rl_sex://性别
                final SelectSexDialog selectSexDialog = new SelectSexDialog();
                selectSexDialog.show(getSupportFragmentManager(), "SelectSexDialog");
                selectSexDialog.setOnSexSelectedListener(new SelectSexDialog.OnSexSelectedListener() {
                    @Override
                    public void onSexSelected(String sexText) {
                        if (!TextUtils.isEmpty(sexText)) {
                            tvSex.setText(sexText);
                            // The male label stores 1 and the female label stores 0. Any other
                            // non-empty text updates the label but keeps the previous sex value,
                            // and is still saved.
                            if ("男".equals(sexText)) {
                                sex = 1;
                            } else if ("女".equals(sexText)) {
                                sex = 0;
                            }
                            // Saving right away means a successful sex change also closes this
                            // screen.
                            editTeacherInfo();
                        }
                    }
                });
                break;
            case R.id.rl_introduction://教学简介
                ActivityUtil.create(mContext).go(IntroductionTeacherActivity.class).startForResult(Const.RequestCode.INTRO);
                break;
            case R.id.rl_album://个人相册
                // Hands over the album from the last fetch. When it returns, case TEA_PHOTO
                // fetches everything again instead of reading the result.
                ActivityUtil.create(mContext).go(PersonAlbumActivity.class).put("photoList",photoList).startForResult(Const.RequestCode.TEA_PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is saved unless the launched screen
        // reports success.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0://头像
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        // The picked file is not used directly; it goes through cropImage, and
                        // only the cropped result reaches the save.
                        cropImage(path);
                    }
                    break;

                case 1://裁剪
                    if (data != null) {
                        // A non-empty path is the signal that makes editTeacherInfo upload a new
                        // head image before saving.
                        this.path = data.getStringExtra("path");
                        // The local cropped file is shown at once, before the upload finishes.
                        headImage.setImageURI(Uri.parse("file://" + path));
                        editTeacherInfo();
                    }
                    break;
                case Const.RequestCode.INTRO://教学简介
                    if(data!=null){
                        intro = data.getStringExtra("intro");
                        editTeacherInfo();
                    }
                    break;
                case Const.RequestCode.TEA_PHOTO://个人相册
                    // Album changes are made by the other screen, so the data is reloaded here
                    // whether or not an intent came back.
                    getTeacherInfo();
                    break;
            }
        }
    }

    /**
     * 图片裁剪
     *
     * @param path 路径
     */
    private void cropImage(String path) {
        // Request code 1 routes the crop result to onActivityResult case 1.
        ActivityUtil.create(mContext).go(CropImageActivity.class).put("uri", path).put("mode", 1).startForResult(1);
    }

    private ArrayList<ImagePickerModel> photoList;
    /**
     * Kept parallel to the thumbnails in ll_album, so a thumbnail's tag is also its index in this
     * list.
     */
    private ArrayList<String> urls=new ArrayList<>();
    /**
     * 获取老师信息
     */
    private void getTeacherInfo() {
        HttpManager.getTeacherInfo(userId)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<TeacherInfoModel>() {
                    @Override
                    public void onSuccess(String msg, TeacherInfoModel model) {
                        dismissDialog();
                        // initUI runs only on success. After a failed first load, intro stays null
                        // and the guard in editTeacherInfo blocks every save.
                        initUI(model);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissDialog();
                    }
                });
    }

    /**
     * 刷新UI
     *
     * @param model
     */
    private void initUI(TeacherInfoModel model) {
        // Remembering the server's head URL lets a save without a new image send the current one
        // back unchanged.
        imageUrl = model.getHeadUrl();
        headImage.setImageURI(model.getHeadUrl());
        int role = model.getRole();
        // Roles 0, 1 and 2 get a label. Any other value leaves whatever text the view already had.
        if (role == 0) {
            tvTeacherRole.setText("授课老师");
        } else if (role == 1) {
            tvTeacherRole.setText("教研主任");
        } else if (role == 2) {
            tvTeacherRole.setText("教学主任");
        }
        tvAccount.setText(model.getName());
        sex = model.getSex();
        // Only 0 shows the female label; every other value shows the male label.
        tvSex.setText(model.getSex() == 0 ? "女" : "男");

        photoList= model.getPhotoList();
        // Both the strip and urls are cleared first, so a reload after an album edit does not
        // duplicate thumbnails or shift the indexes.
        ll_album.removeAllViews();
        urls.clear();
        for (int i=0;i<photoList.size();i++){
            final ImagePickerModel bean =photoList.get(i);
            View view = View.inflate(mContext, R.layout.item_album_img, null);
            SimpleDraweeView headImage = (SimpleDraweeView) view.findViewById(R.id.headImage);
            headImage.setImageURI(bean.getPath());
            // The tag is the photo's index. For example, with three photos the tags are 0, 1 and
            // 2, and tapping the second opens the pager at position 1.
            view.setTag(i);
            ll_album.addView(view);
            urls.add(bean.getPath());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(urls.size()>0){
                        ActivityUtil.create(mContext).go(ImagePagerActivity.class).put("urls",urls).put("position",(int) v.getTag()).start();
                    }
                }
            });
        }
        // An empty introduction becomes "" rather than staying null, which marks the data as
        // loaded for editTeacherInfo.
        intro = TextUtils.isEmpty(model.getIntro())?"":model.getIntro();
        webView.loadDataWithBaseURL(null, TextUtils.isEmpty(model.getIntro())?"":model.getIntro(), "text/html", "utf-8", null);
    }

    private String path;
    private String imageUrl = "";
    private int sex = 0;
    /**
     * 编辑老师信息
     */
    private void editTeacherInfo() {
        // intro is null until the teacher info has loaded; an edit sent before that would blank
        // the saved introduction and head image.
        if (intro == null) {
            Utils.showToast(mContext, "获取数据出错");
            return;
        }
        if (!TextUtils.isEmpty(path)) {//有图片
            showDialog();
            // The loading dialog is shown before the upload starts, and both outcomes of the
            // chained save dismiss it.
            HttpManager.uploadFile(this, new File(path))
                    .flatMap(new Function<String, Publisher<ResultData<JsonObject>>>() {
                        @Override
                        public Publisher<ResultData<JsonObject>> apply(@NonNull String url) throws Exception {
                            // The uploaded URL replaces imageUrl, so the success handler stores
                            // the new head URL under "userHeadUrl".
                            imageUrl = url;
                            // The introduction is URL-encoded as UTF-8 in both branches before it
                            // is sent.
                            return HttpManager.editTeacherInfo(userId, url, sex, URLEncoder.encode(intro, "utf-8"));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultDataSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(String msg, JsonObject jsonObject) {
                            dismissDialog();
                            SharedPreferencesUtils.save("userHeadUrl", imageUrl);
                            Utils.showToast(mContext,msg);
                            // Clearing path means later saves reuse imageUrl instead of uploading
                            // the same file again.
                            path = null;
                            finish();
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            super.onError(code, msg);
                            dismissDialog();
                            // On failure path is kept, so the next edit retries the upload
                            // together with the save.
                            Utils.showToast(mContext,msg);
                        }
                    });
        } else {
            try {
                // Without a new image, the remembered imageUrl is sent so the saved head image is
                // kept.
                HttpManager.editTeacherInfo(userId, imageUrl, sex, URLEncoder.encode(intro, "utf-8"))
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(@NonNull Subscription subscription) throws Exception {
                                showDialog();
                            }
                        }).subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        dismissDialog();
                        Utils.showToast(mContext,msg);
                        finish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissDialog();
                        Utils.showToast(mContext,msg);
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
