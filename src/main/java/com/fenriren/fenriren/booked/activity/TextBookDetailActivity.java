/*
 * Shows one textbook, taken from the launching intent's "book" extra, on three swipeable pages:
 * textbook, details and comments. Non-teachers can also buy it or add it to the cart. onCreate
 * binds the views, then initView builds the presenter, reads the user id from shared preferences
 * and hides the purchase bar and cart icon for teachers. It also links the segment tab bar and the
 * ViewPager so each follows the other. Add-to-cart goes through BookListPresenterImpl, which
 * answers through the BookListView callbacks here, and the message is shown as a toast.
 */
package com.fenriren.fenriren.booked.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.booked.fragment.BookDetailFragment;
import com.fenriren.fenriren.booked.fragment.CommentListFragment;
import com.fenriren.fenriren.booked.fragment.TextBookFragment;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.booked.presenter.BookListPresenterImpl;
import com.fenriren.fenriren.booked.view.BookListView;
import com.fenriren.fenriren.register.adpters.TabFragmentAdapter;
import com.fenriren.fenriren.util.AtyContainer;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextBookDetailActivity extends BaseActivity implements BookListView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_shop_car)
    ImageView iv_shop_car;
    @BindView(R.id.tablayout)
    SegmentTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Tab labels are matched to pages by index, so this order must stay the same as the order
     * fragments are added to mFragments in initView.
     */
    String[] titles = {"教材", "详情", "评论"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Unbinder unbinder;
    private Book book;
    private BookListPresenterImpl presenter;
    private int userId;
    private int textBookId;
    private boolean isTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_book_detail);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        presenter = new BookListPresenterImpl(this);
        userId = SharedPreferencesUtils.getInt("userId");

        // The book extra is required: it is dereferenced a few lines below for its id, so a launch
        // without it throws a NullPointerException.
        book = getIntent().getParcelableExtra("book");
        // A missing flag defaults to false, so the buying controls are shown unless the caller
        // marks the user as a teacher.
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        ll_bottom.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
        iv_shop_car.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
        textBookId = book.getId();
        AtyContainer.getInstance().addActivity(this);
        mFragments.add(TextBookFragment.newInstance(book));
        mFragments.add(BookDetailFragment.newInstance(book));
        mFragments.add(CommentListFragment.newInstance(book));
        tablayout.setTabData(titles);
        viewpager.setAdapter(new TabFragmentAdapter(mFragments, Arrays.asList(titles), getSupportFragmentManager()));
        // Together with the page listener below, this keeps both widgets in step: tapping a tab
        // moves the pager, and swiping the pager highlights the matching tab.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.tv_settlement, R.id.iv_back, R.id.iv_shop_car, R.id.tv_add_shopcar})
    void onClick(View view) {
        switch (view.getId()) {

            // The single book is wrapped in a one-item list so the order screen receives the same
            // "bookList" shape it gets from a multi-item checkout, tagged with orderType 1.
            case R.id.tv_settlement:
                ArrayList<Book> bookList = new ArrayList<>();
                bookList.add(book);
                ActivityUtil.create(this)
                        .go(ComfirmOrderActivity.class)
                        .put("bookList", bookList)
                        .put("orderType", 1)
                        .start();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shop_car:
                ActivityUtil.create(mContext).go(ShopCarActivity.class).start();
                break;
            case R.id.tv_add_shopcar:
                // Uses the id cached in initView plus the book's supplier id; the result comes
                // back through saveShoppingCartSuccess or saveShoppingCartFail.
                presenter.saveShoppingCart(userId, textBookId, book.getSupplierId());
                break;

        }
    }


    @Override
    public void getReserveBookSuccess(List<Book> bookList) {

    }

    @Override
    public void getReserveBookFail(String msg) {

    }

    @Override
    public void saveShoppingCartSuccess(String msg) {
        Toast.create(mContext).show(msg);
    }

    @Override
    public void saveShoppingCartFail(String msg) {
        Toast.create(mContext).show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view references once the activity is destroyed.
        if (unbinder != null)
            unbinder.unbind();
    }
}
