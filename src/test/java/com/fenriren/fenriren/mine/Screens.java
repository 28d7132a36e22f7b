package com.fenriren.fenriren.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.fenriren.fenriren.Robo;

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
