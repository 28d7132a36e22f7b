/*
 * Drives the booking tab, the first fragment of MainActivity, for student 1 at school 1.
 * Categories from the server become pager tabs of ClassFragment lists. Each book's buy button adds
 * that book to the server cart and raises the shown count, which is kept in SApplication.goodsNum.
 * The title bar's right button opens messages. The second test checks that a failed list page is
 * asked for again, and that an add made just before the activity is destroyed still counts.
 */
package com.fenriren.fenriren.booked.fragment;

import static com.fenriren.fenriren.Robo.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.SApplication;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.mine.activity.MessageCenterActivity;
import com.fenriren.fenriren.net.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class BookedFragmentTest {

    @Test
    public void categoriesBecomeTabsAndAddPutsTheBookInTheCartAndTheIconOpensMessages() {
        Robo.loggedInAs(1, 0);
        SharedPreferencesUtils.save("school_id", 1);
        MainActivity activity = Robo.start(MainActivity.class, null);
        BookedFragment booked = (BookedFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits for both category fragments and for the first one's rows, which load after the tab
        // is built.
        Robo.until(() -> booked.fragments.size() == 2 && booked.fragments.get(0).getView() != null
                && !texts(booked.fragments.get(0).getView(), R.id.classTitle).isEmpty());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals("公共课", pager.getAdapter().getPageTitle(0));
        assertEquals("专业课", pager.getAdapter().getPageTitle(1));
        View page = booked.fragments.get(0).getView();
        assertEquals("大学英语（第一册）|高等数学（上册）", texts(page, R.id.classTitle));
        assertEquals("课程：大学英语|课程：高等数学", texts(page, R.id.className));
        assertEquals("￥36.50|￥42.80", texts(page, R.id.classPrice));
        assertEquals(TestSApplication.server.data.reserveTime, texts(page, R.id.tv_tip));
        // 3 = 2 + 1, the quantities in the seeded cart.
        assertEquals("3", texts(page, R.id.tv_count));

        // Book 2, in the second row, is not in the cart yet, so adding it makes a third line with
        // num 1.
        Robo.all(page, R.id.btn_buy).get(1).performClick();
        Robo.until(() -> TestSApplication.server.data.cart.size() == 3);
        // Advances the main looper 2 seconds, so work posted with a delay after the add runs
        // before the toast and count are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("添加成功", Robo.toast());
        assertEquals("4", texts(page, R.id.tv_count));

        booked.titleBar.getRightButton(0).performClick();
        assertEquals(MessageCenterActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
        Data.CartLine line = TestSApplication.server.data.cart.get(2);
        assertEquals(2, line.bookID);
        assertEquals(1, line.num);
    }

    @Test
    public void aFailedPageIsAskedAgainAndABookAddedAsTheTabGoesIsCounted() {
        Robo.loggedInAs(1, 0);
        SharedPreferencesUtils.save("school_id", 1);
        for (int i = 0; i < 14; i++) {
            // 14 books in category 1 join its 2 seeded ones: 16 rows, one past a first page of 15.
            TestSApplication.server.data.books.add(new Data.Book(10 + i, 1, "读本" + i, "阅读", "王老师", 20, "李华", "978704000" + i));
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BookedFragment booked = (BookedFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        Robo.until(() -> booked.fragments.size() == 2 && booked.fragments.get(0).getView() != null
                && Robo.rows(booked.fragments.get(0).getView()) == 15);
        ClassFragment books = (ClassFragment) booked.fragments.get(0);
        // Sets up a failing GET_RESERVERBOOK load-more; the retry must then bring in the 16th row.
        Robo.failedLoadMore(books, books.getView(), API.GET_RESERVERBOOK);
        books.onLoadMoreRequested();
        Robo.until(() -> Robo.rows(books.getView()) == 16);

        Robo.all(books.getView(), R.id.btn_buy).get(1).performClick();
        // The activity is torn down right after the click, yet goodsNum must still reach 4 once
        // the add's answer comes.
        main.pause().stop().destroy();
        Robo.until(() -> SApplication.goodsNum == 4);
        // The add still reaches the server as one new cart line.
        assertEquals(3, TestSApplication.server.data.cart.size());
    }
}
