/*
 * Keeps one process-wide list of activities so a flow can close all of them at once, or only those
 * of given classes. Activities join through addActivity. Both finishing methods remove what they
 * finish, so those calls leave no finished entries behind. The protected constructor lets
 * AtyContainer keep its own separate list through a second instance.
 */
package com.fenriren.fenriren.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activities of the change-school picker chain, finished together; AtyContainer is a second, separate stack.
 */
public class ActivityContainer {

    private static final ActivityContainer INSTANCE = new ActivityContainer();
    private final List<Activity> activities = new ArrayList<>();

    protected ActivityContainer() {
    }

    public static ActivityContainer getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Activity does not override equals, so this is an identity check: adding the same
        // instance twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishAllActivity() {
        // Copies and clears the list before finishing, so the container is empty afterwards and
        // the loop walks a snapshot rather than the shared list.
        List<Activity> held = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : held) {
            activity.finish();
        }
    }

    /**
     * Finishes and drops the held activities of the given classes.
     */
    public void finishSingleActivity(Class<?>... classes) {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            for (Class<?> c : classes) {
                // Matches the exact class only, so subclasses of a listed class stay. Removing
                // through the iterator avoids a ConcurrentModificationException during the loop.
                if (c == activity.getClass()) {
                    activity.finish();
                    it.remove();
                    break;
                }
            }
        }
    }
}
