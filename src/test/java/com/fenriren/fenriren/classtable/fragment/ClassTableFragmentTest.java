/*
 * Drives the timetable tab of MainActivity under Robolectric against the test server's data. Each
 * test logs in as a user and role, opens the tab and waits for the day panels to fill. It then
 * checks the course views, their sizes and offsets in section rows, and what clicks and a refresh
 * do. The helpers read the views by structure: each course is a TextView inside a FrameLayout,
 * which is a child of its day's LinearLayout panel.
 */
package com.fenriren.fenriren.classtable.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.mine.activity.MessageCenterActivity;
import com.dralalia.xldutils.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClassTableFragmentTest {

    private static MainActivity openTimetable(int userId, int role) {
        Robo.loggedInAs(userId, role);
        MainActivity activity = Robo.start(MainActivity.class, null);
        ((LinearLayout) activity.findViewById(R.id.tab_bar)).getChildAt(role == 1 ? 3 : 1).performClick(); // teachers have two more tabs first
        Robo.until(() -> true);
        return activity;
    }

    private static TextView course(MainActivity activity, int day, int index) {
        LinearLayout panel = activity.findViewById(day);
        // The index counts the panel's course blocks from the top, not sections, and the course
        // text is the wrapper's first child.
        return (TextView) ((FrameLayout) panel.getChildAt(index)).getChildAt(0);
    }

    private static int topMargin(TextView course) {
        // The margin sits on the FrameLayout wrapper, not on the TextView, and is read as
        // LinearLayout params because the wrapper lives in the day panel.
        return ((LinearLayout.LayoutParams) ((FrameLayout) course.getParent()).getLayoutParams()).topMargin;
    }

    private static int count(MainActivity activity, int day) {
        return ((LinearLayout) activity.findViewById(day)).getChildCount();
    }

    @Test
    public void studentSeesTheClassWeekAndOpensTheMessageCenter() {
        MainActivity activity = openTimetable(1, 0);
        // Waiting until both courses are in weekPanel_1 makes sure the load has been drawn before
        // any size is read.
        Robo.until(() -> count(activity, R.id.weekPanel_1) == 2);
        // Every height and margin checked below is a whole multiple of this one section height.
        int row = activity.getResources().getDimensionPixelSize(R.dimen.sectionHeight);
        assertEquals(8, ((LinearLayout) activity.findViewById(R.id.weekNames)).getChildCount());
        assertEquals(12, ((LinearLayout) activity.findViewById(R.id.sections)).getChildCount());
        TextView first = course(activity, R.id.weekPanel_1, 0), second = course(activity, R.id.weekPanel_1, 1);
        assertEquals("大学语文(A101)", first.getText().toString());
        assertEquals(2 * row, ((FrameLayout) first.getParent()).getLayoutParams().height);
        // A course that starts at section 1 needs no gap above it.
        assertEquals(0, topMargin(first));
        assertEquals(2 * row, topMargin(second)); // sections 1-2, then 5-6
        assertEquals(2 * row, topMargin(course(activity, R.id.weekPanel_3, 0))); // section 3
        assertEquals(3 * row, ((FrameLayout) course(activity, R.id.weekPanel_5, 0).getParent()).getLayoutParams().height);
        assertEquals(0, count(activity, R.id.weekPanel_2));
        // The toast shows the course name alone, without the room in brackets that the cell text
        // carries.
        second.performClick();
        assertEquals("现代汉语", Robo.toast());

        ((TitleBar) activity.findViewById(R.id.titleBar)).getRightButton(0).performClick();
        // Robo.nextStarted returns the intent the click launched, and only its target class is
        // checked.
        assertEquals(MessageCenterActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }

    @Test
    public void teacherSeesOwnCoursesAndARefreshRedraws() {
        MainActivity activity = openTimetable(2, 1);
        Robo.until(() -> count(activity, R.id.weekPanel_2) == 1);
        assertEquals("大学语文(C302)", course(activity, R.id.weekPanel_2, 0).getText().toString());
        assertEquals(1, count(activity, R.id.weekPanel_1));
        assertEquals(0, count(activity, R.id.weekPanel_3));

        // Removing every lesson with week 2 from the server data, then firing the listener the
        // layout keeps in its private mListener field, runs the same reload a pull-down would. The
        // panels must then match the shrunk data: weekPanel_2 is emptied and the other days keep
        // their courses.
        TestSApplication.server.data.lessons.removeIf(l -> l.week == 2);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.mFreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Waiting until the spinner stops makes sure the reload's reply has been drawn before
        // counting.
        Robo.until(() -> !refresh.isRefreshing());
        assertEquals(0, count(activity, R.id.weekPanel_2));
        assertEquals(1, count(activity, R.id.weekPanel_1));
        assertEquals(1, count(activity, R.id.weekPanel_5));
    }

    @Test
    public void anUnknownUserGetsTheServersMessage() {
        openTimetable(99, 0);
        // The toast text comes from the server's reply for a user id it does not know.
        assertEquals("用户不存在", Robo.toast());
    }
}
