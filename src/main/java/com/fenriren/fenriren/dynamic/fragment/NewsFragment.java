/*
 * Shows a paged news list under a banner header and opens NewsDetailActivity for a tapped list
 * item or banner image. setAdapter builds the adapter over mDatas and attaches the header from
 * getHeaderView, which also sets banner. Visibility, pull-down refresh and load-more set pageIndex
 * and call getNewsData. Its callback refills the banner from every response, then replaces the
 * list on page 0 or appends on later pages. The banner's auto-play runs between onStart and
 * onStop.
 */
package com.fenriren.fenriren.dynamic.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.custom.CustomBanner;
import com.fenriren.fenriren.custom.FrescoImageLoader;
import com.fenriren.fenriren.dynamic.activity.NewsDetailActivity;
import com.fenriren.fenriren.dynamic.adapter.NewsAdapter;
import com.fenriren.fenriren.dynamic.model.NewsModel;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends RecyclerViewFragment {

    /**
     * Set in getHeaderView during setAdapter. onStart, onStop and setBannerData all dereference
     * it, so setAdapter must have run before any of them.
     */
    private CustomBanner banner;
    private NewsAdapter newsAdapter;
    /**
     * Zero-based page last requested. It is lowered again when a later page comes back empty or
     * fails, so the next load-more asks for the same page.
     */
    private int pageIndex = 0;
    private List<NewsModel.NewBean> mDatas = new ArrayList<>();
    /**
     * Image URLs for the banner, emptied and rebuilt on each response.
     */
    private List<String> bannerList = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter setAdapter() {
        newsAdapter = new NewsAdapter(mDatas);
        newsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewsModel.NewBean newBean = mDatas.get(position);
                // The item travels under key "news" with type 0, the same extras a banner tap
                // sends.
                ActivityUtil.create(getActivity()).go(NewsDetailActivity.class).put("type",0).put("news",newBean).start();
            }
        });
        newsAdapter.setHeaderView(getHeaderView());
        setEmptyTxt("暂无数据",R.mipmap.no_data_img);
        return newsAdapter;
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        pageIndex = 0;
        getNewsData();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        pageIndex++;
        getNewsData();
    }

    @Override
    protected void onFirstVisibleToUser() {
        getNewsData();
    }

    @Override
    protected void onVisibleToUser() {
        // Every time the fragment becomes visible it fetches again from page 0, which replaces the
        // list.
        pageIndex = 0;
        getNewsData();
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started; onStop pairs it with stopAutoPlay.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    private void getNewsData() {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getNewBanner(userId,pageIndex).subscribe(new ResultDataSubscriber<NewsModel>() {
            @Override
            public void onSuccess(String msg, NewsModel newsModel) {
                setRefreshing(false);
                dismissDialog();
                List<NewsModel.NewBean> news = newsModel.getNews();
                // The banner is refreshed before the list checks run, on every page and also when
                // the news list is null or empty.
                setBannerData(newsModel);
                if(news != null){
                    // Example: with pageIndex at 1, an empty page sets the no-more text, restores
                    // 0 and returns, leaving mDatas as it was. An empty page 0 clears mDatas and
                    // shows the empty-info text.
                    if(news.size() <= 0){
                        if(pageIndex != 0){
                            setLoadMoreText("没有更多了");
                            pageIndex -- ;
                            return;
                        }else{
                            setLoadMoreText("暂无信息");
                        }
                    }
                    if(pageIndex == 0){
                        mDatas.clear();
                    }
                    mDatas.addAll(news);
                    newsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                setRefreshing(false);
                dismissDialog();
                // A failed later page steps pageIndex back, as an empty one does.
                if(pageIndex != 0){
                    pageIndex -- ;
                }
                setLoadMoreText("获取数据出错");
            }
        });
    }

    /**
     * 设置banner数据
     */
    private void setBannerData(NewsModel newsModel) {
        final List<NewsModel.BannerBean> banners = newsModel.getBanner();
        bannerList.clear();
        // With no banners, setImages, start and the click listener are all skipped, so the banner
        // keeps its earlier setup.
        if(banners != null && banners.size() > 0){
            for (NewsModel.BannerBean bean : banners){
                bannerList.add(bean.getImg());
            }
            banner.setImages(bannerList);
            // 4000 ms between slides.
            banner.setDelayTime(4000);
            banner.start();
            banner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The listener's position is used as one-based: position 1 maps to
                    // banners.get(0).
                    NewsModel.BannerBean bannerBean = banners.get(position - 1);
                    // A NewBean is built from the banner's fields, so the detail screen gets the
                    // same extras as a list tap; no image is set on it.
                    NewsModel.NewBean newBean = new NewsModel.NewBean();
                    newBean.setId(bannerBean.getNewID());
                    newBean.setAddTime(bannerBean.getAddTime());
                    newBean.setComments(bannerBean.getComments());
                    newBean.setSource(bannerBean.getSource());
                    newBean.setTitle(bannerBean.getTitle());
                    ActivityUtil.create(getActivity()).go(NewsDetailActivity.class).put("type",0).put("news",newBean).start();
                }
            });
        }
    }

    /**
     * 获取头部(banner)
     */
    private View getHeaderView() {
        // Inflated with no parent. The banner inside is kept in the field so the lifecycle and
        // data methods can reach it.
        View bannerView = View.inflate(getActivity(), R.layout.newsheader, null);
        banner = (CustomBanner) bannerView.findViewById(R.id.ad_banner);
        // Banner images load through FrescoImageLoader, which is given the unload_big drawable.
        banner.setImageLoader(new FrescoImageLoader(getResources().getDrawable(R.mipmap.unload_big)));
        return bannerView;
    }


}
