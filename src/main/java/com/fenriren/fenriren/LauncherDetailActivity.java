package com.fenriren.fenriren;

import com.fenriren.fenriren.register.activitys.LoginActivity_stu;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

/**
 * The advert's page; LauncherActivity has finished, so leaving it goes on to login or the main screen.
 */
public class LauncherDetailActivity extends WebViewActivity {

    @Override
    public void finish() {
        ActivityUtil.create(this).go(SharedPreferencesUtils.getInt("userId") == -1 ? LoginActivity_stu.class : MainActivity.class).start();
        super.finish();
    }
}
