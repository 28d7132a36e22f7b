/*
 * Shows the detail page of one book: on first visibility it fetches the book's info, fills the
 * name, description, price and score views, starts an image banner and loads HTML into a WebView.
 * The reply's preview, content and catalogue strings are kept in fields that the click handler
 * reads later, so before the reply arrives the read button does nothing and the two tabs only
 * change their styling. The intro and catalog tabs switch the WebView between the content and
 * catalogue HTML, and the read button downloads a PDF preview and opens it in PdfActivity.
 */
package com.fenriren.fenriren.booked.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.activity.PdfActivity;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.model.BookInfo;
import com.fenriren.fenriren.custom.CustomBanner;
import com.fenriren.fenriren.custom.FrescoImageLoader;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.download.DownLoadManager;
import com.dralalia.xldutils.activitys.ImagePagerActivity;
import com.dralalia.xldutils.fragment.BaseLazyFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.StringUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.xldUtils;
import com.youth.banner.listener.OnBannerClickListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class TextBookFragment extends BaseLazyFragment{

    @BindView(R.id.book_banner)
    CustomBanner bookBanner;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_des)
    TextView tvBookDes;
    @BindView(R.id.tv_book_price)
    TextView tvBookPrice;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_catalog)
    TextView tv_catalog;
    @BindView(R.id.webView)
    WebView webView;


    /**
     * Copy of book.getId(), set in onFirstVisibleToUser and sent as the book id of the detail
     * request.
     */
    private int textBookId;
    private Book book;
    /**
     * HTML and preview address from the last successful reply; they stay empty until then, which
     * turns the click branches that test them into no-ops.
     */
    private String preview,content,catalogue;
    /**
     * Image addresses shown by the banner; the click listener reads this field, so it is also the
     * list the image pager opens with.
     */
    private ArrayList<String> bannerList;


    public static TextBookFragment newInstance(Book book) {
        TextBookFragment fragment = new TextBookFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("book",book);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_text_book;
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    protected void onFirstVisibleToUser() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            book = bundle.getParcelable("book");
        }
        // WebView settings are applied before the request starts, so they are already in place
        // when onSuccess loads the content HTML.
        initSetting();
        textBookId = book.getId();
        getTextBookDetail();
    }

    @Override
    protected void onVisibleToUser() {
    }

    private void initSetting() {
        WebSettings mWSet = webView.getSettings();
        mWSet.setJavaScriptEnabled(true);
        mWSet.setJavaScriptCanOpenWindowsAutomatically(true);
        mWSet.setDefaultTextEncodingName("utf-8");
    }

    @OnClick({R.id.tv_read,R.id.tv_intro,R.id.tv_catalog})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_read:
                if (!TextUtils.isEmpty(preview)) {
                    // Takes the text after the last dot as the file type, e.g. a preview ending in
                    // b.pdf gives pdf; with no dot, lastIndexOf returns -1 and the whole string is
                    // compared. The comparison is case-sensitive, so only a lowercase pdf
                    // extension leads to the download.
                    String type = preview.substring(preview.lastIndexOf('.') + 1);
                    if ("pdf".equals(type)) {
                        showDialog();
                        // The progress dialog stays up for the whole download and is dismissed in
                        // both the success and the failure callback.
                        DownLoadManager.getInstance().downLoadFile(preview, xldUtils.PICDIR, new DownLoadManager.ReqProgressCallBack<File>() {
                            @Override
                            public void onProgress(long total, long current) {

                            }

                            @Override
                            public void onReqSuccess(File result) {
                                dismissDialog();
                                // The viewer receives the local absolute path of the downloaded
                                // file, not the preview address.
                                ActivityUtil.create(context)
                                        .go(PdfActivity.class)
                                        .put("path", result.getAbsolutePath())
                                        .start();
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                // On failure only the dialog is closed; no message is shown to the
                                // user.
                                dismissDialog();
                            }
                        });

                    } else {
                        Toast.create(context).show("格式不正确");
                    }
                }
                break;
            case R.id.tv_intro:
                tv_intro.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_select_item));
                tv_catalog.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_unselect_item));
                tv_intro.setTextColor(getResources().getColor(R.color.color_txt_white));
                tv_catalog.setTextColor(getResources().getColor(R.color.color_txt_3));
                // If the reply has not arrived yet or had no content, the tab only changes its
                // styling.
                if (!TextUtils.isEmpty(content)) {
                    webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
                }
                break;
            case R.id.tv_catalog:
                tv_intro.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_unselect_item));
                tv_catalog.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_select_item));
                tv_intro.setTextColor(getResources().getColor(R.color.color_txt_3));
                tv_catalog.setTextColor(getResources().getColor(R.color.color_txt_white));
                if (!TextUtils.isEmpty(catalogue)) {
                    webView.loadDataWithBaseURL(null,catalogue,"text/html","utf-8",null);
                }
                break;
        }
    }

    private void getTextBookDetail() {
        // The stored user id and role are sent along with the book id and the supplier id.
        int userId = SharedPreferencesUtils.getInt("userId");
        int role = SharedPreferencesUtils.getInt("role");
        HttpManager.getBookInfo(textBookId,userId,role,book.getSupplierId())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<BookInfo>() {
            @Override
            public void onSuccess(String msg, BookInfo result) {
                dismissDialog();
                preview = result.getPreview();
                // The read button is visible only when the reply includes a preview.
                tvRead.setVisibility(TextUtils.isEmpty(preview)?View.GONE:View.VISIBLE);
                List<BookInfo.ImgListBean> imgList = result.getImgList();
                tvBookName.setText(result.getName());
                tvBookDes.setText(result.getAwards());
                double pricing = result.getPricing();
                // Formats to two decimals after the currency sign, e.g. 12.5 becomes ￥12.50
                // (length 6); the span range then runs from index 1 to 6, leaving out the sign at
                // index 0.
                String price = String.format(Locale.CHINA, "￥%.2f", pricing);
                tvBookPrice.setText(StringUtils.getSizeSpanString(price, 1, price.length(), 22));
                // Shown with one decimal place, e.g. a grade of 4.56 displays as 4.6.
                tv_score.setText(String.format(Locale.CHINA, "评价　%.1f分", result.getGrade()));
                content = result.getContent();
                catalogue = result.getCatalogue();
                // The content HTML is loaded by default without changing the tab styles, so the
                // intro text appears first.
                if (!TextUtils.isEmpty(content)) {
                    webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
                }
                // initBanner calls getResources(), which throws once the fragment is no longer
                // attached, so the banner is set up only while the fragment is added.
                if (isAdded()) {
                    initBanner(imgList);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                dismissDialog();
                Toast.create(xldUtils.mContext).show(msg);
            }
        });
    }

    private void initBanner(List<BookInfo.ImgListBean> imgList) {
        bannerList = new ArrayList<>();
        // Keeps only each image's address, in the order the reply lists them.
        for (int i = 0; i < imgList.size(); i++) {
            bannerList.add(imgList.get(i).getImg());
        }
        bookBanner.setImageLoader(new FrescoImageLoader(getResources().getDrawable(R.mipmap.unload_big)));
        //设置图片集合
        bookBanner.setImages(bannerList);
        //设置轮播时间
        bookBanner.setDelayTime(4 * 1000);
        //banner设置方法全部调用完毕时最后调用
        bookBanner.start();
        bookBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // With no images nothing opens; otherwise the listener's position is lowered by
                // one and passed as the pager's starting index.
                if (bannerList.size() > 0) {
                    ActivityUtil.create(context)
                            .go(ImagePagerActivity.class)
                            .put("urls", bannerList)
                            .put("position", position - 1)
                            .start();
                }
            }
        });
    }
}
