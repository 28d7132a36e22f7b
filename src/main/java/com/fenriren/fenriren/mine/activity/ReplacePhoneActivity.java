/*
 * Lets the user change the phone number tied to their account. On create it reads the role, user
 * id and stored phone from shared preferences, and it hides the old-number row when no phone is
 * stored. Tapping get-code checks the new number and asks the server to send an SMS code. When
 * that succeeds, a 60-second countdown disables the button and shows the seconds left. Confirm
 * sends the old number, new number, user id, role and typed code, and on success it saves the new
 * number under "userPhone" and closes the screen.
 */
package com.fenriren.fenriren.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.CountDownTimer;
import com.fenriren.fenriren.util.Const;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TitleBar;

public class ReplacePhoneActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.oldPhone)
    EditText oldPhone;
    @BindView(R.id.newPhone)
    EditText newPhone;
    @BindView(R.id.getCode)
    TextView getCode;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.phoneCode)
    EditText phoneCode;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.oldPhoneLayout)
    LinearLayout oldPhoneLayout;
    /**
     * role and userID are read once in iniData and sent unchanged with the modify request;
     * userPhone only decides whether the old-number row is shown.
     */
    private int role;
    private int userID;
    private String userPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_phone);
        ButterKnife.bind(this);
        // iniData must run before initView, because initView reads userPhone to decide the
        // old-number row.
        iniData();
        initView();
    }

    private void iniData() {
        role = SharedPreferencesUtils.getInt("role");
        userID = SharedPreferencesUtils.getInt("userId");
        userPhone = SharedPreferencesUtils.getString("userPhone");
    }

    private void initView() {
        titleBar.setTitle("更换手机");
        titleBar.setTitleColor(R.color.textblack);
        titleBar.setLeftButton(R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no stored phone, the old-number row is hidden and its field cleared, so the confirm
        // request then sends an empty old number.
        if (userPhone.isEmpty()) {
            oldPhoneLayout.setVisibility(View.GONE);
            oldPhone.setText("");
        }
    }


    /**
     * Counts 60000 ms down in 1000 ms steps. With 45000 ms left, for example, the button reads
     * 剩余45秒. It is started only after the server accepts a code request, and onFinish re-enables
     * the button and restores its label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Label updates are skipped once isDestroy is set.
            if (!isDestroy) {
                getCode.setText(String.format("剩余%s秒", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }
    };


    @OnClick({R.id.getCode, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // The number is trimmed first. An empty value and one that fails
                // isPhoneNumberValid show the same mobile tip, and only a valid number reaches
                // sendSmsCode.
                String mobileVal = newPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobileVal)) {
                    Utils.showToast(mContext, getResources().getString(R.string.tip_mobile));
                } else if (!StringUtils.isPhoneNumberValid(mobileVal)) {
                    Utils.showToast(mContext, getResources().getString(R.string.tip_mobile));
                } else if (!StringUtils.isPhoneNumberValid(mobileVal)) {
                    Utils.showToast(mContext, getResources().getString(R.string.tip_code));
                } else {
                    sendSmsCode(mobileVal);
                }
                break;
            case R.id.confirm_btn:
                // Only the SMS code is checked for emptiness here; both phone fields are sent
                // exactly as typed, without trimming.
                String smsCode = phoneCode.getText().toString();
                if (StringUtils.isEmpty(smsCode)) {
                    Utils.showToast(mContext, getResources().getString(R.string.empty_code));
                    break;
                }
                String oldPhoneNumber = oldPhone.getText().toString();
                String newPhoneNumber = newPhone.getText().toString();
                HttpManager.modifyPhone(oldPhoneNumber, newPhoneNumber, userID, role, smsCode).subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        showToast(msg);
                        // The new number is saved under the same key iniData reads, so the next
                        // visit treats it as the stored phone.
                        SharedPreferencesUtils.save("userPhone", newPhoneNumber);
                        finish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        showToast(msg);
                    }
                });
                break;
        }
    }

    private void sendSmsCode(String mobileVal) {
        HttpManager.sendSmsCode(mobileVal, Const.SendCode.CHANGE).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                showToast(msg);
                // The countdown starts and the button is disabled only after the server accepts;
                // on error the button stays enabled so the user can ask again.
                timer.start();
                getCode.setEnabled(false);
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the activity is destroyed.
        timer.cancel();
    }
}
