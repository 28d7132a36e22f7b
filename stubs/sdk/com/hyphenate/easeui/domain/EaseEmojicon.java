// Stands in for EaseUI's EaseEmojicon (IM SDK, not served): an emoji's text code; its picture is a dot of its colour.
package com.hyphenate.easeui.domain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class EaseEmojicon {
    private final int color;
    private final String emojiText;

    public EaseEmojicon(int color, String emojiText) {
        this.color = color;
        this.emojiText = emojiText;
    }

    public String getEmojiText() {
        return emojiText;
    }

    /** The emoji's picture, 20dp across. */
    public Drawable getDrawable(Context context) {
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(color);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        dot.setBounds(0, 0, size, size);
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        return dot;
    }
}
