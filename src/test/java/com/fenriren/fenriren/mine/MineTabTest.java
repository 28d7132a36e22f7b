/*
 * Drives the mine tab of MainActivity under Robolectric against the test server. It checks what
 * the profile card shows and which screen each entry starts. openMineTab logs in with a user id
 * and role, starts the main screen and taps the last tab. Every later view lookup goes through
 * mine(), so only views inside the MineFragment are found. After each tap the main looper is
 * idled, so click handlers, fragment changes and posted replies have run before the assertions
 * read anything.
 */
package com.fenriren.fenriren.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.mine.activity.ChangeSchoolActivity;
import com.fenriren.fenriren.mine.activity.HistorySpecifyActivity;
import com.fenriren.fenriren.mine.activity.MessageCenterActivity;
import com.fenriren.fenriren.mine.activity.MycheduleActivity;
import com.fenriren.fenriren.mine.activity.PersonDataActivity;
import com.fenriren.fenriren.mine.activity.PersonDataTeacherActivity;
import com.fenriren.fenriren.mine.activity.ReturnChangeBookActivity;
import com.fenriren.fenriren.mine.activity.SettingActivity;
import com.fenriren.fenriren.mine.activity.ShippingAddressActivity;
import com.fenriren.fenriren.mine.fragment.MineFragment;
import com.sinata.imkf.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Set by openMineTab and read by every helper below, so openMineTab has to run first in each
     * test.
     */
    private MainActivity main;

    private void openMineTab(int userId, int role) {
        Robo.loggedInAs(userId, role);
        main = Robo.start(MainActivity.class, null);
        // Index -1 selects the last tab, which holds the mine fragment.
        selectTab(-1);
    }

    /** index -1: the last tab, 我的. */
    private void selectTab(int index) {
        LinearLayout tabBar = main.findViewById(R.id.tab_bar);
        // A negative index maps to the last child; with five tabs, -1 clicks child 4.
        tabBar.getChildAt(index < 0 ? tabBar.getChildCount() - 1 : index).performClick();
        // Idling here lets the tab switch and any load it starts be posted and run before the
        // caller looks at views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment mine() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment;
            }
        }
        // Failing here gives a clear message instead of a null view further on.
        throw new AssertionError("no mine tab");
    }

    /** A view of the mine tab (other tabs' lists may hold views with the same ids). */
    private View view(int id) {
        return mine().getView().findViewById(id);
    }

    private String text(int id) {
        return Robo.text(view(id));
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void opens(int id, Class<? extends Activity> screen) {
        click(id);
        // Each call takes the next started intent, so consecutive calls check the entries in the
        // order they were tapped.
        assertEquals(screen.getName(), Robo.nextStarted().getComponent().getClassName());
    }

    @Test
    public void studentCardShowsTheProfileReloadsAndOpensTheStudentsEntries() {
        openMineTab(1, 0);
        Robo.until(() -> "小张".equals(text(R.id.tv_name)));
        assertEquals("江城师范大学", text(R.id.schoolName));
        assertEquals("文学院", text(R.id.collegeSeries));
        assertEquals("汉语言文学", text(R.id.majorName));
        assertEquals("2017级-汉语言1班", text(R.id.personClass));
        assertEquals("好好学习", text(R.id.SingTv));
        // For the student login (role 0), the rows used by the teacher test are hidden.
        assertEquals(View.GONE, visibility(R.id.personDataTea));
        assertEquals(View.GONE, visibility(R.id.ll_history_specify));

        // The server's data is changed after the first load, so the new nickname can only appear
        // if showing the tab again reloads the card.
        TestSApplication.server.data.users.get(0).nickname = "阿张";
        selectTab(0);
        selectTab(-1);
        Robo.until(() -> "阿张".equals(text(R.id.tv_name)));

        opens(R.id.setting, SettingActivity.class);
        opens(R.id.personData, PersonDataActivity.class);
        opens(R.id.Myschedule, MycheduleActivity.class);
        opens(R.id.MyRetrun, ReturnChangeBookActivity.class);
        opens(R.id.Address, ShippingAddressActivity.class);
        opens(R.id.messageCenter, MessageCenterActivity.class);
        // The school row first shows a confirm dialog. Only its confirm button starts the change
        // screen, which must get the profile as a parcelable "process" extra.
        click(R.id.fromWhere);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent change = Robo.nextStarted();
        assertEquals(ChangeSchoolActivity.class.getName(), change.getComponent().getClassName());
        assertNotNull(change.getParcelableExtra("process"));
    }

    @Test
    public void teacherCardShowsTheTitleAndOpensTheTeachersEntries() {
        openMineTab(2, 1);
        // For the teacher login (role 1), the signature line carries the teacher's name, and the
        // name line and the address row are hidden.
        Robo.until(() -> "李老师".equals(text(R.id.SingTv)));
        assertEquals("江城师范大学", text(R.id.schoolName));
        assertEquals("古代文学", text(R.id.collegeSeries));
        assertEquals("授课老师", text(R.id.majorName));
        assertEquals(View.GONE, visibility(R.id.tv_name));
        assertEquals(View.GONE, visibility(R.id.Address));
        opens(R.id.personDataTea, PersonDataTeacherActivity.class);
        opens(R.id.ll_history_specify, HistorySpecifyActivity.class);
    }

    @Test
    public void teacherCardReplyLandingAfterTheTabIsGoneIsHarmless() {
        openMineTab(2, 1);
        Robo.until(() -> "李老师".equals(text(R.id.SingTv)));
        // The view and the fragment are held before leaving the tab, so the check below can still
        // read the view after the fragment is removed.
        View sign = view(R.id.SingTv);
        Fragment mine = mine();
        TestSApplication.server.data.users.get(1).name = "李明";
        selectTab(0);
        LinearLayout tabBar = main.findViewById(R.id.tab_bar);
        tabBar.getChildAt(tabBar.getChildCount() - 1).performClick(); // shown again: the card reloads
        // Running the pending transaction shows the fragment again and starts its reload before
        // the removal below.
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().beginTransaction().remove(mine).commitNow(); // gone before the reply
        // This passes only if the late reply is applied to the detached view without throwing.
        Robo.until(() -> "李明".equals(Robo.text(sign)));
    }

    @Test
    public void sharingTheAppReportsThatNothingWasShared() {
        openMineTab(1, 0);
        click(R.id.share);
        View wechat = ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat);
        // Tapping WeChat in the share dialog ends in a failure toast that names the platform.
        assertEquals("WEIXIN 分享失败啦", Robo.toastOf(wechat));
    }

    @Test
    public void customerServiceOpensTheChat() {
        openMineTab(1, 0);
        click(R.id.service);
        // The service row starts the chat screen directly, with no dialog to confirm first.
        Intent chat = Robo.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("", chat.getStringExtra("PeerId"));
    }
}
