/*
 * Settings screen for account actions. initView sets up the title bar and shows the app version
 * after "V ". A single click handler switches on the view id. It opens the password, phone and
 * feedback screens, or opens the agreement and about pages with title and URL extras. It can also
 * run a manual update check through UpdateHelper, clear the cache, or ask the user to confirm
 * logout. Logout closes this screen and posts "login_out" on RxBus for its subscribers to handle.
 */
package com.fenriren.fenriren.mine.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.util.CleanMessageUtil;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TitleBar;

import java.util.Locale;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.revisePass)
    TextView revisePass;
    @BindView(R.id.replacePhone)
    TextView replacePhone;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.plat)
    TextView plat;
    @BindView(R.id.about_us)
    TextView aboutUs;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.clean)
    LinearLayout clean;
    @BindView(R.id.ll_version)
    LinearLayout ll_version;
    @BindView(R.id.tuichu)
    TextView tuichu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setTitle("设置");
        titleBar.setTitleColor(R.color.textblack);
        titleBar.setLeftButton(R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Locale.CHINA fixes the formatting, so for example version 1.2.0 shows as "V 1.2.0".
        tv_version.setText(String.format(Locale.CHINA, "V %s", Utils.getAppVersion(mContext)));
    }


    /**
     * Every id listed here needs a matching case below; rl_exit has no field in this class and is
     * bound only for its click.
     */
    @OnClick({R.id.revisePass, R.id.replacePhone, R.id.feedback, R.id.plat,
        R.id.about_us, R.id.ll_version, R.id.rl_exit, R.id.clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.revisePass://修改密码
                ActivityUtil.create(mContext).go(ModifyPassActivity.class).start();
                break;
            case R.id.replacePhone://更换手机
                ActivityUtil.create(mContext).go(ReplacePhoneActivity.class).start();
                break;
            case R.id.feedback://意见反馈
                ActivityUtil.create(mContext).go(AdviceFeedback.class).start();
                break;
            case R.id.plat://用户协议
                // The agreement and about-us pages differ only in their title and the type query
                // parameter of the URL passed as the "url" extra.
                ActivityUtil.create(mContext).go(PlatformAgreementActivity.class)
                    .put("title", "用户协议")
                    .put("url", "http://www.app-host.example:8080/textbook/app/user/getHtml?type=1")
                    .start();
                break;
            case R.id.about_us:
                ActivityUtil.create(mContext).go(AboutUsActivity.class)
                    .put("title", "关于我们")
                    .put("url", "http://www.app-host.example:8080/textbook/app/user/getHtml?type=2")
                    .start();
                break;
            case R.id.ll_version://检查版本更新
                checkUpdateManual();
                break;
            case R.id.clean://清除缓存
                try {
                    // The size is read before clearing, so the toast reports the amount being
                    // removed. If reading the size throws, nothing is cleared and no toast shows;
                    // exceptions are only printed.
                    showToast("已清除" + CleanMessageUtil.getTotalCacheSize(mContext) + "缓存");
                    CleanMessageUtil.clearAllCache(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_exit:
                // 退出登录
                DialogUtils.createNoticeDialog(this, "温馨提示", "您确定要退出登录吗？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when the user confirms the dialog. This screen finishes first
                        // and the logout event is posted after it.
                        finish();
                        RxBus.get().post("login_out", "");
                    }
                });
                break;
        }
    }

    /**
     * 手动版本更新
     */
    private void checkUpdateManual() {
        // UpdateHelper is initialised with the application context and a theme colour on every
        // check, with debug mode on, before the manual update runs for this package.
        String packageName = "com.fenriren.fenriren";
        if (!TextUtils.isEmpty(packageName)) {
            UpdateHelper.getInstance().init(getApplicationContext(), Color.parseColor("#46be39"));
            UpdateHelper.getInstance().setDebugMode(true);
            UpdateHelper.getInstance().manualUpdate(packageName);
        }
    }
}
