package com.fenriren.fenriren.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dralalia.xldutils.view.TitleBar;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Helpers for the mine-tab tests: follow a tap to the screen it opens, answer a screen opened for a result. */
final class Screens {
    private Screens() {
    }

    /** Taps id on from and starts the screen that tap opened, checking its class. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        Robo.click(from, id);
        return Robo.next(type);
    }

    /** The title bar of a BaseActivity layout (id titleBar) or of a TitleActivity (first view of its root). */
    static TitleBar titleBar(Activity activity) {
        View bar = activity.findViewById(R.id.titleBar);
        if (bar == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            bar = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        }
        return (TitleBar) bar;
    }

    /** The text of the toast shown after tapping view (waits for a reply of the server). */
    static String toastOf(View view) {
        return toastAfter(view::performClick);
    }

    static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        return Robo.toast();
    }

    static String toastOf(Activity activity, int id) {
        return toastOf(activity.findViewById(id));
    }

    static void tapRight(Activity activity) {
        titleBar(activity).getRightButton(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toastOfRight(Activity activity) {
        return toastOf(titleBar(activity).getRightButton(0));
    }

    /** Hands the result screen set back to caller, which started it for a result. */
    static void back(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of the screen that caller last started for a result (checked by class) back to caller. */
    static void answer(Activity caller, Class<?> opened, Intent data) {
        Intent started = Robo.nextStarted();
        assertEquals(opened.getName(), started.getComponent().getClassName());
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture file as the photo picker and the crop screen return it. */
    static Intent photo(Activity activity) throws IOException {
        File file = new File(activity.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().putExtra("path", file.getAbsolutePath());
    }
}
