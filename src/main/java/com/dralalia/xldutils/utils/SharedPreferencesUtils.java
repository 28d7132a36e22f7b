package com.dralalia.xldutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the application's preferences file, opened by BaseApplication.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores Integer, Boolean, Long and Float values as such, anything else as its string; null removes the key.
     */
    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * -1 when the key is missing (e.g. no user logged in).
     */
    public static int getInt(String key) {
        return sp.getInt(key, -1);
    }

    /**
     * "" when the key is missing, never null.
     */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
