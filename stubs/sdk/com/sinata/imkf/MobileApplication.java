// Stand-in for the customer-service demo module's application class (7moor demo, not in the tree): only the
// flag the callers keep and the context they pass on.
package com.sinata.imkf;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class MobileApplication {
    public static boolean isKFSDK;

    public static Context getInstance() {
        return DeviceConfig.context;
    }
}
