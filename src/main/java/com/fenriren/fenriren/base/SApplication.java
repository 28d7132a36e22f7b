/*
 * Application subclass that sets up crash reporting, Umeng sharing, a bundled province database
 * and JPush when the process starts. It also exposes itself and a shared goods counter statically.
 * onCreate records the instance first and then runs the setup steps in order.
 */
package com.fenriren.fenriren.base;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.database.CityDataHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.dralalia.xldutils.BaseApplication;

import java.io.InputStream;

public class SApplication extends BaseApplication {

    public static final String SP_NAME = "com.fenriren.fenriren.data";

    /**
     * Supplies SP_NAME as the preferences name BaseApplication asks subclasses for.
     */
    @Override
    protected String setSharedPreferencesName() {
        return SP_NAME;
    }

    private static SApplication instance;
    /**
     * Process-wide counter; ComfirmOrderActivity subtracts the ordered copy count from it after an
     * orderType 2 order.
     */
    public static int goodsNum = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initUmeng();
        copyDBFile();
        initJpush();
    }

    private void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * Passes the raw province resource stream to CityDataHelper.copyFile with the helper's
     * database name and directory.
     */
    private void copyDBFile() {
        CityDataHelper dataHelper = CityDataHelper
                .getInstance(this);
        InputStream in = getResources().openRawResource(R.raw.province);
        dataHelper.copyFile(in, CityDataHelper.DATABASE_NAME,
                CityDataHelper.DATABASES_DIR);
    }

    private void initUmeng() {
        UMShareAPI.get(this);

        Config.DEBUG = true;

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files load before onCreate runs.
        MultiDex.install(this);
    }
}
