/*
 * Checks that MainActivity builds its bottom tabs from the saved role and switches pages by hiding
 * and showing fragments. Role 0 gives four tabs, and role 1 gives six, with the teacher's tabs
 * first. After tapping the third tab, exactly two untagged fragments exist, the first hidden and
 * the second shown. Only the visited tabs' fragments have been created, and switching hides the
 * old one rather than removing it.
 */
package com.fenriren.fenriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String titles(LinearLayout tabBar) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Each child of the bar is cast to TextView; the titles are joined with single spaces
            // and the trailing space is trimmed.
            sb.append(((TextView) tabBar.getChildAt(i)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void tabsShowByRoleAndSwitch() {
        Robo.loggedInAs(1, 0);
        MainActivity activity = Robo.start(MainActivity.class, null);
        LinearLayout tabBar = activity.findViewById(R.id.tab_bar);
        assertEquals("教材预定 课程表 超级教材 我的", titles(tabBar));

        tabBar.getChildAt(2).performClick();
        // The always-true condition just idles the main looper once, so the tab switch's pending
        // work runs before the fragments are counted.
        Robo.until(() -> true);
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        fragments.removeIf(f -> f.getTag() != null); // Glide's picture-request fragment
        assertEquals(2, fragments.size());
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(1).isHidden());

        // Overwrites userId and role in the same preferences; starting a fresh activity is enough
        // to see the other role's tabs.
        Robo.loggedInAs(2, 1);
        activity = Robo.start(MainActivity.class, null);
        assertEquals("教材指定 课程指定 教材资料 课程表 超级教材 我的", titles((LinearLayout) activity.findViewById(R.id.tab_bar)));
    }
}
