/*
 * Lets a user reset a password by phone: request an SMS code, enter it with a new password and
 * submit. Every button goes through onViewClicked, which reads the three fields on each click. The
 * timer runs a 60 s countdown on the code button while a code is pending and is cancelled in
 * onDestroy. On success the screen opens LoginActivity_stu and closes.
 */
package com.fenriren.fenriren.register.activitys;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.Const;
import com.fenriren.fenriren.util.CountDownTimer;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.utils.Utils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

public class FindPasswordActivity extends TitleActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.phoneCode)
    EditText phoneCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.showPassword)
    ImageView showPassword;
    /**
     * True while the password shows as plain text; each tap on the eye icon flips it.
     */
    private boolean mbDisplayFlg = false;
    /**
     * Tap counter for the eye icon's image: odd values pick kejian_lv and even ones pick kejian.
     * Tap 1 (time 1) therefore shows kejian_lv together with plain text, and tap 2 returns to
     * kejian and masked text.
     */
    int time = 1;

    @Override
    protected int setContentId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("找回密码");
        setTitleColor(R.color.textblack);
        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.getCode, R.id.btn_confirm, R.id.showPassword})
    public void onViewClicked(View view) {
        String mobileVal = phone.getText().toString().trim();
        String passwordVal = password.getText().toString().trim();
        String phoneCodeVal = phoneCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.getCode:
                // An empty number and one rejected by isPhoneNumberValid both show the same tip,
                // and no request is sent.
                if (TextUtils.isEmpty(mobileVal)) {
                    Utils.showToast(mContext, getResources().getString(R.string.tip_mobile));
                } else if (!StringUtils.isPhoneNumberValid(mobileVal)) {
                    Utils.showToast(mContext, getResources().getString(R.string.tip_mobile));
                } else {
                    sendSmsCode(mobileVal);
                }

                break;
            case R.id.showPassword:
                if (time % 2 == 1) {
                    showPassword.setImageDrawable(getResources().getDrawable(R.mipmap.kejian_lv));
                } else {
                    showPassword.setImageDrawable(getResources().getDrawable(R.mipmap.kejian));
                }

                time++;

                // HideReturnsTransformationMethod shows the characters as typed;
                // PasswordTransformationMethod masks them.
                if (!mbDisplayFlg) {
                    //显示密码
                    password.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                } else
                    password.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                mbDisplayFlg = !mbDisplayFlg;

                password.postInvalidate();

                break;
            case R.id.btn_confirm:
                // The trimmed values are sent as they are; the progress dialog opens when the
                // request is subscribed and closes in either callback.
                HttpManager.forgetPass(mobileVal, passwordVal, phoneCodeVal)
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(@NonNull Subscription subscription) throws Exception {
                                showDialog();
                            }
                        })
                        .subscribe(new ResultDataSubscriber<JsonObject>() {
                            @Override
                            public void onSuccess(String msg, JsonObject jsonObject) {
                                dismissDialog();
                                Toast.create(FindPasswordActivity.this).show(msg);
                                ActivityUtil.create(mContext).go(LoginActivity_stu.class).start();
                                finish();
                            }

                            @Override
                            protected void onError(int code, String msg) {
                                super.onError(code, msg);
                                dismissDialog();
                                Toast.create(FindPasswordActivity.this).show(msg);
                            }
                        });
                break;
        }
    }

    /**
     * 验证码倒计时
     **/
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The label is written only while isDestroy is false. The division drops the fraction,
            // so at 59,500 ms left it reads 剩余59秒.
            if (!isDestroy) {
                getCode.setText(String.format("剩余%s秒", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again and its label restored, so the
            // user can ask for a new code.
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }
    };

    /**
     * The countdown starts and the code button is disabled as the request starts, so the button
     * stays locked for the whole countdown whether the SMS request succeeds or fails; only the
     * dialog and the toast depend on the result.
     */
    private void sendSmsCode(String mobileVal) {
        HttpManager.sendSmsCode(mobileVal, Const.SendCode.FORGET)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                        timer.start();
                        getCode.setEnabled(false);
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        Toast.create(FindPasswordActivity.this).show(msg);
                        dismissDialog();
                    }


                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissDialog();
                        Toast.create(FindPasswordActivity.this).show(msg);
                    }
                });
        timer.start();
        getCode.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running once the activity is destroyed.
        timer.cancel();
    }
}
