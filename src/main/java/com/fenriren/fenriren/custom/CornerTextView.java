/*
 * Draws its background from a GradientDrawable with the given colour and a corner radius in
 * pixels. It has only this code constructor, with no AttributeSet one, so it is built in code
 * rather than inflated from XML.
 */
package com.fenriren.fenriren.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/** A TextView on a solid background with rounded corners. */
public class CornerTextView extends TextView {

    public CornerTextView(Context context, int backgroundColor, int cornerRadius) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        setBackground(background);
    }
}
