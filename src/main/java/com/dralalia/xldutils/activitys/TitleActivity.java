/*
 * Base for screens with a title bar. onCreate builds a vertical root holding a TitleBar above a
 * frame, which it fills from setContentId(). It then binds ButterKnife and calls initView() last.
 * The protected helpers forward to titleBar, which exists from the start of initView().
 */
package com.dralalia.xldutils.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralalia.xldutils.view.TitleBar;

import butterknife.ButterKnife;

/**
 * A TitleBar above the layout of setContentId(); views are bound before initView() runs.
 */
public abstract class TitleActivity extends BaseActivity {

    protected TitleBar titleBar;
    private LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        rootView.addView(titleBar);
        FrameLayout content = new FrameLayout(this);
        // A height of 0 with weight 1 makes the content fill all the height below the title bar.
        rootView.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Inflated straight into the frame, so the frame is the content's parent.
        getLayoutInflater().inflate(setContentId(), content);
        setContentView(rootView);
        // Binding runs after setContentView, so every view in the inflated layout can be found.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int setContentId();

    protected void initView() {
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * @param colorRes a color resource id
     */
    @Override
    public void setTitleColor(int colorRes) {
        titleBar.setTitleColor(colorRes);
    }

    protected void setLeftButtonTextLeft(String text, int icon, View.OnClickListener l) {
        titleBar.setLeftButton(text, icon, l);
    }

    /**
     * hide = true calls showLeft(false), and false shows the button again.
     */
    protected void hideLeftButton(boolean hide) {
        titleBar.showLeft(!hide);
    }

    protected void addRightButton(String text, View.OnClickListener l) {
        titleBar.addRightButton(text, l);
    }

    protected TextView getRightButton(int index) {
        return titleBar.getRightButton(index);
    }

    protected TextView getTitleView() {
        return titleBar.getTitleView();
    }

    /**
     * Inserts v into the vertical root: index 0 is the title bar, the content follows.
     */
    protected void addViewByPosition(int index, View v) {
        // Example: index 1 puts v between the title bar and the content; index 0 puts it above the
        // title bar.
        rootView.addView(v, index);
    }
}
