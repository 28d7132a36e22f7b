/*
 * Fluent intent builder. create() fixes the context and, for a fragment, the fragment that will
 * receive results. go() sets the target, the put overloads add extras to one shared Intent, and
 * start() or startForResult() sends it.
 */
package com.dralalia.xldutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Intent builder: ActivityUtil.create(ctx).go(Target.class).put(k, v)...start().
 */
public class ActivityUtil {

    private final Context context;
    private Fragment fragment;
    /**
     * One Intent per builder; each put adds to it and a repeated key overwrites the earlier value.
     */
    private final Intent intent = new Intent();

    private ActivityUtil(Context context) {
        this.context = context;
    }

    public static ActivityUtil create(Context context) {
        return new ActivityUtil(context);
    }

    /**
     * startForResult then delivers to the fragment's onActivityResult.
     */
    public static ActivityUtil create(Fragment fragment) {
        // The fragment must be attached, since its activity becomes the context for go() and
        // start().
        ActivityUtil util = new ActivityUtil(fragment.getActivity());
        util.fragment = fragment;
        return util;
    }

    public ActivityUtil go(Class<?> activityClass) {
        // setClass needs the context, so go() must come before start.
        intent.setClass(context, activityClass);
        return this;
    }

    public ActivityUtil put(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityUtil put(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityUtil put(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityUtil put(String key, double value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityUtil put(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * An ArrayList matches this overload rather than the Serializable one, so it travels as a
     * parcelable list.
     */
    public ActivityUtil put(String key, ArrayList<? extends Parcelable> value) {
        intent.putParcelableArrayListExtra(key, value);
        return this;
    }

    public ActivityUtil put(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public void start() {
        // start() ignores the fragment and always uses the context.
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startForResult(int requestCode) {
        // Without a fragment, the context must be an Activity; any other context fails the cast.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
