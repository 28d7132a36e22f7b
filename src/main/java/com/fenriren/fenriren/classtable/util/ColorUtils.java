package com.fenriren.fenriren.classtable.util;

import android.graphics.Color;

/** Background colours of timetable blocks. */
public class ColorUtils {
    private static final String[] COLORS = {"#5CB8E6", "#F29C5C", "#7BC96F", "#B58CE0", "#E66F7A", "#4DB6AC", "#E6B84D"};

    /** The same flag always gets the same colour; flags beyond the palette wrap around. */
    public static int getCourseBgColor(int courseFlag) {
        return Color.parseColor(COLORS[Math.abs(courseFlag) % COLORS.length]);
    }
}
