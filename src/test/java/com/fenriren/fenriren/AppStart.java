/*
 * Runs the app as a script, not as a check. Starting from the launcher intent, it builds each
 * activity the app asks to start and lets the main looper run. It prints the visible texts of that
 * activity's window, then takes the next started intent from the application shadow. Nothing is
 * asserted; the output is the record of which screens opened and what they showed.
 */
package com.fenriren.fenriren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.fenriren.base.TestSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start in Robolectric, its host here (not part of the test run): TestSApplication has started the
 * replacement server on 127.0.0.1 and pointed the JVM's proxy settings at it; this launches LauncherActivity as the
 * launcher intent would, runs the main looper for -Dstart.seconds (default 10) and prints each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("replacement server on 127.0.0.1:" + TestSApplication.server.port());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 10);
        // Keeps going while an intent is waiting, even past the deadline, so a chain of starts is
        // fully drained. It ends only when time is up and the last poll found nothing.
        while (intent != null || System.currentTimeMillis() < end) {
            if (intent != null) {
                show(intent);
            }
            // Advances the paused main looper's clock by 100 ms so that posted and delayed work,
            // such as timers, can fire before the next start is polled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void show(Intent intent) {
        try {
            // An intent whose component names no class that can be loaded is printed as it is
            // instead of being built.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, resume and visible, so its layout
            // exists before the texts are read.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Another half second lets server replies and posted UI updates land before the texts
            // are taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + type.getSimpleName() + ":" + texts);
        } catch (ClassNotFoundException e) {
            System.out.println("== " + intent);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Any view that is not VISIBLE is skipped together with its whole subtree, so only what
        // would be on screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Non-empty texts are appended as " [text]" in depth-first layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
