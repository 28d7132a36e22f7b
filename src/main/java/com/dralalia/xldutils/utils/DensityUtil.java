/*
 * Converts dp to px with the screen density and reads the screen width.
 */
package com.dralalia.xldutils.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. Example: density 2.0 and 10.3dp give 20.6 + 0.5
        // = 21.1, which becomes 21.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in px.
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
