/*
 * Base fragment that inflates and binds its layout and turns resume, pause, the ViewPager hint and
 * hide or show changes into visibility callbacks. Each of these events calls checkVisible(), which
 * compares the combined state with the last one reported. It fires a callback only when that state
 * changes. context comes from onAttach, and the dialog helpers go to the host BaseActivity.
 */
package com.dralalia.xldutils.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.utils.Toast;

import butterknife.ButterKnife;

/**
 * Inflates getContentViewLayoutID() and binds it. A fragment counts as visible while resumed, not hidden and (in a
 * ViewPager) the current page: the first time per view onFirstVisibleToUser() runs, later times onVisibleToUser().
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Set in onAttach; showToast relies on it, so it is only valid once the fragment is attached.
     */
    protected Context context;
    /**
     * Reset in onDestroyView, so a view built again gets onFirstVisibleToUser again.
     */
    private boolean first = true;
    /**
     * The visibility last reported through a callback.
     */
    private boolean visible;
    private boolean resumed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void onFirstVisibleToUser();

    protected abstract void onVisibleToUser();

    protected abstract void onInvisibleToUser();

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        checkVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // visible is left as it is; onPause has already set it false on the way to this point.
        first = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may change before the fragment is resumed; no callback fires then, and onResume
        // reports the page later.
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
    }

    private void checkVisible() {
        // Example in a ViewPager: an off-screen page resumes with hint false, so nothing fires.
        // Swiping to it sets the hint to true and fires onFirstVisibleToUser. Swiping away fires
        // onInvisibleToUser, and coming back fires onVisibleToUser.
        boolean now = resumed && getUserVisibleHint() && !isHidden();
        // Repeated events with the same result do nothing, so each change is reported once.
        if (now == visible) {
            return;
        }
        visible = now;
        if (!now) {
            onInvisibleToUser();
        } else if (first) {
            first = false;
            onFirstVisibleToUser();
        } else {
            onVisibleToUser();
        }
    }

    public void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    /**
     * Callable from any thread and after the fragment is gone.
     */
    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissDialog();
        }
    }

    protected void showToast(String msg) {
        // Uses the context from onAttach.
        Toast.create(context).show(msg);
    }
}
