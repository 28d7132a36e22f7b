// Stand-in for the Umeng share SDK's settings (not served by any registry; no share service here).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
