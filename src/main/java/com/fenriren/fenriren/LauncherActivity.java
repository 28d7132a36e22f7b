/*
 * Shows a splash screen that fetches a launcher image from the server, shows it with a countdown
 * label, and then sends the user on. onCreate requests the launcher page, and whichever callback
 * answers starts the timer. The timer's ticks update the label and its finish calls jump. Tapping
 * the label jumps at once, and tapping the image opens a detail page when the server's type is
 * non-zero. jump picks the guide, login or main screen from stored preferences and finishes this
 * activity, and onDestroy cancels and clears the timer.
 */
package com.fenriren.fenriren;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriren.fenriren.database.model.LauncherModel;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.activitys.LoginActivity_stu;
import com.fenriren.fenriren.util.CountDownTimer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Filled only inside jump from the stored userId; -1 there means no logged-in user.
     */
    private int userId;

    /**
     * Counts down 3000 ms in 1000 ms steps; it is not started here but from the launcher-page
     * callbacks in onCreate.
     */
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips touching the label once the activity reports it is destroyed.
            if (!isDestroy) {
                // Integer division truncates: 2500 ms left shows as "2s" before the skip text.
                long seconds = millisUntilFinished / 1000;
                tv_time.setText(String.format("%ss 跳过", seconds));
            }
        }

        @Override
        public void onFinish() {
            jump();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        HttpManager.luncherPage().subscribe(new ResultDataSubscriber<LauncherModel>() {
            @Override
            public void onSuccess(String msg, LauncherModel launcherModel) {
                final int type = launcherModel.getType();
                String img = launcherModel.getImg();
                image.setImageURI(img);
                final String url = launcherModel.getUrl();
                tv_time.setVisibility(View.VISIBLE);
                // The null check covers a response that arrives after onDestroy has cleared the
                // timer.
                if (timer != null) timer.start();
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //type=0，不做操作
                        if (type!=0) {
                            ActivityUtil.create(mContext).go(LauncherDetailActivity.class)
                                    .put("url", url).start();
                            // Finishing here leads to onDestroy, which cancels the timer.
                            finish();
                        }
                    }
                });
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                // A failed request still starts the countdown, so the user is sent on without an
                // image.
                if (timer != null) timer.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
    }

    @OnClick(R.id.tv_time)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                jump();
                timer.cancel();
                break;
        }
    }

    private void jump() {
        userId = SharedPreferencesUtils.getInt("userId");
        // is_first defaults to true, so a fresh install sees the guide once; saving false sends
        // later launches to login or main.
        boolean isFirst = SharedPreferencesUtils.getBoolean("is_first", true);
        if (isFirst) {
            ActivityUtil.create(mContext).go(GuideActivity.class).start();
            SharedPreferencesUtils.save("is_first", false);
        } else {
            if (userId == -1) {
                ActivityUtil.create(mContext).go(LoginActivity_stu.class).start();
            } else {
                ActivityUtil.create(mContext).go(MainActivity.class).start();
            }
        }
        // Finishing removes the splash so back navigation does not return to it.
        finish();
    }

}
