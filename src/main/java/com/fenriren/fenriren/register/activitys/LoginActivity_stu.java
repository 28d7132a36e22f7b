/*
 * Runs the password login screen. The button handler checks both fields, then calls
 * HttpManager.login with the role taken from the teacher radio button. On success it saves the
 * returned User according to role, opens MainActivity and finishes itself. A second handler routes
 * the three text links, and only the SMS-login link depends on the typed input: it passes the
 * trimmed user-name field as "phone". The views are bound by ButterKnife, so both handlers assume
 * the layout contains those ids.
 */
package com.fenriren.fenriren.register.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.model.User;
import com.fenriren.fenriren.util.UserTool;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

/**
 * Password login: a student with phone and password (role 0), a teacher with account and password (role 1).
 * Also the way to register, to log in with an SMS code (the phone typed above) and to reset a password.
 */
public class LoginActivity_stu extends TitleActivity {
    @BindView(R.id.rb_teacher)
    RadioButton rbTeacher;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected int setContentId() {
        return R.layout.activity_login_stu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        setTitleColor(R.color.textblack);
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked(View view) {
        // Declared final because the subscriber's callbacks read it later to choose how the user
        // is saved. Any state other than the teacher button being checked counts as a student (0).
        final int role = rbTeacher.isChecked() ? 1 : 0;
        // The user name is trimmed but the password is sent exactly as typed, so leading or
        // trailing spaces count as part of the password.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Checks run in order: an empty user name is reported first, worded by role, and no
        // request is sent until both fields are non-empty.
        if (TextUtils.isEmpty(userName)) {
            Toast.create(this).show(role == 1 ? "账号不能为空" : "手机号不能为空");
        } else if (TextUtils.isEmpty(password)) {
            Toast.create(this).show("密码不能为空");
        } else {
            // The loading dialog opens on subscribe and is closed in both onSuccess and onError.
            // Each path must keep its dismissDialog call, or the dialog stays on screen.
            HttpManager.login(role, userName, password, null)
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(@NonNull Subscription subscription) throws Exception {
                            showDialog();
                        }
                    })
                    .subscribe(new ResultDataSubscriber<User>() {
                        @Override
                        public void onSuccess(String msg, User user) {
                            dismissDialog();
                            // Teachers and students are saved through different UserTool methods,
                            // and each method is given the role.
                            if (role == 1) {
                                UserTool.saveTeacherInfo(user, role);
                            } else {
                                UserTool.saveUserInfo(user, role);
                            }
                            Toast.create(LoginActivity_stu.this).show(msg);
                            ActivityUtil.create(LoginActivity_stu.this).go(MainActivity.class).start();
                            // Finishing after starting MainActivity removes this screen from the
                            // back stack, so Back does not return to login.
                            finish();
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            // Runs the base error handling first, then closes the dialog and shows
                            // the server's message.
                            super.onError(code, msg);
                            dismissDialog();
                            Toast.create(LoginActivity_stu.this).show(msg);
                        }
                    });
        }
    }

    @OnClick({R.id.tv_register, R.id.tv_sms_login, R.id.tv_forget_password})
    public void onEntryClicked(View view) {
        // Read before the branch but used only on the SMS-login path. Register and forgot-password
        // open without checking it.
        String phone = etUserName.getText().toString().trim();
        if (view.getId() == R.id.tv_register) {
            ActivityUtil.create(this).go(SchoolListActivity.class).start();
        } else if (view.getId() == R.id.tv_forget_password) {
            ActivityUtil.create(this).go(FindPasswordActivity.class).start();
        } else if (TextUtils.isEmpty(phone)) {
            Toast.create(this).show("手机号不能为空");
        } else {
            // Whatever sits in the field is passed on trimmed. This includes a teacher account
            // name, because the text is not checked to be a phone number.
            ActivityUtil.create(this).go(MessageActivity.class).put("phone", phone).start();
        }
    }
}
