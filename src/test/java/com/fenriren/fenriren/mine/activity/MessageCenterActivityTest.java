/*
 * Robolectric tests of the message center screen: its two tabs, the list each tab loads, opening a
 * notice's detail, paging on after a failed load, and the empty state of the second tab. Each test
 * logs in as user 1 with role 0 before starting the activity. The list helper switches the pager
 * first and then reads the tab's fragment, because a tab's view is looked up by its index among
 * the fragment manager's fragments.
 */
package com.fenriren.fenriren.mine.activity;

import static com.fenriren.fenriren.Robo.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.net.API;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /**
     * Selects the tab on the view pager and returns that tab's recycler view. The fragment is
     * fetched by the same index, so this relies on the fragment manager listing the tab fragments
     * in pager order.
     */
    private static RecyclerView list(MessageCenterActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // The condition is always true and adds no check of its own. The call only runs Robo.until
        // so the page change can settle before the fragment's view is read.
        Robo.until(() -> true);
        return activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.xld_recycler);
    }

    @Test
    public void noticesAndMessagesLoadPerTypeAndANoticeOpensItsDetail() {
        Robo.loggedInAs(1, 0);
        MessageCenterActivity activity = Robo.start(MessageCenterActivity.class, null);
        assertEquals("公告|消息", texts(activity.findViewById(R.id.slding_tab)));
        RecyclerView notices = list(activity, 0);
        Robo.until(() -> texts(notices).contains("寒假放假通知"));
        // Notices are expected newest first: the 2024-02-20 entry comes before the 2024-01-10 one.
        // That makes child 1 the notice whose detail is opened below.
        assertTrue(texts(notices).startsWith("教材预定开始|2024-02-20 09:00|寒假放假通知|"));
        notices.getChildAt(1).performClick();
        Intent next = Robo.nextStarted();
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        NoticeDetailActivity detail = Robo.start(NoticeDetailActivity.class, next);
        assertEquals("寒假放假通知|2024-01-10 10:00|寒假自1月15日起，2月26日开学。", texts((View) detail.findViewById(R.id.tv_title).getParent()));

        RecyclerView messages = list(activity, 1);
        Robo.until(() -> texts(messages).contains("【订单已发货】"));
        // The second tab filters the shared test data, so this entry must not appear in it.
        assertFalse(texts(messages).contains("指定待审核"));
    }

    @Test
    public void aFailedNextPageOfNoticesLoadsOnTheNextTry() {
        // Fourteen type-0 notices dated 2023-12-01 to 2023-12-14 are added. The assertions below
        // expect 15 rows after the first page and 16 once the next page arrives.
        for (int day = 1; day <= 14; day++) {
            TestSApplication.server.data.messages.add(new Data.Message(0, 0, 0, "通知" + day, "", String.format("2023-12-%02d 08:00", day), ""));
        }
        Robo.loggedInAs(1, 0);
        MessageCenterActivity activity = Robo.start(MessageCenterActivity.class, null);
        list(activity, 0);
        RecyclerViewFragment notices = (RecyclerViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Robo.until(() -> Robo.rows(notices.getView()) == 15);
        // Sets up the next load-more request to the message list endpoint to fail. The explicit
        // onLoadMoreRequested that follows must fetch that page again rather than treat the list
        // as finished.
        Robo.failedLoadMore(notices, notices.getView(), API.GET_MESSAGE_LIST);
        notices.onLoadMoreRequested();
        Robo.until(() -> Robo.rows(notices.getView()) == 16);
    }

    @Test
    public void anEmptyMessageListSaysSo() {
        // Keeping only type-0 entries leaves the second tab nothing to show.
        TestSApplication.server.data.messages.removeIf(m -> m.type != 0);
        Robo.loggedInAs(1, 0);
        MessageCenterActivity activity = Robo.start(MessageCenterActivity.class, null);
        View messagesTab = list(activity, 1);
        // The empty notice is searched for in the recycler's parent because it is shown beside the
        // list, not as a row.
        Robo.until(() -> texts((View) messagesTab.getParent()).contains("暂无消息"));
    }
}
