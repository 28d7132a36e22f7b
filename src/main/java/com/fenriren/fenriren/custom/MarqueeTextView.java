/*
 * Forces single-line marquee text in its constructor.
 */
package com.fenriren.fenriren.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A one-line TextView that keeps scrolling (marquee) without needing focus.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat forever.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee runs only while the view counts as focused, so always answering true keeps it
     * moving.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
