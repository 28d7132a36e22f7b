/*
 * Base activity that the other screens extend. It stores itself as mContext and owns one loading
 * dialog, which showDialog builds once and reuses and dismissDialog hides. onDestroy sets
 * isDestroy before it dismisses any dialog still showing.
 */
package com.dralalia.xldutils.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralalia.xldutils.utils.Toast;

public class BaseActivity extends AppCompatActivity {

    /**
     * This activity.
     */
    protected Context mContext;
    /**
     * Set once onDestroy has run.
     */
    protected boolean isDestroy;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext is set before super.onCreate, so anything that runs during the base creation
        // already sees it.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the modal loading dialog.
     */
    public void showDialog() {
        // The dialog is built on first use and reused afterwards; setCancelable(false) stops back
        // presses from closing it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * Hides the loading dialog; callable from any thread, a no-op when none is showing.
     */
    public void dismissDialog() {
        // The isShowing check runs on the UI thread, so a call from a worker thread is safe even
        // if the dialog was never built.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    protected void showToast(String msg) {
        Toast.create(this).show(msg);
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        // Dismissing here keeps a showing dialog from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
