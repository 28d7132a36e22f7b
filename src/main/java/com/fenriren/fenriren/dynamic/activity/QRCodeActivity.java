/*
 * A full-screen QR scanner that hosts the zxing CaptureFragment with a custom camera layout. A
 * decoded string is sent with the stored role and userId to HttpManager.scanCode. The server
 * message is toasted and the screen closes on both success and error. A failed decode only shows a
 * toast and leaves the scanner open.
 */
package com.fenriren.fenriren.dynamic.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

public class QRCodeActivity extends BaseActivity {

    private static final String TAG = QRCodeActivity.class.getSimpleName();
    private CaptureFragment captureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the window is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_qrcode);
        captureFragment = new CaptureFragment();
        // The custom camera layout is put into the fragment's arguments before the transaction
        // commits, so the fragment uses it when it creates its view.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_qr_code_camera);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // analyzeCallback is a field initializer, so it already exists when onCreate runs and can
        // be attached right after the commit.
        captureFragment.setAnalyzeCallback(analyzeCallback);

    }


    /**
     * Receives the decode result from the capture fragment. On success only the decoded text is
     * used; the bitmap is ignored.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            scanCode(result);


        }

        @Override
        public void onAnalyzeFailed() {
            Toast.create(mContext).show("二维码扫描出错，请稍后再试");
        }
    };



    private void scanCode(String result){
        int role = SharedPreferencesUtils.getInt("role");
        int userId = SharedPreferencesUtils.getInt("userId");
        // The argument order here is role, userId, result, unlike addComment, which takes userId
        // before role.
        HttpManager.scanCode( role,userId, result)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        dismissDialog();
                       Toast.create(mContext).show(msg);
                       finish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissDialog();
                        Toast.create(mContext).show(msg);
                        // An error also finishes the activity, so scanning again requires
                        // reopening the screen.
                        finish();
                    }
                });
    }


}
