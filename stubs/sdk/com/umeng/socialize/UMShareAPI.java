// Stand-in for the Umeng share SDK's entry point (not served by any registry; no share service here).
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}
