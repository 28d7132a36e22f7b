/*
 * Shows the logistics tracking for one order. The order id comes from the intent extra "id", or -1
 * when it is absent, and is sent with the stored user id once the title bar and web view are set
 * up. The response's "url" is loaded in the web view, and its "data" array is parsed into
 * LogisticsModel steps for the list. The loading dialog is dismissed on both success and error,
 * and an error also shows a toast. The web view is stopped and destroyed in onDestroy.
 */
package com.fenriren.fenriren.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.adapter.SelectLogisticsAdapter;
import com.fenriren.fenriren.mine.model.LogisticsModel;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * @Description 查看物流
 */
public class SeeLogisticsActivity extends TitleActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rv_logistics)
    RecyclerView rvLogistics;
    /**
     * Set in initView before getLogistics runs, since the request sends it.
     */
    private int id;

    @Override
    protected int setContentId() {
        return R.layout.activity_see_logistics;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("查看物流");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id = getIntent().getIntExtra("id", -1);
        // JavaScript, script-opened windows and a UTF-8 default encoding are enabled before any
        // page loads, so they apply to the page from the server's url.
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // Called last so that id is read and the web view configured before the response can
        // arrive.
        getLogistics();
    }

    private void getLogistics() {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getLogistics(id,userId).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject object) {
                // The response must hold both "url" and "data"; the page starts loading before the
                // step list is filled.
                String url = object.get("url").getAsString();
                webView.loadUrl(url);
                // The steps ("data", latest first) also show as a timeline above the page.
                List<LogisticsModel> steps = new Gson().fromJson(object.get("data"), new TypeToken<List<LogisticsModel>>() {}.getType());
                // A new layout manager and adapter are set on each successful response.
                rvLogistics.setLayoutManager(new LinearLayoutManager(mContext));
                rvLogistics.setAdapter(new SelectLogisticsAdapter(steps));
                dismissDialog();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                dismissDialog();
                showToast("获取数据出错");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a webView that was never bound. Stopping the load before destroy
        // ends any page still in progress.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
