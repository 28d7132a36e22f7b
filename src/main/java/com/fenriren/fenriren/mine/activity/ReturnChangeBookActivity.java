/*
 * Sets up a title bar with a back button and a two-tab ViewPager. A ReturnBookFragment and a
 * ChangeBookFragment are paired by position with their tab titles through TabFragmentAdapter, and
 * the sliding tab strip then follows the pager.
 */
package com.fenriren.fenriren.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.fragment.ChangeBookFragment;
import com.fenriren.fenriren.mine.fragment.ReturnBookFragment;
import com.fenriren.fenriren.register.adpters.TabFragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.view.TitleBar;

import java.util.Arrays;
import java.util.List;

/**
 * My returns and exchanges: one tab each.
 */
public class ReturnChangeBookActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.slding_tab)
    SlidingTabLayout sldingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever layout is used here must contain the titleBar, slding_tab and viewPager ids.
        // ButterKnife throws during binding when a required @BindView target is missing.
        setContentView(R.layout.activity_mychedule);
        ButterKnife.bind(this);
        titleBar.setTitle("我的退换");
        titleBar.setTitleColor(R.color.textblack);
        // The back icon only finishes this activity.
        titleBar.setLeftButton(R.mipmap.fanhui, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The return fragment comes first and the exchange fragment second, matching the title
        // order on the next line.
        List<Fragment> fragments = Arrays.<Fragment>asList(new ReturnBookFragment(), new ChangeBookFragment());
        viewPager.setAdapter(new TabFragmentAdapter(fragments, Arrays.asList("退书", "换书"), getSupportFragmentManager()));
        // The adapter has to be set before this call, since the strip builds its tabs from it.
        sldingTab.setViewPager(viewPager);
    }
}
