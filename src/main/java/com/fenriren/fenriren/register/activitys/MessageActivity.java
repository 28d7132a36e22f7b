/*
 * Verifies a phone number by SMS code and logs the user in with it. onCreate reads the number from
 * the "phone" extra, shows it with dashes and asks for a code at once. Each code request starts a
 * 60-second countdown that keeps the resend view disabled. On a successful login the user is
 * saved, the activity stack is cleared, MainActivity opens and a push alias is requested once,
 * through a Handler whose callback re-queues the request on result 6002.
 */
package com.fenriren.fenriren.register.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.model.User;
import com.fenriren.fenriren.util.AtyContainer;
import com.fenriren.fenriren.util.Const;
import com.fenriren.fenriren.util.CountDownTimer;
import com.fenriren.fenriren.util.UserTool;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Set;

import org.reactivestreams.Subscription;

public class MessageActivity extends TitleActivity {

    /**
     * Handler message code whose obj is the alias string; the first attempt and the delayed retry
     * both use it.
     */
    private static final int MSG_SET_ALIAS = 1001;
    @BindView(R.id.telTextView)
    TextView telTextView;
    @BindView(R.id.phoneCode)
    EditText phoneCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.time)
    TextView tv_time;
    private String phone;

    @Override
    protected int setContentId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("短信验证");
        setTitleColor(R.color.textblack);

        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra must be present, because separateString builds a StringBuilder from it and
        // that throws on null.
        phone = getIntent().getStringExtra("phone");

        // With startIndex 3 and step 4, a number such as 13812345678 is shown as 138-1234-5678.
        telTextView.setText(separateString(phone, 3, 4,'-'));
        sendSmsCode();
    }


    @OnClick({R.id.btn_confirm,R.id.time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                login();
                break;
            case R.id.time:
                sendSmsCode();
                break;
        }
    }

    /**
     * doOnSubscribe runs when the request is subscribed: it shows the progress dialog, starts the
     * countdown and disables the resend view until onFinish. Success and failure both dismiss the
     * dialog and toast the server message, but neither stops the countdown.
     */
    private void sendSmsCode(){
        HttpManager.sendSmsCode(phone, Const.SendCode.LOGIN)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();

                        timer.start();
                        tv_time.setEnabled(false);
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        Toast.create(MessageActivity.this).show(msg);
                        dismissDialog();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissDialog();
                        Toast.create(MessageActivity.this).show(msg);
                    }
                });
    }
    private void login() {
        String code = phoneCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.create(this).show("验证码不能为空");
        } else {
            HttpManager.login(0, phone, null, code)
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(@NonNull Subscription subscription) throws Exception {
                            showDialog();
                        }
                    })
                    .subscribe(new ResultDataSubscriber<User>() {
                        @Override
                        public void onSuccess(String msg, User user) {
                            loginSuccess(user);
                            dismissDialog();
                            Toast.create(MessageActivity.this).show(msg);
                            // Stops the countdown after a successful login so it no longer updates
                            // the resend view.
                            timer.cancel();
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            super.onError(code, msg);
                            dismissDialog();
                            Toast.create(MessageActivity.this).show(msg);
                        }
                    });
        }
    }

    /**
     * The user is saved before the stack is cleared and MainActivity is started. The alias message
     * is queued before finish and is handled later on the Handler's looper.
     */
    private void loginSuccess(User user) {
        UserTool.saveUserInfo(user,0);
        AtyContainer.getInstance().finishAllActivity();
        ActivityUtil.create(MessageActivity.this)
                .go(MainActivity.class)
                .start();

        // The alias is set only when the user has an id and no earlier callback has saved the
        // IsSettingAlias flag. For id 42 the alias is "s42".
        if (!TextUtils.isEmpty(user.getId())&&!SharedPreferencesUtils.getBoolean("IsSettingAlias")){
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "s"+user.getId()));
        }

        finish();
    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    //调用JPush API设置Alias
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.d("tag", "-------注册---->" + alias);
            switch (code) {
                case 0:
                    Log.d("tag", "-------注册别名成功---->");
                    SharedPreferencesUtils.save("IsSettingAlias", true);
                    break;

                case 6002:
                    //设置超时 ,在60秒后 重新设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
            }
        }
    };


    /**
     * Inserts separator at startIndex, then after every step characters. The nth separator goes at
     * startIndex + n*step + n, which counts the separators already inserted. A separator found
     * anywhere else is deleted and the scan restarts from index 0 with the count reset.
     */
    private String separateString(String source, int startIndex, int step, char separator) {
        StringBuilder tmpBuilder = new StringBuilder(source);
        int sepCntr = 0;
        for (int i = 0; i < tmpBuilder.length(); i++) {
            if (i == sepCntr * step + startIndex + sepCntr) {
                if (separator != tmpBuilder.charAt(i)) {
                    tmpBuilder.insert(i, separator);
                }
                sepCntr++;
            } else if (separator == tmpBuilder.charAt(i)) {
                tmpBuilder.deleteCharAt(i);
                // Set to -1 because the loop's i++ brings it back to 0.
                i = -1;
                sepCntr = 0;
            }
        }
        return tmpBuilder.toString();
    }

    /**
     * Counts 60000 ms down in 1000 ms ticks; a tick with 59000 ms left shows "59S".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the text update once isDestroy is set, so ticks do not write to the view after
            // destruction.
            if(!isDestroy){
                tv_time.setText(String.format("%sS",millisUntilFinished / 1000));
            }

        }

        @Override
        public void onFinish() {
            // Re-enables the resend view that sendSmsCode disabled.
            tv_time.setEnabled(true);
            tv_time.setText("重新发送");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so neither onTick nor onFinish touches the views after
        // destruction.
        timer.cancel();
    }
}
