/*
 * Final screen after a payment, reached from PayActivity with the same isOrderIn flag. Its two
 * buttons unwind the activities tracked by AtyContainer. Going home finishes all of them. Viewing
 * orders either closes only this screen, the schedule detail and PayActivity, or opens
 * MycheduleActivity and clears the rest.
 */
package com.fenriren.fenriren.booked.activity;

import android.view.View;

import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.activity.DetailCheduleActivity;
import com.fenriren.fenriren.mine.activity.MycheduleActivity;
import com.fenriren.fenriren.util.AtyContainer;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;

public class PaySuccessActivity extends TitleActivity {

    private boolean isOrderIn;


    @Override
    protected void initView() {
        super.initView();
        setTitle("支付成功");
        // The title back button is hidden, so the two buttons below are the on-screen ways out.
        hideLeftButton(true);
        setTitleColor(R.color.color_txt_3);
        isOrderIn = getIntent().getBooleanExtra("isOrderIn",false);

        AtyContainer.getInstance().addActivity(this);
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_pay_success;
    }

    @OnClick({R.id.tv_go_home, R.id.tv_see_order})
    void onClick(View view){
        switch (view.getId()){
            case R.id.tv_go_home:
                AtyContainer.getInstance().finishAllActivity();
                break;
            case R.id.tv_see_order:
                if (isOrderIn){
                    AtyContainer.getInstance().finishSingleActivity(PaySuccessActivity.class,DetailCheduleActivity.class,PayActivity.class);
                }else {
                    // MycheduleActivity is started first, and only then does finishAllActivity
                    // close the tracked screens.
                    ActivityUtil.create(mContext).go(MycheduleActivity.class).start();
                    AtyContainer.getInstance().finishAllActivity();
                }

                break;
        }
    }

}
