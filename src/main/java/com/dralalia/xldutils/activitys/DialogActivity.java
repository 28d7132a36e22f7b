/*
 * Base for dialog-like screens. onCreate sets the subclass layout, widens the window, binds views
 * and calls initView(). finish() plays the exit animation that exitAnim() picks.
 */
package com.dralalia.xldutils.activitys;

import android.os.Bundle;
import android.view.ViewGroup;

import com.fenriren.fenriren.R;

import butterknife.ButterKnife;

/**
 * A full-width dialog-like screen (declare it with @style/XldDialogTheme); views are bound before initView().
 */
public abstract class DialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentLayout());
        // Set after setContentView so the window spans the screen width and wraps its height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding comes after the content is set, so the bound views exist when initView() runs.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int setContentLayout();

    protected abstract void initView();

    /**
     * 0 leaves downwards, 1 leaves upwards.
     */
    protected int exitAnim() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the exit animation replaces the default one; 0
        // means no enter animation.
        overridePendingTransition(0, exitAnim() == 1 ? R.anim.xld_out_top : R.anim.xld_out_bottom);
    }
}
