/*
 * Measures and empties the app's internal cache directory and its external one. Both operations
 * walk the directory tree recursively. Either directory may be null or absent, and is then counted
 * as empty or skipped.
 */
package com.fenriren.fenriren.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and removal of the app's cache directories (internal and external).
 */
public class CleanMessageUtil {

    /**
     * e.g. "0K", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Example: 1536 bytes gives 1.5 after the first division, which is below 1024, so the
        // result is "1.50KB". 3355443 bytes gives 3276.8 KB, divided once more to "3.20MB". The
        // loop stops at GB, so very large sizes stay in GB.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Anything under one kilobyte is reported as zero rather than as a fraction of a KB.
        if (size < 1024) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.CHINA keeps the decimal point a dot whatever the device's locale is.
        return String.format(Locale.CHINA, "%.2f%s", value, units[unit]);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Empties the directory, keeping the directory itself.
     */
    private static void delete(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // Children are emptied first because File.delete removes a directory only when it is
        // empty.
        for (File child : dir.listFiles()) {
            delete(child);
            child.delete();
        }
    }
}
