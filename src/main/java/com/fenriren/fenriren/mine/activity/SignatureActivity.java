/*
 * Edits a personal signature. The field is prefilled from the intent extra "preText". Save returns
 * the typed text as extra "input" with RESULT_OK and closes the screen, while the back button
 * closes it without setting a result.
 */
package com.fenriren.fenriren.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.custom.ClearEditText;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.view.TitleBar;

public class SignatureActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.nickName)
    ClearEditText nickName;

    /**
     * Never changed, so Save always reports RESULT_OK, even for empty text.
     */
    private int resultCode = Activity.RESULT_OK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setTitle("个性签名");
        titleBar.setTitleColor(R.color.textblack);
        titleBar.setLeftButton(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sign = nickName.getText().toString();
                Intent mIntent = new Intent();
                mIntent.putExtra("input", sign);
                setResult(resultCode, mIntent);
                finish();
            }
        });
        // Index 0 is the Save button added just above.
        TextView rightButton = titleBar.getRightButton(0);
        rightButton.setTextColor(getResources().getColor(R.color.color_txt_green));
        // Prefilling means saving without edits returns the previous signature as it was.
        String preText = getIntent().getStringExtra("preText");
        nickName.setText(preText);
    }
}
