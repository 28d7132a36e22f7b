/*
 * Two parallel lists, tab titles and MessageFragment instances for types 0 and 1, are filled in
 * onCreate. They go through TabFragmentAdapter into the ViewPager, and the sliding tab strip then
 * mirrors that pager.
 */
package com.fenriren.fenriren.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.mine.fragment.MessageFragment;
import com.fenriren.fenriren.register.adpters.TabFragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: a MessageFragment tab per type, 0 = notices (公告), 1 = personal messages (消息).
 */
public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.slding_tab)
    SlidingTabLayout sldingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index i here pairs with index i in fragments; both lists must keep the same length and
     * order.
     */
    List<String> tabTitle = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Binding needs the layout set first; before this the view fields are null.
        ButterKnife.bind(this);
        titleBar.setTitle("消息中心");
        titleBar.setTitleColor(R.color.textblack);
        // Added in the same order as the fragments below, so the first title labels type 0.
        tabTitle.add("公告");
        tabTitle.add("消息");
        fragments.add(MessageFragment.newInstance(0));
        fragments.add(MessageFragment.newInstance(1));
        viewPager.setAdapter(new TabFragmentAdapter(fragments, tabTitle, getSupportFragmentManager()));
        // Attached after the adapter is set, because the strip reads its tabs from it.
        sldingTab.setViewPager(viewPager);
    }
}
