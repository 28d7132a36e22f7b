/*
 * Builds a tab strip whose tabs come from the server. getFlow fetches the user's flow steps and
 * turns each into a title plus a course-list fragment for that step's state. type is read from the
 * arguments on first visibility and picks which list fragment class is used. The pager and tab
 * layout are wired only after the reply, and getFlow is called only from onFirstVisibleToUser.
 */
package com.fenriren.fenriren.bookspecify.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.bookspecify.model.GetFlowmodel;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.adpters.TabFragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.dralalia.xldutils.fragment.BaseLazyFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class SpecifyFragment extends BaseLazyFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.slding_tab)
    SlidingTabLayout slding_tab;

    /**
     * 0 picks the Stu list fragments. Any other value picks the Tec ones, which are always created
     * with type 1 rather than with this value.
     */
    private int type;
    private List<String> tabTitle = new ArrayList<>();
    /**
     * Filled in step with tabTitle, so entry i of each list belongs to the same tab.
     */
    List<Fragment> fragments = new ArrayList<>();

    public static SpecifyFragment newInstance(int type) {
        SpecifyFragment fragment = new SpecifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_book_spe;
    }

    @Override
    protected void onFirstVisibleToUser() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }
        getFlow();
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    private void getFlow() {
        int userId = SharedPreferencesUtils.getInt("userId");
        HttpManager.getFlow(userId)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        // Both lists are emptied when the request is subscribed, so a repeated
                        // call does not leave earlier tabs ahead of the new ones.
                        tabTitle.clear();
                        fragments.clear();
                    }
                })
                .subscribe(new ResultDataSubscriber<List<GetFlowmodel>>() {
                    @Override
                    public void onSuccess(String msg, List<GetFlowmodel> getFlowmodels) {
                        for (int i = 0; i < getFlowmodels.size(); i++) {
                            GetFlowmodel getFlowmodel = getFlowmodels.get(i);
                            tabTitle.add(getFlowmodel.getName());
                            if (type == 0)
                                fragments.add(BookSprcifyListFragmentStu.newInstance(0, getFlowmodel.getState()));
                            else
                                fragments.add(BookSpecifyListFragmentTec.newInstance(1, getFlowmodel.getState()));
                        }

                        // With four or more tabs equal spacing is switched off. Three or fewer
                        // keep the layout's default spacing.
                        if (fragments.size() >= 4)
                            slding_tab.setTabSpaceEqual(false);
                        // The child fragment manager is used because the list fragments are nested
                        // in this fragment. setViewPager comes after setAdapter so the tab layout
                        // can read the tabs from the adapter.
                        viewPager.setAdapter(new TabFragmentAdapter(fragments, tabTitle, getChildFragmentManager()));
                        slding_tab.setViewPager(viewPager);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // On failure no tabs are built, and the server message is shown as a
                        // toast.
                        super.onError(code, msg);
                        showToast(msg);
                    }
                });
    }
}
