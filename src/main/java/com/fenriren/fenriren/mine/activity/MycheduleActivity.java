/*
 * Shows the user's bookings as nine tabs, each a CheduleAllFragment, in a ViewPager driven by a
 * SlidingTabLayout. onCreate binds the views first. initViews then sets up the title bar and
 * registers this activity in AtyContainer. Last, initData fills the titles and fragments and
 * attaches the adapter.
 */
package com.fenriren.fenriren.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.fragment.CheduleAllFragment;
import com.fenriren.fenriren.register.adpters.TabFragmentAdapter;
import com.fenriren.fenriren.util.AtyContainer;
import com.flyco.tablayout.SlidingTabLayout;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MycheduleActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.slding_tab)
    SlidingTabLayout sldingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Parallel lists: the title at index i labels the fragment at index i, so both must be added
     * in the same order and count.
     */
    List<String> tabTitle = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychedule);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        titleBar.setTitle("我的预定");
        titleBar.setTitleColor(R.color.textblack);
        titleBar.setLeftButton(R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AtyContainer.getInstance().addActivity(this);
    }

    private void initData() {
        tabTitle.add("全部");
        tabTitle.add("待支付");
        tabTitle.add("待发货");
        tabTitle.add("待确认金额");
        tabTitle.add("待结算尾款");
        tabTitle.add("待收货");
        tabTitle.add("待评价");
        tabTitle.add("已完成");
        tabTitle.add("已取消");

        // The first tab uses the no-argument instance for all bookings; the others pass 0 to 7,
        // one for each title from 待支付 to 已取消.
        fragments.add(CheduleAllFragment.newInstance());
        fragments.add(CheduleAllFragment.newInstance(0));
        fragments.add(CheduleAllFragment.newInstance(1));
        fragments.add(CheduleAllFragment.newInstance(2));
        fragments.add(CheduleAllFragment.newInstance(3));
        fragments.add(CheduleAllFragment.newInstance(4));
        fragments.add(CheduleAllFragment.newInstance(5));
        fragments.add(CheduleAllFragment.newInstance(6));
        fragments.add(CheduleAllFragment.newInstance(7));

        // With nine fragments this always holds, so the tabs take their natural width and the
        // strip scrolls.
        if(fragments.size()>=4){
            //标签较多时不均分宽度，可横向滑动
            sldingTab.setTabSpaceEqual(false);
        }
        viewPager.setAdapter(new TabFragmentAdapter(fragments, tabTitle, getSupportFragmentManager()));
        // setViewPager is called after setAdapter because the tab strip builds its tabs from the
        // pager's adapter.
        sldingTab.setViewPager(viewPager);
    }
}
