/*
 * Wraps the platform toast so callers on any thread can show a short message; the instance keeps
 * only the application context, and show either displays at once or reposts itself to the main
 * thread.
 */
package com.dralalia.xldutils.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * Short toast that may be shown from any thread.
 */
public class Toast {

    private final Context context;

    private Toast(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Toast create(Context context) {
        return new Toast(context);
    }

    /**
     * The fragment must be attached, because its activity supplies the context.
     */
    public static Toast create(Fragment fragment) {
        return new Toast(fragment.getActivity());
    }

    public void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the call is posted to the main looper, where the repeated show
            // takes the first branch.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }
}
