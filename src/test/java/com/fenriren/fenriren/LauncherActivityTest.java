/*
 * Checks the launch screen against the replacement server's advert. launchWithAdvert starts
 * LauncherActivity and runs the looper until the countdown text tv_time becomes visible, which
 * marks the advert as shown. The tests cover three cases: the countdown running out on a first
 * launch, skipping by tapping the countdown with and without a saved user, and tapping the advert
 * image depending on its type. Preferences written during one test carry over to the later
 * launches in that test.
 */
package com.fenriren.fenriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.register.activitys.LoginActivity_stu;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private LauncherActivity launchWithAdvert() {
        LauncherActivity activity = Robo.start(LauncherActivity.class, null);
        final TextView time = activity.findViewById(R.id.tv_time);
        // until polls for up to ten seconds, since the advert comes from a server reply and is not
        // there when the activity is created.
        Robo.until(() -> time.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void advertCountsDownThenTheFirstLaunchGoesToTheGuideOnce() {
        LauncherActivity activity = launchWithAdvert();
        TextView time = activity.findViewById(R.id.tv_time);
        // The pattern accepts any second from 3 down to 0, so it holds however much of the
        // countdown ran while the test was waiting.
        assertTrue(time.getText().toString().matches("[0-3]s 跳过"));

        // Four seconds of looper time outlasts the countdown, so the activity moves on by itself
        // without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(GuideActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Reading with a default of true proves the first launch stored false, which is why the
        // following launches skip the guide.
        assertFalse(SharedPreferencesUtils.getBoolean("is_first", true));

        // later launches: no user saved goes to login, a saved user to the main screen
        Robo.click(launchWithAdvert(), R.id.tv_time);
        assertEquals(LoginActivity_stu.class.getName(), Robo.nextStarted().getComponent().getClassName());
        // With user 1 and role 0 saved, the same skip tap must now lead to MainActivity instead of
        // the login screen.
        Robo.loggedInAs(1, 0);
        Robo.click(launchWithAdvert(), R.id.tv_time);
        assertEquals(MainActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tappingAnAdvertOfNonzeroTypeOpensItsPage() {
        LauncherActivity activity = launchWithAdvert();
        Robo.click(activity, R.id.image);
        android.content.Intent next = Robo.nextStarted();
        assertEquals(LauncherDetailActivity.class.getName(), next.getComponent().getClassName());
        // The url extra must equal the one carried in the server's advert data.
        assertEquals(TestSApplication.server.data.ad.url, next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAdvertOfTypeZeroIsNotOpened() {
        // Set before launching so that the advert reply carries type 0.
        TestSApplication.server.data.ad.type = 0;
        LauncherActivity activity = launchWithAdvert();
        Robo.click(activity, R.id.image);
        // The activity not finishing is the evidence that the tap did nothing.
        assertFalse(activity.isFinishing());
    }
}
