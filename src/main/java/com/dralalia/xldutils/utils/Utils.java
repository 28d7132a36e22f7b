/*
 * Static helpers for standard-error logging, toasts, the status bar height, hiding the keyboard,
 * file extensions, the app's version name and phone checks; several only delegate to a platform
 * service, to Toast or to StringUtils.
 */
package com.dralalia.xldutils.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class Utils {

    public static void systemErr(String msg) {
        System.err.println(msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.create(context).show(msg);
    }

    /**
     * Status bar height in px.
     */
    public static int getStatusHeightPx(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, so the height then falls
        // back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftWindow(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Extension without the dot ("" when the name has none).
     */
    public static String getFileSuffix(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives "gz", and "name." gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * versionName of the app.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields "" instead of an exception.
            return "";
        }
    }

    public static boolean isPhoneNumber(String phone) {
        return StringUtils.isPhoneNumberValid(phone);
    }
}
