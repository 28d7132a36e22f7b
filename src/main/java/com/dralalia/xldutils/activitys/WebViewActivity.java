/*
 * Screen that shows a web page under the title bar. initView sets the title from the "title" extra
 * and loads the "url" extra.
 */
package com.dralalia.xldutils.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenriren.fenriren.R;

/**
 * Shows the intent's "url" under the intent's "title".
 */
public class WebViewActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.xld_activity_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.xld_web_view);
        // With a WebViewClient set, links open inside this WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
