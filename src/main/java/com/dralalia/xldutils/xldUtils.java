/*
 * Holds the application context and a picture cache directory, both set by init, which must run
 * before either is read.
 */
package com.dralalia.xldutils;

import android.content.Context;

import java.io.File;

public final class xldUtils {

    public static Context mContext;
    /**
     * Existing directory downloaded pictures are written to.
     */
    public static String PICDIR;

    private xldUtils() {
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        File dir = new File(context.getCacheDir(), "pic");
        dir.mkdirs();
        PICDIR = dir.getAbsolutePath();
    }
}
