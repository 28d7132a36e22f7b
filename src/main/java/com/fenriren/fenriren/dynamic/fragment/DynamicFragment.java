/*
 * Hosts a screen with a title bar, a sliding tab strip and a ViewPager of two pages, NewsFragment
 * and CampusExpressFragment. On API 21 and up, onStart makes the status bar transparent and lets
 * content draw under it, then gives topView the status bar's height so content starts below the
 * bar. Older versions hide topView. The title bar buttons, tabs and pager are set up once, the
 * first time the fragment is visible to the user.
 */
package com.fenriren.fenriren.dynamic.fragment;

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
import butterknife.Unbinder;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dynamic.activity.QRCodeActivity;
import com.fenriren.fenriren.mine.activity.MessageCenterActivity;
import com.fenriren.fenriren.register.adpters.TabFragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.dralalia.xldutils.fragment.BaseLazyFragment;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseLazyFragment implements View.OnClickListener{
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    Unbinder unbinder;
    @BindView(R.id.slding_tab)
    SlidingTabLayout slding_tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.topView)
    TextView topView;
    private View view;
    List<String> tabTitle;
    List<Fragment> fragments;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void onStart() {
        // The window is changed before super.onStart. topView must already be bound here, since
        // setTopViewHeight reads its layout params.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend under the status bar,
            // which is why topView serves as a spacer of the bar's height.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            setTopViewHeight();
        } else {
            // Below API 21 the layout does not extend under the status bar, so no spacer is
            // needed.
            topView.setVisibility(View.GONE);
        }
        super.onStart();
    }

    @Override
    protected void onFirstVisibleToUser() {
        initView();
        initData();
    }

    private void initView() {
        // Runs on every API level; below 21 topView is already gone, so the height has no visible
        // effect there.
        setTopViewHeight();
        titleBar.setTitle("超级教材");
        titleBar.setTitleBackground(getResources().getDrawable(R.drawable.title_bg));
        titleBar.setLeftButton(R.mipmap.icon_scanning,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.create(getActivity()).go(QRCodeActivity.class).start();
            }
        });
        titleBar.addRightButton(R.mipmap.icon_message_tip,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.create(getActivity()).go(MessageCenterActivity.class).start();
            }
        });
    }

    private void setTopViewHeight() {
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        // Utils.getStatusHeightPx gives the height in pixels. It is written back with
        // setLayoutParams so the view lays out again with the new height.
        layoutParams.height = Utils.getStatusHeightPx(getActivity());
        topView.setLayoutParams(layoutParams);
    }

    private void initData() {
        tabTitle = new ArrayList<>();
        tabTitle.add("新闻资讯");
        tabTitle.add("校园快报");

        fragments = new ArrayList<>();
        fragments.add(new NewsFragment());
        fragments.add(new CampusExpressFragment());

        // Titles and fragments are paired by index: tab 0 is NewsFragment and tab 1 is
        // CampusExpressFragment. The child fragment manager ties the pages to this fragment's
        // lifecycle.
        viewPager.setAdapter(new TabFragmentAdapter(fragments,tabTitle,getChildFragmentManager()));
        // The tab strip is attached only after the pager has its adapter, since it reads the pages
        // and titles from it.
        slding_tab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs only when a binder has been stored.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

}
