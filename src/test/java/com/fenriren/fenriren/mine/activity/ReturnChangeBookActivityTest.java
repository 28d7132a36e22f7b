/*
 * Robolectric tests of user 1's returns and exchanges screen. Each tab lists that user's records,
 * and row actions confirm through an alert dialog and change the server's state. Each tab also
 * pages on after a failed load. The tests reuse rows and row from MyOrdersTest, which wait for n
 * rows plus a footer and lay the list out.
 */
package com.fenriren.fenriren.mine.activity;

import static com.fenriren.fenriren.Robo.text;
import static com.fenriren.fenriren.mine.activity.MyOrdersTest.row;
import static com.fenriren.fenriren.mine.activity.MyOrdersTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.mine.fragment.ChangeBookFragment;
import com.fenriren.fenriren.mine.fragment.ReturnBookFragment;
import com.fenriren.fenriren.net.API;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import textbookserver.Data;
import textbookserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ReturnChangeBookActivityTest {

    private final ReplacementServer server = TestSApplication.server;
    private final Data data = server.data;

    /**
     * Finds a tab's fragment by class rather than by index, so the test does not depend on the
     * order the fragments were added. It fails the test if none matches.
     */
    private static Fragment tab(ReturnChangeBookActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type);
    }

    private static void confirm() {
        // Presses the positive button of the most recent alert dialog, the one a row action just
        // opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void followCancelAndConfirmMyReturnsAndExchanges() {
        Robo.loggedInAs(1, 0);
        ReturnChangeBookActivity activity = Robo.start(ReturnChangeBookActivity.class, null);
        RecyclerView returns = rows(tab(activity, ReturnBookFragment.class), 2);
        assertEquals("退书成功", text(row(returns, 0, R.id.tv_state)));
        assertEquals("取消退书", text(row(returns, 1, R.id.tv_action)));
        // Cancelling the second return needs confirmation. The list still shows two rows
        // afterwards, and the first exchange record moves to state 6.
        row(returns, 1, R.id.tv_action).performClick();
        confirm();
        Robo.until(() -> returns.getAdapter().getItemCount() == 2);
        assertEquals(6, data.exchanges.get(0).state);

        activity.viewPager.setCurrentItem(1);
        RecyclerView exchanges = rows(tab(activity, ChangeBookFragment.class), 2);
        assertEquals("已发货", text(row(exchanges, 1, R.id.tv_state)));
        // Confirming the shipped exchange moves record 3 to state 4. The row then shows it as
        // completed and offers deletion. The list is laid out again inside the wait so the rebound
        // row is read.
        row(exchanges, 1, R.id.tv_action).performClick();
        confirm();
        Robo.until(() -> data.exchanges.get(2).state == 4);
        Robo.until(() -> "已完成".equals(text(row(MyOrdersTest.laidOut(exchanges), 1, R.id.tv_state))));
        assertEquals("删除订单", text(row(exchanges, 1, R.id.tv_action)));
    }

    @Test
    public void aFailedNextPageOfReturnsOrExchangesLoadsOnTheNextTry() {
        // 28 records alternating kind 0 and 1 give each tab 14 more. With its 2 seeded records,
        // each tab holds 16: 15 on the first page and 1 on the next.
        for (int i = 0; i < 28; i++) {
            Data.Exchange e = new Data.Exchange();
            e.id = 100 + i;
            e.userId = 1;
            e.kind = i % 2;
            data.exchanges.add(e);
        }
        Robo.loggedInAs(1, 0);
        ReturnChangeBookActivity activity = Robo.start(ReturnChangeBookActivity.class, null);
        loadsOnAfterAFailure(tab(activity, ReturnBookFragment.class));
        activity.viewPager.setCurrentItem(1);
        loadsOnAfterAFailure(tab(activity, ChangeBookFragment.class));
    }

    private void loadsOnAfterAFailure(Fragment list) {
        rows(list, 15);
        // Both tabs use the same endpoint, so the failure is set up for each fragment in turn.
        Robo.failedLoadMore((RecyclerViewFragment) list, list.getView(), API.GET_MY_EXCAHNGE);
        ((RecyclerViewFragment) list).onLoadMoreRequested();
        rows(list, 16);
    }
}
