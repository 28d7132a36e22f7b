/*
 * Shows the platform agreement page in the shared web view screen, adding only a title, a title
 * color and a back button that closes the screen.
 */
package com.fenriren.fenriren.mine.activity;

import android.view.View;

import com.fenriren.fenriren.R;
import com.dralalia.xldutils.activitys.WebViewActivity;

public class PlatformAgreementActivity extends WebViewActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("平台协议");
        setTitleColor(R.color.textblack);
        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
