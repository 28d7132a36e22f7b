/*
 * Lists the books of one category page by page and lets the user add them to the cart. newInstance
 * stores the category id and notice time. The first visit reads them, shows the time in a
 * scrolling header, and asks the presenter for page 0; its callbacks fill mDatas and refresh the
 * adapter. Pull to refresh goes back to page 0, load more asks for the next page, and each visit
 * refetches the cart count. A successful add flies a copy of the book image along a curve to the
 * cart icon and then raises the shared count.
 */
package com.fenriren.fenriren.booked.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.base.SApplication;
import com.fenriren.fenriren.booked.activity.ShopCarActivity;
import com.fenriren.fenriren.booked.activity.TextBookDetailActivity;
import com.fenriren.fenriren.booked.adapter.ClassAdapter;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.model.CategoryModel;
import com.fenriren.fenriren.booked.presenter.BookListPresenterImpl;
import com.fenriren.fenriren.booked.view.BookListView;
import com.fenriren.fenriren.custom.MarqueeTextView;
import com.fenriren.fenriren.mine.fragment.RecyclerViewBookFragment;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.AtyContainer;
import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends RecyclerViewBookFragment implements View.OnClickListener, BookListView {
    private List<Book> mDatas = new ArrayList<>();
    private ClassAdapter classAdapter;
    private int type;
    private String time;
    /**
     * Page 0 is the first page. loadMore increments this before requesting, and an empty or
     * failed later page steps it back.
     */
    private int pageIndex = 0;
    private int userId;
    private BookListPresenterImpl presenter = new BookListPresenterImpl(this);

    /**
     * 将商品图片飞人购物车
     */
    private float[] mCurrentPosition = new float[2];
    private PathMeasure mPathMeasure;
    /**
     * 图片动画
     */
    private ImageView imageView;

    public static ClassFragment newInstance(int type, String time) {
        ClassFragment classFragment = new ClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("time", time);
        classFragment.setArguments(bundle);
        return classFragment;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The adapter shares the mDatas list, so the presenter callbacks only change mDatas and
        // call notifyDataSetChanged.
        classAdapter = new ClassAdapter(mDatas);
        classAdapter.setHeaderView(getViewHeader());
        classAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityUtil.create(context).go(TextBookDetailActivity.class).put("book", mDatas.get(position)).start();
            }
        });
        return classAdapter;
    }


    @Override
    protected void onFirstVisibleToUser() {
        initView();
        tv_count.setText(String.valueOf(SApplication.goodsNum));
    }

    @Override
    protected void onVisibleToUser() {
        getNum();
    }

    /**
     * Reuses the category request only for its cart count. Errors are left to the default handling
     * of ResultDataSubscriber, since onError is not overridden here.
     */
    private void getNum() {
        int userId = SharedPreferencesUtils.getInt("userId");
        int schoolId = SharedPreferencesUtils.getInt("school_id");

        HttpManager.getCategory(userId, schoolId).subscribe(new ResultDataSubscriber<CategoryModel>() {
            @Override
            public void onSuccess(String msg, CategoryModel data) {
                SApplication.goodsNum = data.getNum();
                tv_count.setText(String.valueOf(SApplication.goodsNum));

            }
        });
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Resetting to 0 makes the next success clear mDatas before adding, so the list is
        // replaced rather than appended.
        pageIndex = 0;
        presenter.getReserveBook(userId, type, pageIndex);
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // For example, after pages 0 and 1 are shown, this asks for page 2. If page 2 comes back
        // empty, pageIndex returns to 1 and the next load more asks for page 2 again.
        pageIndex++;
        presenter.getReserveBook(userId, type, pageIndex);
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            time = bundle.getString("time");
        }
        setEmptyTxt("暂无教材", R.mipmap.no_data_img);
        shopCarImg.setOnClickListener(this);
        // userId is read once here and reused by refresh, load more and add to cart; until
        // initView runs it is 0.
        userId = SharedPreferencesUtils.getInt("userId");
        // classAdapter must already exist from setAdapter, since the add-to-cart listener is set
        // on it below.
        setRefreshing(true);
        presenter.getReserveBook(userId, type, pageIndex);
        classAdapter.setOnAddShopcarLisener(new ClassAdapter.OnAddShopcarLisener() {
            @Override
            public void addShopCar(ImageView img, Book book) {
                imageView = img;
                presenter.saveShoppingCart(userId, book.getId(), book.getSupplierId());
            }
        });
    }

    private View getViewHeader() {

        // The arguments are read here as well, so the header text does not depend on initView
        // having set time first.
        Bundle bundle = getArguments();
        if (bundle != null) {
            time = bundle.getString("time");
        }

        View view = View.inflate(getActivity(), R.layout.item_books_notice, null);
        MarqueeTextView tv_tip = view.findViewById(R.id.tv_tip);
        tv_tip.setText(time);
        return view;
    }


    @Override
    public void getReserveBookSuccess(List<Book> reserveBooks) {
        setRefreshing(false);
        dismissDialog();
        // A null list only stops the refresh indicator and the dialog; the data is left unchanged.
        if (reserveBooks != null) {
            // On an empty page past page 0, the footer shows 没有更多了 (no more) and the list is left
            // alone. On page 0 it shows 暂无教材 (no textbooks yet) and falls through, so the clear
            // below empties the list.
            if (reserveBooks.size() <= 0) {
                if (pageIndex != 0) {
                    setLoadMoreText("没有更多了");
                    pageIndex--;
                    return;
                } else {
                    setLoadMoreText("暂无教材");
                }
            }
            if (pageIndex == 0) {
                mDatas.clear();
            }
            mDatas.addAll(reserveBooks);
            classAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void getReserveBookFail(String errMsg) {
        setRefreshing(false);
        dismissDialog();
        // 获取数据出错 means error fetching data. A failed page 0 leaves pageIndex at 0, so it never
        // goes negative.
        setLoadMoreText("获取数据出错");
        if (pageIndex != 0) {
            pageIndex--;
        }
    }

    @Override
    public void saveShoppingCartSuccess(String msg) {
        // After onDestroyView there is no image to fly: the book is only counted.
        if (imageView == null) {
            SApplication.goodsNum++;
            return;
        }
        addCarts(imageView);
    }

    @Override
    public void saveShoppingCartFail(String msg) {
        Toast.create(this).show(msg);
    }


    private void addCarts(final ImageView iv) {

        final ImageView goods = new ImageView(context);
        goods.setImageDrawable(iv.getDrawable());
        // The flying copy is 100 by 100 pixels and is added to frame without position rules, so it
        // starts at the frame's top-left and the translations below place it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        frame.addView(goods, params);

//        父布局位置
        int[] parentLocation = new int[2];
        // Coordinates are made relative to frame. For example, take frame at (0, 200), a 100 px
        // square image at (40, 500) and a 100 px wide cart icon at (900, 1700). The path then runs
        // from (90, 350) to (920, 1500); the half and fifth widths use integer division.
        frame.getLocationInWindow(parentLocation);
//        起点位置
        int[] startLoc = new int[2];
        iv.getLocationInWindow(startLoc);
//        结束位置
        int[] endLoc = new int[2];
        shopCarImg.getLocationInWindow(endLoc);
//        起点坐标
        float startX = startLoc[0] - parentLocation[0] + iv.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + iv.getHeight() / 2;
//        结束坐标
        float toX = endLoc[0] - parentLocation[0] + shopCarImg.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];
        Path path = new Path();
        // The control point sits level with the start, halfway across (in the example, (505,
        // 350)), so the copy leaves sideways and then curves toward the cart.
        path.moveTo(startX, startY);
//        设置贝塞尔曲线的中间位置
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        mPathMeasure = new PathMeasure(path, false);
        // The animated value is a distance along the path, so with the linear interpolator the
        // copy moves at constant speed and covers the whole curve in one second.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // getPosTan writes the point at that distance into mCurrentPosition, a buffer
                // reused on every frame; the tangent is not requested.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SApplication.goodsNum++;
                tv_count.setText(String.valueOf(SApplication.goodsNum));
                frame.removeView(goods);
                Toast.create(context).show("添加成功");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AtyContainer.getInstance().finishAllActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the cart icon is registered with this listener, so no other case is needed.
            case R.id.shopCarImg:
                ActivityUtil.create(context).go(ShopCarActivity.class).start();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference means a cart response that arrives late does not animate an image
        // from the old layout.
        imageView = null;
    }
}
