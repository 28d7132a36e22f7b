/*
 * Base application that, on start, runs xldUtils.init, sets up SharedPreferencesUtils with the
 * file name the subclass supplies, and then starts Fresco.
 */
package com.dralalia.xldutils;

import android.app.Application;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        xldUtils.init(this);
        SharedPreferencesUtils.init(this, setSharedPreferencesName());
        initFresco();
    }

    /**
     * Name of the preferences file SharedPreferencesUtils works on.
     */
    protected abstract String setSharedPreferencesName();

    /**
     * Override to set Fresco up differently; onCreate calls it last, after the preferences helper
     * is ready.
     */
    protected void initFresco() {
        Fresco.initialize(this);
    }
}
