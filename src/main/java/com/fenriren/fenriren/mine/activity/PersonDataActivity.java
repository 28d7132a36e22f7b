/*
 * Shows the signed-in user's profile and sends each edit to the server as soon as it is made.
 * initData reads userId and the cached head image URL from SharedPreferences, then fills the text
 * views from personInformation. Sex, birthday and hometown are picked in dialogs whose callbacks
 * update the view and send the profile at once. Nickname, real name, email, QQ and signature open
 * an editing activity for a result, handled in onActivityResult. The text views act as the shared
 * state: every modifyinformation call sends the one new value plus the current text of every other
 * field, so a field left unloaded is sent back as whatever text it shows. The head image goes
 * through photo selection (request 0), cropping (request 1), then upload and
 * modifyinformationHead.
 */
package com.fenriren.fenriren.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.database.model.CityModel;
import com.fenriren.fenriren.database.model.ProvinceModel;
import com.fenriren.fenriren.dialog.SelectBirthdayDialog;
import com.fenriren.fenriren.dialog.SelectCityDialog;
import com.fenriren.fenriren.dialog.SelectSexDialog;
import com.fenriren.fenriren.mine.model.PersonInformationModel;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.activitys.CropImageActivity;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.bean.ResultData;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.reactivestreams.Publisher;

/**
 * 个人资料
 *
 */
public class PersonDataActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar      titleBar;
    @BindView(R.id.trueName)
    TextView      trueName;
    @BindView(R.id.nickName)
    TextView      nickName;
    @BindView(R.id.tv_sex)
    TextView      tv_sex;
    @BindView(R.id.birthday)
    TextView      birthday;
    @BindView(R.id.home)
    TextView      home;
    @BindView(R.id.signature)
    TextView      signature;
    @BindView(R.id.qqNum)
    TextView      qqNum;
    @BindView(R.id.email)
    TextView      email;
    @BindView(R.id.headIcon)
    CircleImageView headIcon;
    @BindView(R.id.trueNameItem)
    LinearLayout  trueNameItem;
    @BindView(R.id.headIconItem)
    LinearLayout  headIconItem;
    @BindView(R.id.nickNameItem)
    LinearLayout  nickNameItem;
    @BindView(R.id.sexItem)
    LinearLayout  sexItem;
    @BindView(R.id.birthdayItem)
    LinearLayout  birthdayItem;
    @BindView(R.id.homeitem)
    LinearLayout  homeitem;
    @BindView(R.id.signatureItem)
    LinearLayout  signatureItem;
    @BindView(R.id.qqNumitem)
    LinearLayout  qqNumitem;
    @BindView(R.id.emailitem)
    LinearLayout  emailitem;
    /**
     * Path of the cropped head image returned under request code 1.
     */
    private String croppedPath;

    /**
     * 1 for "男" and 0 for "女". It is set from the view text, then from the server, then from the
     * sex dialog, and sent with every modifyinformation call.
     */
    int    sex;
    /**
     * Starts as the cached "userHeadUrl". modifyHeadIcon replaces it with the uploaded URL and
     * writes it back to preferences on success.
     */
    private String imageUrl;
    /**
     * Read from the "userId" preference and used to identify the user in every request.
     */
    private int    userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        ButterKnife.bind(this);
        // Both calls touch bound views, so they must come after ButterKnife.bind.
        initData();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    private void initData() {
        userId = SharedPreferencesUtils.getInt("userId");
        imageUrl = SharedPreferencesUtils.getString("userHeadUrl");
        // With no cached URL Glide is skipped and the CircleImageView keeps its layout image.
        if (!StringUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(headIcon);
        }
        // Derived from whatever text tv_sex holds before the profile loads; the server response
        // overwrites it in onSuccess.
        if (tv_sex.getText().toString().equals("男")) {
            sex = 1;
        } else {
            sex = 0;
        }

        HttpManager.personInformation(userId)
                .subscribe(new ResultDataSubscriber<PersonInformationModel>() {
                    @Override
                    public void onSuccess(String msg, PersonInformationModel personInformationModel) {

                        trueName.setText(personInformationModel.getName());
                        nickName.setText(personInformationModel.getNickname());
                        sex = personInformationModel.getSex();
                        // Only 0 shows "女". For example, getSex() of 1 or 2 both show "男", and sex
                        // keeps that raw value for later updates.
                        if (sex == 0) {
                            tv_sex.setText("女");
                        } else {
                            tv_sex.setText("男");
                        }
                        birthday.setText(personInformationModel.getBirthday());
                        home.setText(personInformationModel.getHometown());
                        signature.setText(personInformationModel.getSign());
                        qqNum.setText(personInformationModel.getQq());
                        email.setText(personInformationModel.getEmail());
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // On failure the views keep their layout text, and later edits send that
                        // text as the other fields.
                        showToast(msg);
                    }
                });

    }

    private void initView() {
        titleBar.setTitle("个人资料");
        titleBar.setTitleColor(R.color.textblack);

        titleBar.setLeftButton(R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.headIconItem, R.id.nickNameItem, R.id.sexItem, R.id.trueNameItem, R.id.birthdayItem, R.id.homeitem,
            R.id.emailitem, R.id.qqNumitem, R.id.signatureItem})
    public void onViewClicked(View view) {
        // Request codes: 0 picks a photo, 2 edits nickname, 3 real name, 4 email, 5 QQ, 6
        // signature; 1 is used by cropImage. Each editor launch passes a key naming the field with
        // its label, and "preText" with the current value.
        switch (view.getId()) {
            case R.id.headIconItem:
                ActivityUtil.create(mContext).go(SelectPhotoDialog.class).startForResult(0);
                break;
            case R.id.nickNameItem:
                ActivityUtil.create(mContext)
                        .go(BaseMessgeActivity.class)
                        .put("nickName", "昵称")
                        .put("preText", nickName.getText().toString())
                        .startForResult(2);
                break;
            case R.id.sexItem:
                final SelectSexDialog selectSexDialog = new SelectSexDialog();
                selectSexDialog.show(getSupportFragmentManager(), "SelectSexDialog");

                // The listener is set right after show; the callback only fires once the user
                // picks.
                selectSexDialog.setOnSexSelectedListener(new SelectSexDialog.OnSexSelectedListener() {
                    @Override
                    public void onSexSelected(String sexText) {
                        // The text is set even if empty, but the request is sent only for
                        // non-empty text. Text other than "男" or "女" leaves sex unchanged yet
                        // still triggers a send.
                        tv_sex.setText(sexText);
                        if (!TextUtils.isEmpty(sexText)) {
                            if ("男".equals(sexText)) {
                                sex = 1;
                            } else if ("女".equals(sexText)){
                                sex = 0;
                            }

                            HttpManager.modifyinformation(userId, nickName.getText().toString(),trueName.getText().toString(), qqNum.getText().toString(), email
                                    .getText().toString(), signature.getText().toString(),
                                    home.getText().toString(),birthday.getText().toString(), sex
                            )
                                    .subscribe(new ResultDataSubscriber<JsonObject>() {
                                        @Override
                                        public void onSuccess(String msg, JsonObject o) {

                                        }
                                    });
                        }
                    }
                });
                break;
            case R.id.trueNameItem:
                ActivityUtil.create(mContext)
                        .go(BaseMessgeActivity.class)
                        .put("trueName", "真实姓名")
                        .put("preText", trueName.getText().toString())
                        .startForResult(3);
                break;
            case R.id.birthdayItem:
                SelectBirthdayDialog birthdayDialog = new SelectBirthdayDialog();
                birthdayDialog.show(getSupportFragmentManager(), "SelectBirthdayDialog");
                birthdayDialog.setDateSelectListener(new SelectBirthdayDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(int year, int month, int day) {
                        // Month and day are joined without zero padding: year 1990, month 3, day 7
                        // gives "1990-3-7". The same string is passed directly to the request
                        // below instead of being read back from the view.
                        birthday.setText(year + "-" + month + "-" + day);
                        HttpManager.modifyinformation(userId, nickName.getText().toString(),trueName.getText().toString(), qqNum.getText().toString(), email
                                .getText().toString(), signature.getText().toString(),
                                home.getText().toString(),year + "-" + month + "-" + day,sex
                                )
                                .subscribe(new ResultDataSubscriber<JsonObject>() {
                            @Override
                            public void onSuccess(String msg, JsonObject o) {

                            }
                        });
                    }
                });
                break;
            case R.id.homeitem:
                SelectCityDialog dialog = new SelectCityDialog();
                dialog.show(getSupportFragmentManager(), "SelectCityDialog");
                dialog.setCitySelectListener(new SelectCityDialog.OnCitySelectListener() {
                    @Override
                    public void onCitySelect(ProvinceModel provinceModel, CityModel cityModel) {
                        // Shown and sent as "province-city". For example, province A and city B
                        // give "A-B"; a province without cities gives "A".
                        final String place = cityModel == null ? provinceModel.NAME : provinceModel.NAME + "-" + cityModel.NAME;
                        // Set before the request so the view shows the new place even if the
                        // update fails.
                        home.setText(place);

                        HttpManager.modifyinformation(userId, nickName.getText().toString(),trueName.getText().toString(), qqNum.getText().toString(), email
                                .getText().toString(), signature.getText().toString(),
                                place,birthday.getText().toString(),sex)
                                .subscribe(new ResultDataSubscriber<JsonObject>() {
                                    @Override
                                    public void onSuccess(String msg, JsonObject o) {

                                    }
                                });
                    }
                });
                break;
            case R.id.emailitem:
                ActivityUtil.create(mContext)
                        .go(BaseMessgeActivity.class)
                        .put("email", "邮箱")
                        .put("preText", email.getText().toString())
                        .startForResult(4);
                break;
            case R.id.qqNumitem:
                ActivityUtil.create(mContext)
                        .go(BaseMessgeActivity.class)
                        .put("qqNum", "QQ")
                        .put("preText", qqNum.getText().toString())
                        .startForResult(5);
                break;
            case R.id.signatureItem:
                ActivityUtil.create(mContext)
                        .go(SignatureActivity.class)
                        .put("sign", "个人签名")
                        .put("preText", signature.getText().toString())
                        .startForResult(6);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Read for every result, but only cases 2 to 6 use it; cases 0 and 1 read "path"
                // instead.
                String input = data.getStringExtra("input");
                switch (requestCode) {
                    case 0:
                        String path = data.getStringExtra("path");
                        // The picked image goes to the cropper, whose result comes back here under
                        // request code 1.
                        cropImage(path);
                        break;
                    case 1:
                        croppedPath = data.getStringExtra("path");
                        Glide.with(mContext).load("file://" + croppedPath).into(headIcon);
                        modifyHeadIcon(croppedPath);
                        break;
                    case 2:
                        nickName.setText(input);
                        // Arguments are userId, nickname, real name, QQ, email, signature,
                        // hometown, birthday, sex. Each case below puts input in its own slot and
                        // reads the rest from the views.
                        HttpManager.modifyinformation(userId, input, trueName.getText().toString(),
                                qqNum.getText().toString(),
                                email.getText().toString(),
                                signature.getText().toString(),
                                home.getText().toString(),
                                birthday.getText().toString(),
                                sex).subscribe(new ResultDataSubscriber<JsonObject>() {
                            @Override
                            public void onSuccess(String msg, JsonObject o) {
                            }
                        });
                        break;
                    case 3:
                        trueName.setText(input);
                        HttpManager.modifyinformation(userId, nickName.getText().toString(), input, qqNum.getText().toString(),
                                email.getText().toString(),
                                signature.getText().toString(),
                                home.getText().toString(),
                                birthday.getText().toString(),
                                sex).subscribe(new ResultDataSubscriber<JsonObject>() {
                            @Override
                            public void onSuccess(String msg, JsonObject o) {
                            }
                        });
                        break;
                    case 4:
                        email.setText(input);
                        // Email goes in the fifth slot, after QQ, so input sits after qqNum here.
                        HttpManager.modifyinformation(userId, nickName.getText().toString(), trueName.getText().toString(),
                                qqNum.getText().toString(),
                                input,
                                signature.getText().toString(),
                                home.getText().toString(),
                                birthday.getText().toString(),
                                sex
                        ).subscribe(new ResultDataSubscriber<JsonObject>() {
                            @Override
                            public void onSuccess(String msg, JsonObject o) {
                            }
                        });
                        break;
                    case 5:
                        qqNum.setText(input);
                        // QQ goes in the fourth slot, so input follows the real name.
                        HttpManager.modifyinformation(userId, nickName.getText().toString(), trueName.getText().toString(),
                                input,
                                email.getText().toString(), signature.getText()
                                        .toString(), home.getText().toString(),
                                birthday.getText().toString(),
                                sex

                        ).subscribe(new ResultDataSubscriber<JsonObject>() {
                            @Override
                            public void onSuccess(String msg, JsonObject o) {
                            }
                        });
                        break;
                    case 6:
                        signature.setText(input);
                        // The signature goes in the sixth slot, after email.
                        HttpManager.modifyinformation(userId,nickName.getText().toString(), trueName.getText().toString(), qqNum.getText().toString(),
                                email.getText().toString(),
                                input,
                                home.getText().toString(),
                                birthday.getText().toString(),
                                sex
                        ).subscribe(new ResultDataSubscriber<JsonObject>() {
                            @Override
                            public void onSuccess(String msg, JsonObject o) {
                            }
                        });
                        break;
                }
            }
        }
    }


    /**
     * Does nothing for a null or empty path, so no dialog is shown. The upload URL feeds
     * modifyinformationHead through flatMap. subscribeOn(io) and observeOn(mainThread) let the
     * callbacks touch views and dismiss the dialog on the main thread. On success the local file
     * is redisplayed and the new URL is cached.
     */
    private void modifyHeadIcon(final String path) {
        if (!TextUtils.isEmpty(path)) {
            showDialog();

            HttpManager.uploadFile(PersonDataActivity.this, new File(path))
                    .flatMap(new Function<String, Publisher<ResultData<JsonObject>>>() {
                        @Override
                        public Publisher<ResultData<JsonObject>> apply(@NonNull String url) throws Exception {
                            // Holds the uploaded URL so that onSuccess can cache it. If the head
                            // update fails, the shared preference keeps the old URL.
                            imageUrl = url;
                            return HttpManager.modifyinformationHead(userId, url);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultDataSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(String msg, JsonObject jsonObject) {
                            dismissDialog();
                            Glide.with(mContext).load("file://" + path).into(headIcon);
                            SharedPreferencesUtils.save("userHeadUrl", imageUrl);
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            super.onError(code, msg);
                            dismissDialog();
                            Utils.showToast(mContext, msg);
                        }
                    });
        }
    }


    /**
     * Opens CropImageActivity with the picked path as "uri" and "mode" 1; the cropped path returns
     * under request code 1.
     */
    private void cropImage(String path) {
        ActivityUtil.create(mContext).go(CropImageActivity.class).put("uri", path).put("mode", 1).startForResult(1);
    }

}
