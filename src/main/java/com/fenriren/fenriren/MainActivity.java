/*
 * Builds the bottom tab bar in code, pairing each tab with the fragment at the same index in two
 * parallel lists, and switches pages by hiding the current fragment and showing or adding the
 * chosen one. The tab set depends on the stored role, and a log-out event on the RxBus removes the
 * stored user id and returns to login.
 */
package com.fenriren.fenriren;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralalia.xldutils.activitys.BaseActivity;
import com.fenriren.fenriren.booked.fragment.BookedFragment;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.fenriren.fenriren.bookspecify.fragment.SpecifyFragment;
import com.fenriren.fenriren.textbookdata.fragment.TextBookDataFragment;
import com.fenriren.fenriren.classtable.fragment.ClassTableFragment;
import com.fenriren.fenriren.dynamic.fragment.DynamicFragment;
import com.fenriren.fenriren.mine.fragment.MineFragment;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;
import com.fenriren.fenriren.register.activitys.LoginActivity_stu;
import com.fenriren.fenriren.util.Const;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one bottom tab per top-level page; students (role 0) order textbooks, teachers (role 1) specify them.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tab_bar)
    LinearLayout tabBar;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * -1 means no page is shown yet, so the first select hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A missing role reads as -1 and, like any value but 1, gives the student set of four
        // tabs; role 1 gives six.
        int role = SharedPreferencesUtils.getInt("role");
        addTab(role == 1 ? "教材指定" : "教材预定", role == 1 ? SpecifyFragment.newInstance(0) : new BookedFragment());
        if (role == 1) {
            addTab("课程指定", SpecifyFragment.newInstance(1));
            addTab("教材资料", new TextBookDataFragment());
        }
        addTab("课程表", new ClassTableFragment());
        addTab("超级教材", new DynamicFragment());
        addTab("我的", new MineFragment());
        select(0);
        // log-out from the settings screen: forget the user and show login
        RxBus.get().register(Const.Action.LOGIN_OUT, String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                SharedPreferencesUtils.remove(Const.User.USER_ID);
                ActivityUtil.create(mContext).go(LoginActivity_stu.class).start();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(Const.Action.LOGIN_OUT);
        super.onDestroy();
    }

    private void addTab(String title, Fragment fragment) {
        // The index is taken before the fragment is added, so it equals the fragment's list
        // position and the click handler can pass it to select.
        final int index = fragments.size();
        fragments.add(fragment);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // Padding here is in raw pixels, not dp.
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tabs.add(tab);
    }

    void select(int index) {
        // Tapping the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(index);
        // Each fragment is added on its first selection and afterwards only shown or hidden, so it
        // keeps its state across tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        // commitAllowingStateLoss also commits after the state is saved, where commit would throw.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.tabbottom_selcet_true : R.color.tabbottom_selcet_false));
        }
        current = index;
    }
}
