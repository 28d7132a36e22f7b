/*
 * Sets up a title bar with a back button, then a ViewPager holding two HistorySpecifyFragment
 * instances built with types 0 and 1. TabFragmentAdapter pairs them by position with two tab
 * titles, and the sliding tab strip is then attached to the pager.
 */
package com.fenriren.fenriren.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.fragment.HistorySpecifyFragment;
import com.fenriren.fenriren.register.adpters.TabFragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.view.TitleBar;

import java.util.Arrays;
import java.util.List;

/**
 * 历史指定: earlier semesters' specifications, one tab for class rows (type 0) and one for course rows (type 1).
 */
public class HistorySpecifyActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.slding_tab)
    SlidingTabLayout sldingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_specify);
        // Must run after setContentView and before any bound field is used; until then the fields
        // are null.
        ButterKnife.bind(this);
        titleBar.setTitle("历史指定");
        titleBar.setTitleColor(R.color.textblack);
        // The left button only finishes this activity.
        titleBar.setLeftButton(R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Order matters: fragment i is shown under title i, so type 0 sits under the first title.
        List<Fragment> fragments = Arrays.<Fragment>asList(HistorySpecifyFragment.newInstance(0), HistorySpecifyFragment.newInstance(1));
        viewPager.setAdapter(new TabFragmentAdapter(fragments, Arrays.asList("班级指定", "课程指定"), getSupportFragmentManager()));
        // The strip builds its tabs from the pager's adapter, so the adapter has to be set first.
        sldingTab.setViewPager(viewPager);
    }
}
