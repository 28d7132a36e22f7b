/*
 * Shows the about page in the inherited web view screen with a back button, and makes the title a
 * hidden trigger: four taps within 500 ms open the dialog for changing the IP address. The times
 * of recent taps are kept in a small sliding window.
 */
package com.fenriren.fenriren.mine.activity;

import android.os.SystemClock;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dialog.UpdateIPAddressDialog;
import com.dralalia.xldutils.activitys.WebViewActivity;

public class AboutUsActivity extends WebViewActivity implements View.OnClickListener {
    /**
     * Uptimes of the last four title taps, oldest first; slots not yet filled hold 0.
     */
    long[] mHints = new long[4];
    private UpdateIPAddressDialog dialog;

    @Override
    protected void initView() {
        super.initView();
        setTitle("关于我们");
        setTitleColor(R.color.textblack);
        setLeftButtonTextLeft(null, R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        getTitleView().setEnabled(true);
        getTitleView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shift everything one slot left, dropping the oldest tap, then store the current tap
        // last. Example: taps at 1000, 1100, 1200 and 1300 leave mHints[0] = 1000, and 1300 - 1000
        // = 300 <= 500, so the dialog opens.
        System.arraycopy(mHints,1,mHints,0,mHints.length-1);
        mHints[mHints.length-1]= SystemClock.uptimeMillis();
        if((SystemClock.uptimeMillis()-mHints[0])<=500){
            // A visible dialog is left alone, so extra fast taps don't stack copies.
            if (dialog == null || !dialog.isVisible()) {
                dialog = new UpdateIPAddressDialog();
                dialog.show(getSupportFragmentManager(), "UpdateIPAddressDialog");
            }
        }
    }
}
