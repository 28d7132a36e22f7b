/*
 * Changes the signed-in user's password. The confirm button runs local checks on the three fields.
 * When all pass, it sends the old and new passwords with the user id and role read from shared
 * preferences. The forget link opens FindPasswordActivity instead. The screen closes only when the
 * server reports success.
 */
package com.fenriren.fenriren.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.activitys.FindPasswordActivity;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TitleBar;

public class ModifyPassActivity extends BaseActivity {


    /**
     * These fields are filled by ModifyPassActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.oldPassEt)
    EditText oldPassEt;
    @BindView(R.id.newPassEt)
    EditText newPassEt;
    @BindView(R.id.confirmPassEt)
    EditText confirmPassEt;
    @BindView(R.id.forgetPass)
    TextView forgetPass;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pass);
        // Binding must come before initView, which uses titleBar.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setTitle("修改密码");
        titleBar.setTitleColor(R.color.textblack);
        titleBar.setLeftButton(R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.forgetPass, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forgetPass:
                ActivityUtil.create(mContext).go(FindPasswordActivity.class).start();
                break;
            case R.id.confirm_btn:
                String oldPass = oldPassEt.getText().toString();
                String newPass = newPassEt.getText().toString();
                String confirmPass = confirmPassEt.getText().toString();
                // Checks run in order, and only the first failing one shows its message: empty old
                // password, empty new password, either new field shorter than 6 characters, then a
                // mismatch.
                if (TextUtils.isEmpty(oldPass)) {
                    Utils.showToast(mContext, getResources().getString(R.string.old_password));
                } else if (TextUtils.isEmpty(newPass)) {
                    Utils.showToast(mContext, getResources().getString(R.string.new_password));
                } else if (newPass.length() < 6 || confirmPass.length() < 6) {
                    Utils.showToast(mContext, getResources().getString(R.string.lesspassword));
                } else if (!newPass.equals(confirmPass)) {
                    Utils.showToast(mContext, getResources().getString(R.string.password));

                } else {
                    // Both values are read when the request is made, not when the screen opens.
                    int userID = SharedPreferencesUtils.getInt("userId");
                    int role = SharedPreferencesUtils.getInt("role");
                    HttpManager.updatePassword(oldPass, newPass, userID, role)
                            .subscribe(new ResultDataSubscriber<JsonObject>() {
                                @Override
                                public void onSuccess(String msg, JsonObject jsonObject) {
                                    // Success shows the server message and closes the screen;
                                    // onError shows the message and leaves the fields as typed so
                                    // the user can retry.
                                    showToast(msg);
                                    finish();
                                }
                                @Override
                                protected void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    showToast(msg);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }
}
