/*
 * Exercises the news tab of MainActivity and the screens it opens, under Robolectric against the
 * test server. It covers reading news and bulletins, paging lists when one load fails, writing a
 * comment with an emoji, and sending a scanned code. Tests drive the UI by clicks and scrolls and
 * catch launched intents with Robo.nextStarted. They start the target activities themselves, then
 * check both the views and the server's Data for side effects such as visit and comment counts.
 * The static helpers find views by type, wait for lists to fill and page them to a set row count.
 */
package com.fenriren.fenriren.dynamic;

import static com.fenriren.fenriren.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.view.TitleBar;
import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.custom.CustomBanner;
import com.fenriren.fenriren.dynamic.activity.CommentActivity;
import com.fenriren.fenriren.dynamic.activity.NewsDetailActivity;
import com.fenriren.fenriren.dynamic.activity.QRCodeActivity;
import com.fenriren.fenriren.dynamic.activity.SeeCommentActivity;
import com.fenriren.fenriren.dynamic.model.CompusModel;
import com.fenriren.fenriren.dynamic.model.NewsModel;
import com.fenriren.fenriren.mine.activity.MessageCenterActivity;
import com.fenriren.fenriren.net.API;
import com.google.gson.Gson;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    static <T extends View> T find(View root, Class<T> type) {
        List<View> found = Robo.all(root, type::isInstance);
        // Robo.all collects every matching view under root and the first one is returned. When
        // none match it returns null, which list() relies on while the view is not there yet.
        return found.isEmpty() ? null : type.cast(found.get(0));
    }

    /** Waits for a list under root to show at least count rows. */
    static RecyclerView list(View root, int count) {
        // A one-element array lets the lambda store the list it found, since a captured local must
        // be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // Requiring both the adapter count and at least one laid-out child means rows can be
        // reached through the layout manager right after this returns.
        Robo.until(() -> (list[0] = find(root, RecyclerView.class)) != null && list[0].getAdapter().getItemCount() >= count
                && list[0].getChildCount() > 0);
        return list[0];
    }

    static int rows(RecyclerView list) {
        // getDataCount counts the adapter's data rows, which loadUntil and the page checks compare
        // against, while list() waits on getItemCount.
        return ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataCount();
    }

    /** Scrolls to the end of the list, a load-more each time the last one has landed, until it holds rows rows. */
    static void loadUntil(RecyclerView list, int rows) {
        Robo.until(() -> {
            // This stops only on an exact count, so the target must be a count the pages can
            // actually reach.
            if (rows(list) == rows) {
                return true;
            }
            // Stepping back one pixel before the long forward scroll makes every pass a fresh
            // scroll to the end. That way a load-more fires again even when the list already sits
            // at its bottom, for example after a failed page.
            list.scrollBy(0, -1);
            list.scrollBy(0, 100000);
            return false;
        });
    }

    /** Opens the detail the list started and waits for its body. */
    static NewsDetailActivity detail(Intent intent) {
        NewsDetailActivity detail = Robo.start(NewsDetailActivity.class, intent);
        // The body counts as shown once the WebView has received loadDataWithBaseURL, and that
        // call's data is what the tests search for the article text.
        Robo.until(() -> shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    @Test
    public void readsNewsAndBulletinsFromTheTab() {
        Robo.loggedInAs(1, 0);
        MainActivity main = Robo.start(MainActivity.class, null);
        ((LinearLayout) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        Data data = TestSApplication.server.data;
        Robo.until(() -> true);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView(); // not the booking tab
        // The banner is found inside this same list further down, and the first news item is read
        // from position 1.
        RecyclerView news = list(tab, 16);
        ViewPager pager = tab.findViewById(R.id.viewPager);
        View row = news.getLayoutManager().findViewByPosition(1);
        assertEquals("教材资讯第1期", text(row, R.id.tv_title));
        assertEquals("1", text(row, R.id.tv_num));

        row.performClick();
        NewsDetailActivity detail = detail(Robo.nextStarted());
        assertEquals("教材资讯第1期", text(detail, R.id.tv_news_title));
        assertEquals("1", text(detail, R.id.tv_comment_number));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("正文"));
        // Opening the detail is also recorded on the server as one visit to the first news item.
        assertEquals(1, data.news.get(0).visits);

        ViewPager banner = find(find(news, CustomBanner.class), ViewPager.class);
        banner.getChildAt(0).performClick();
        // The banner page passes the news item itself as a parcelable under "news", here the one
        // with id 1.
        assertEquals(1, Robo.nextStarted().<NewsModel.NewBean>getParcelableExtra("news").getId());

        pager.setCurrentItem(1);
        // The campus list lives in the pager adapter's second fragment, so it is looked up under
        // that fragment's view after the pager moves.
        RecyclerView campus = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView(), 2);
        campus.getLayoutManager().findViewByPosition(0).performClick();
        detail = detail(Robo.nextStarted());
        // The same NewsDetailActivity serves bulletins, and its title bar changes with the kind of
        // item opened.
        assertEquals("快报详情", find(detail.getWindow().getDecorView(), TitleBar.class).getTitleView().getText().toString());
        assertEquals("江城师范大学春季教材发放通知", text(detail, R.id.tv_news_title));
        assertEquals("1", text(detail, R.id.tv_comment_number));
        assertEquals(1, data.bulletins.get(0).visits);

        TitleBar titleBar = tab.findViewById(R.id.titleBar);
        // The title bar's first child opens the scanner, and its first right button opens the
        // message center.
        titleBar.getChildAt(0).performClick();
        assertEquals(QRCodeActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
        titleBar.getRightButton(0).performClick();
        assertEquals(MessageCenterActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedLaterPageComesNextAndAReturnShowsTheFirstPage() {
        Robo.loggedInAs(1, 0);
        Data data = TestSApplication.server.data;
        data.bulletins.addAll(Collections.nCopies(14, data.bulletins.get(1))); // 16 for the student's school
        MainActivity main = Robo.start(MainActivity.class, null);
        ((LinearLayout) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        Robo.until(() -> true);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        ViewPager pager = tab.findViewById(R.id.viewPager);
        RecyclerView news = list(tab, 16);
        // The next GET_NEW_BANNER request fails, so loadUntil has to get past a failed load-more
        // and still reach 18 rows.
        TestSApplication.server.failNext(API.GET_NEW_BANNER);
        loadUntil(news, 18);
        pager.setCurrentItem(1);
        RecyclerView campus = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView(), 15);
        TestSApplication.server.failNext(API.GET_CAMPUS);
        loadUntil(campus, 16);
        // Switching back to each page reloads it, so each list drops to its first 15 rows and
        // loses the pages loaded after the failure.
        pager.setCurrentItem(0);
        Robo.until(() -> rows(news) == 15);
        pager.setCurrentItem(1);
        Robo.until(() -> rows(campus) == 15);

        data.comments.addAll(Collections.nCopies(15, data.comments.get(1))); // 16 on bulletin 101
        // shown, and resumed only below, as on the return from CommentActivity
        ActivityController<SeeCommentActivity> see = Robolectric.buildActivity(SeeCommentActivity.class,
                new Intent().putExtra("type", 2).putExtra("id", 101)).create().start().visible();
        RecyclerView comments = list(see.get().getWindow().getDecorView(), 15);
        // As with the lists above, one failed comments page must be passed over before the 16th
        // row arrives.
        TestSApplication.server.failNext(API.GET_COMMENT);
        loadUntil(comments, 16);
        // Resuming is what resets the comment list to its first page of 15 rows.
        see.resume();
        Robo.until(() -> rows(comments) == 15);
    }

    @Test
    public void commentsOnABulletinAndReadsThem() {
        Robo.loggedInAs(1, 0);
        // Type 2 marks a bulletin. The model is built from JSON with id 101 and one comment, so
        // the counter starts at 1.
        Intent open = new Intent().putExtra("type", 2).putExtra("model", new Gson().fromJson(
                "{\"id\":101,\"title\":\"通知\",\"num\":1}", CompusModel.class));
        NewsDetailActivity detail = detail(open);
        Robo.click(detail, R.id.ll_publish_comment);
        // setup() takes the comment screen from the launched intent to resumed, and the controller
        // is kept so the screen can be destroyed later.
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, Robo.nextStarted()).setup();
        CommentActivity comment = controller.get();
        EditText input = comment.findViewById(R.id.et_comment);
        // Input of only whitespace is refused with a toast.
        input.setText("  ");
        Robo.click(comment, R.id.tv_action);
        assertEquals("编辑内容不能为空", Robo.toast());

        input.setText("写得好");
        // Moving the caret to the end makes the emoji land after the text.
        input.setSelection(input.length());
        Robo.click(comment, R.id.iv_expression);
        EaseEmojiconMenu menu = comment.findViewById(R.id.ease_layout_emojicon_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((ViewGroup) menu.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("写得好[:D]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        Robo.click(comment, R.id.tv_action);
        Robo.until(comment::isFinishing);
        assertEquals("评论成功", Robo.toast());
        controller.destroy();
        // The detail shows the new total, and the server's comment count for the bulletin goes
        // from 1 to 2.
        assertEquals("2", text(detail, R.id.tv_comment_number));
        assertEquals(2, TestSApplication.server.data.bulletins.get(0).comments);

        Robo.click(detail, R.id.tv_comment_number);
        SeeCommentActivity see = Robo.start(SeeCommentActivity.class, Robo.nextStarted());
        // The new comment is listed first, ahead of the one the bulletin already had.
        RecyclerView list = list(see.getWindow().getDecorView(), 2);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("小张", text(first, R.id.tv_name));
        assertEquals("写得好[:D]", text(first, R.id.tv_comment));
    }

    @Test
    public void scannedCodeIsSentAndItsResultShown() {
        Robo.loggedInAs(2, 1);
        QRCodeActivity qr = Robo.start(QRCodeActivity.class, null);
        CaptureFragment scanner = (CaptureFragment) qr.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // A null decode result counts as a failed scan: it shows a toast and leaves the scanner
        // open for another try.
        scanner.handleDecode(null);
        assertEquals("二维码扫描出错，请稍后再试", Robo.toast());
        assertFalse(qr.isFinishing());
        // A decoded code is sent to the server for the logged-in teacher, the reply is shown as a
        // toast, and the scanner closes.
        scanner.handleDecode("13800000001");
        Robo.until(qr::isFinishing);
        assertEquals("学生：张三，汉语言1班", Robo.toast());

        // The same code scanned while logged in as a student is rejected with its own message.
        Robo.loggedInAs(1, 0);
        qr = Robo.start(QRCodeActivity.class, null);
        ((CaptureFragment) qr.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).handleDecode("13800000001");
        Robo.until(qr::isFinishing);
        assertEquals("未识别的教师二维码", Robo.toast());
    }
}
