/*
 * Shows the detail of a news item (type 0) or a bulletin (type 2). The title, source and time come
 * from the parcelable extras, and the HTML body is fetched by addVisit and rendered in a WebView
 * with a progress dialog while it loads. The comment bar opens CommentActivity and the comment
 * count opens SeeCommentActivity, both with the type and the item's id. An RxBus subscription on
 * "action_comment_count" adds posted comments to the shown count, and onDestroy unregisters it and
 * tears down the WebView.
 */
package com.fenriren.fenriren.dynamic.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dynamic.model.CompusModel;
import com.fenriren.fenriren.dynamic.model.NewsModel;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class NewsDetailActivity extends TitleActivity {


    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_timeago)
    TextView tvTimeago;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_comment_number)
    TextView tvCommentNumber;
    @BindView(R.id.ll_publish_comment)
    LinearLayout llPublishComment;

    /**
     * Used when type is 0; model is used otherwise. Each id lookup below picks between the two by
     * the same type test.
     */
    private  NewsModel.NewBean news;
    private CompusModel model;
    private int type=0;//0-资讯，1-校园，2-快报
    private Observable<Integer> observable;
    @Override
    protected int setContentId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        type=getIntent().getIntExtra("type",-1);
        // Any type other than 0, including the -1 default, gets the bulletin title.
        setTitle(type==0?"资讯详情":"快报详情");
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        news=getIntent().getParcelableExtra("news");
        model=getIntent().getParcelableExtra("model");
        // The count comes from news for type 0 and from model for type 2. Other types keep the
        // layout's text.
        if(type==0&&news!=null){
            tvCommentNumber.setText(String.valueOf(news.getComments()));
        }
        if(type==2&&model!=null){
            tvCommentNumber.setText(String.valueOf(model.getNum()));
        }


        // Each value posted by CommentActivity is added to the number currently displayed. For
        // example, "5" plus a posted 1 becomes "6", and a posted 0 leaves it unchanged. The parse
        // needs the text to be a plain integer.
        observable = RxBus.get().register("action_comment_count", Integer.class);
        observable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                tvCommentNumber.setText((Integer.parseInt(tvCommentNumber.getText().toString())+integer)+"");
            }
        });
        // Settings come first so the WebViewClient with its progress dialog is installed before
        // addVisit loads the body.
        initSetting();
       initUI();
        addVisit();
    }

    private void initUI() {
        if(type==0&&news!=null) {
            tvNewsTitle.setText(news.getTitle());
            tvFrom.setText(news.getSource());
            tvTimeago.setText(news.getAddTime());
        }
        if(type==2&&model!=null){
            tvNewsTitle.setText(model.getTitle());
            tvFrom.setVisibility(View.GONE);
            tvTimeago.setText(model.getAddTime());
        }
    }

    /**
     * Enables JavaScript and UTF-8 as the default encoding. The client shows the progress dialog
     * when a page starts and dismisses it when the page finishes.
     */
    private void initSetting() {
        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showDialog();
            }
        });
    }


    @OnClick({R.id.ll_publish_comment,R.id.tv_comment_number})
    void onClick(View view){
        switch (view.getId()){
            case R.id.ll_publish_comment:

                // The id comes from news for type 0 and from model for every other type, so the
                // matching extra must be present for the current type.
                ActivityUtil.create(NewsDetailActivity.this).go(CommentActivity.class)
                        .put("type",type).put("externalID",type==0?news.getId():model.getId()).start();

                break;
            case R.id.tv_comment_number:
                ActivityUtil.create(NewsDetailActivity.this).go(SeeCommentActivity.class)
                        .put("type",type).put("id",type==0?news.getId():model.getId()).start();
                break;
        }
    }


    private void addVisit(){

        // Sends the item id and type. The "content" string in the response is loaded as HTML with
        // a null base URL, and an empty string loads a blank page.
        HttpManager.addVisit(type==0?news.getId():model.getId(),type).subscribe(new ResultDataSubscriber<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                String html
                        = jsonObject.get("content").getAsString();
              webView.loadDataWithBaseURL(null, TextUtils.isEmpty(html)?"":html, "text/html", "utf-8", null);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Stops loading and destroys the WebView so it releases its resources along with the
            // activity.
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        // Unregisters by channel name only when the subscription was created in initView.
        if(observable!=null){
            RxBus.get().unregister("action_comment_count");
        }
    }
}
