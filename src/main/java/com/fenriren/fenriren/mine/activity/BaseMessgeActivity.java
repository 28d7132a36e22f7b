/*
 * Single-field text editor that returns its input to the caller. The caller names the field
 * through one of several extras, which becomes the screen title, and may prefill the field with
 * "preText". Save rejects empty input, checks the email format when the "email" extra is exactly
 * "邮箱", and returns the text as "input" with RESULT_OK. onCreate has to bind the views before
 * initData runs, because initData writes the prefill into the field.
 */
package com.fenriren.fenriren.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.custom.ClearEditText;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BaseMessgeActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.nickName)
    ClearEditText nickName;

    /**
     * Never reassigned, so every save returns RESULT_OK.
     */
    private int resultCode = RESULT_OK;//默认相应码
    private String titleExtra;//标题
    /**
     * Used both as a title candidate and as the switch for email validation in the save handler.
     */
    private String email;//标识邮箱，需要正则匹配邮箱
    private String preText;//预填内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        // Must come before initData, which calls setText on the bound field.
        ButterKnife.bind(this);
        initView(initData());
    }


    private String initData() {
        //获取标题
        String trueName = getIntent().getStringExtra("trueName");
        String qqNum = getIntent().getStringExtra("qqNum");
        email = getIntent().getStringExtra("email");
        String sign = getIntent().getStringExtra("sign");
        //昵称
        String nickname = getIntent().getStringExtra("nickName");
        //获取预填内容
        preText = getIntent().getStringExtra("preText");
        //填入edittext
        nickName.setText(preText);
        // The order sets title priority: qqNum, trueName, email, sign, nickName. For example, a
        // caller passing only email = "邮箱" gets the title 邮箱 with email checking turned on.
        List<String> listData = new ArrayList<String>();
        listData.add(qqNum);
        listData.add(trueName);
        listData.add(email);
        listData.add(sign);
        listData.add(nickname);

        int i = 0;
        String title = null;
        // The first non-null entry wins; if all five are null the title stays null.
        for (i = 0; i < listData.size(); i++) {
            titleExtra = listData.get(i);
            if (titleExtra != null) {
                title = titleExtra;
                break;
            }
        }
        return title;
    }

    private void initView(String title) {
        titleBar.setTitle(title);
        titleBar.setTitleColor(R.color.textblack);
        titleBar.setLeftButton(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.addRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows the title followed by "不能为空" and keeps the screen open.
                if (TextUtils.isEmpty(nickName.getText())) {
                    //提示
                    Utils.showToast(mContext, title+"不能为空");
                } else {
                    String input = nickName.getText().toString();
                    //邮箱，判断正则
                    if (!StringUtils.isEmpty(email)) {
                        // Only the exact value "邮箱" turns on the format check; any other non-empty
                        // value skips it.
                        if (email.equals("邮箱")) {
                            if (!StringUtils.isEmailValid(input)) {
                                Utils.showToast(mContext, getResources().getString(R.string.tip_email));
                                return;
                            }
                        }
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("input", input);
                    setResult(resultCode, mIntent);
                    finish();
                }
            }
        });
        // The save button was the only right button added, so it is at index 0.
        TextView rightButton = titleBar.getRightButton(0);
        rightButton.setTextColor(getResources().getColor(R.color.color_txt_green));
    }
}
