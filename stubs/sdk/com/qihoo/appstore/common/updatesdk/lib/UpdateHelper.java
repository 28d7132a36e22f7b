// Stand-in for the 360 app store's update SDK (not served by any registry): there is no app store here, so a
// manual check always finds the installed version is the latest.
package com.qihoo.appstore.common.updatesdk.lib;

import android.content.Context;
import android.widget.Toast;

public class UpdateHelper {
    private static final UpdateHelper INSTANCE = new UpdateHelper();
    private Context context;

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int themeColor) {
        this.context = context;
    }

    public void setDebugMode(boolean debug) {
    }

    public void manualUpdate(String packageName) {
        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
