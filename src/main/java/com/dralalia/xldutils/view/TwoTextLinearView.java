/*
 * A horizontal row built in code whose left label takes weight 1 and so fills the width the right
 * value leaves, pushing the value to the end; only setRightText changes the text afterwards.
 */
package com.dralalia.xldutils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.fenriren.R;

/**
 * A row with a label on the left and a value on the right; both start from the leftText/rightText attributes.
 */
public class TwoTextLinearView extends LinearLayout {

    private final TextView rightView;

    public TwoTextLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attributes not set in XML give null, which the TextView shows as empty; the TypedArray
        // is recycled once both texts are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoTextLinearView);
        TextView leftView = new TextView(context);
        leftView.setText(a.getString(R.styleable.TwoTextLinearView_leftText));
        addView(leftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = new TextView(context);
        rightView.setText(a.getString(R.styleable.TwoTextLinearView_rightText));
        addView(rightView);
        a.recycle();
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }
}
