/*
 * Builds a title bar in code as a FrameLayout with three children placed by gravity: the left
 * button at the start, the title in the centre and a row of right buttons at the end. The
 * constructor installs a back arrow that finishes the hosting activity, and setLeftButton replaces
 * its icon, text and click listener together. Right buttons are only ever appended, so
 * getRightButton indexes follow the order of the addRightButton calls.
 */
package com.dralalia.xldutils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralalia.xldutils.utils.DensityUtil;
import com.fenriren.fenriren.R;

/**
 * Title bar: a left button (a back arrow finishing the activity until replaced), a centred title
 * and right buttons addressed by index in the order added.
 */
public class TitleBar extends FrameLayout {

    private final TextView leftButton;
    private final TextView titleView;
    private final LinearLayout rightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftButton = newButton();
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xff333333);
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A LinearLayout is horizontal by default, so the right buttons line up side by side in
        // the order added.
        rightLayout = new LinearLayout(context);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        setLeftButton(R.drawable.abc_ic_ab_back_material, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the bar is built with a context that is not an activity, the arrow does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Shared look of the left and right buttons: 12 dp padding at each side and at least 48 dp
     * height, with text and icon centred vertically.
     */
    private TextView newButton() {
        TextView button = new TextView(getContext());
        int padding = DensityUtil.dip2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        button.setMinHeight(DensityUtil.dip2px(getContext(), 48));
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setTextSize(15);
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through the resources.
     */
    public void setTitleColor(int colorRes) {
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setLeftButton(int icon, OnClickListener l) {
        setLeftButton(null, icon, l);
    }

    /**
     * Icon left of the text; a null text shows the icon only.
     */
    public void setLeftButton(String text, int icon, OnClickListener l) {
        leftButton.setText(text);
        // An icon of 0 clears the drawable, so setLeftButton(text, 0, l) shows text only.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        leftButton.setOnClickListener(l);
    }

    public void showLeft(boolean show) {
        leftButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void addRightButton(String text, OnClickListener l) {
        TextView button = newButton();
        button.setText(text);
        button.setOnClickListener(l);
        rightLayout.addView(button);
    }

    public void addRightButton(int icon, OnClickListener l) {
        TextView button = newButton();
        button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        button.setOnClickListener(l);
        rightLayout.addView(button);
    }

    public TextView getRightButton(int index) {
        // getChildAt returns null for an index beyond the buttons added so far.
        return (TextView) rightLayout.getChildAt(index);
    }
}
