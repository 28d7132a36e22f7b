/*
 * Hosts the textbook booking screen: a title bar with a message button, and a sliding tab strip
 * over a ViewPager with one ClassFragment per book category. The first time it becomes visible, it
 * sets up the title bar and requests the categories for the saved user and school ids. The
 * response also stores the cart count in SApplication.goodsNum and supplies the notice time passed
 * to every tab. onStart makes the status bar transparent on Lollipop and later, and sizes a spacer
 * view so content starts below the status bar.
 */
package com.fenriren.fenriren.booked.fragment;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.base.SApplication;
import com.fenriren.fenriren.booked.model.CategoryModel;
import com.fenriren.fenriren.mine.activity.MessageCenterActivity;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.adpters.TabFragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.dralalia.xldutils.fragment.BaseLazyFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BookedFragment extends BaseLazyFragment {


    @BindView(R.id.slding_tab)
    SlidingTabLayout slding_tab;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.topView)
    TextView topView;

    private List<String> tabTitle = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_booked;
    }

    @Override
    protected void onFirstVisibleToUser() {
        initView();
        getCategory();
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }
    @Override
    public void onStart() {
        // From Lollipop on, content is laid out behind a transparent status bar, so topView gets
        // the status bar's height to push the title down. Earlier versions keep the normal status
        // bar and hide the spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            setTopViewHeight();
        } else {
            topView.setVisibility(View.GONE);
        }
        super.onStart();
    }

    private void initView() {
        titleBar.setTitle("教材预定");
        titleBar.showLeft(false);
        titleBar.setTitleBackground(getResources().getDrawable(R.drawable.title_bg));
        titleBar.addRightButton(R.mipmap.icon_message_tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.create(getActivity()).go(MessageCenterActivity.class).start();
            }
        });

    }
    private void setTopViewHeight() {
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        // For example, a 72 px status bar gives topView a height of 72 px.
        int height = Utils.getStatusHeightPx(getActivity());// 状态栏高度
        layoutParams.height = height;
        topView.setLayoutParams(layoutParams);
    }


    private void getCategory() {

        int userId = SharedPreferencesUtils.getInt("userId");
        int schoolId = SharedPreferencesUtils.getInt("school_id");

        HttpManager.getCategory(userId,schoolId).subscribe(new ResultDataSubscriber<CategoryModel>() {
            @Override
            public void onSuccess(String msg, CategoryModel data) {
                // goodsNum is the shared cart count that each ClassFragment shows on its cart
                // badge.
                SApplication.goodsNum = data.getNum();
                List<CategoryModel.CategoryBean> category = data.getCategory();
                // Titles and fragments are appended in the same order, so tab i shows category i.
                // The lists are not cleared here, so each call adds to what is already there.
                for (int i = 0; i < category.size(); i++) {
                    CategoryModel.CategoryBean categoryBean = category.get(i);
                    tabTitle.add(categoryBean.getName());
                    fragments.add(ClassFragment.newInstance(category.get(i).getId(), data.getTime()));
                }
                // With 3 categories the tabs split the strip equally; with 4 or more, each tab is
                // sized to its own title.
                if (fragments.size()>=4){
                    slding_tab.setTabSpaceEqual(false);
                }
                // The child fragment manager is used because the tab pages live inside this
                // fragment. The tab layout is attached only after the pager has its adapter.
                viewPager.setAdapter(new TabFragmentAdapter(fragments, tabTitle, getChildFragmentManager()));
                slding_tab.setViewPager(viewPager);
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                Toast.create(context).show(msg);
            }
        });
    }
}
