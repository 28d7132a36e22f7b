/*
 * Opens the book screen for book 1 of supplier 1 and checks its three tab fragments (book page,
 * details and reviews), found by class in the activity's fragment manager. Picture taps start
 * ImagePagerActivity with URLs built from Data.BASE. The read button downloads the sample through
 * DownLoadManager and hands the file to PdfActivity. Other tests cover a reviews page that fails
 * once, a missing sample reported on the main thread, and a sample that is no pdf. The h1000dp
 * qualifier gives lists a tall screen to lay rows out on.
 */
package com.fenriren.fenriren.booked.activity;

import static com.fenriren.fenriren.Robo.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralalia.xldutils.activitys.ImagePagerActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.booked.fragment.BookDetailFragment;
import com.fenriren.fenriren.booked.fragment.CommentListFragment;
import com.fenriren.fenriren.booked.fragment.TextBookFragment;
import com.fenriren.fenriren.booked.model.Book;
import com.fenriren.fenriren.net.API;
import com.fenriren.fenriren.util.download.DownLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TextBookDetailActivityTest {

    /**
     * Only the id and supplier are set; the screen loads everything else from the server.
     */
    private TextBookDetailActivity open() {
        Robo.loggedInAs(1, 0);
        Book book = new Book();
        book.setId(1);
        book.setSupplierId(1);
        return Robo.start(TextBookDetailActivity.class, new Intent().putExtra("book", book));
    }

    private static <T extends Fragment> T fragment(TextBookDetailActivity activity, Class<T> type) {
        // The first fragment of the type wins; none yet created gives null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View page(TextBookDetailActivity activity, Class<? extends Fragment> type) {
        Fragment f = fragment(activity, type);
        // Passing null on lets until conditions poll for a tab's fragment to appear.
        return f == null ? null : f.getView();
    }

    @Test
    public void showsTheBookDetailsReviewsAndAddsItToTheCart() {
        TextBookDetailActivity activity = open();
        View book = page(activity, TextBookFragment.class);
        Robo.until(() -> !texts(book, R.id.tv_book_name).isEmpty());
        assertEquals("大学英语（第一册）", texts(book, R.id.tv_book_name));
        assertEquals("普通高等教育国家级规划教材", texts(book, R.id.tv_book_des));
        assertEquals("￥36.50", texts(book, R.id.tv_book_price));
        assertEquals("评价　4.5分", texts(book, R.id.tv_score));
        assertEquals(View.VISIBLE, book.findViewById(R.id.tv_read).getVisibility());
        // The banner's first child is its ViewPager; its pictures arrive after the load, hence the
        // wait on its child count.
        ViewPager pictures = (ViewPager) ((ViewGroup) book.findViewById(R.id.book_banner)).getChildAt(0);
        Robo.until(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        Intent pager = Robo.nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // Both of book 1's pictures are passed, with position 0 for the first one tapped.
        assertEquals("[" + Data.BASE + "files/book1.png, " + Data.BASE + "files/book1b.png]",
                pager.getSerializableExtra("urls").toString());
        assertEquals(0, pager.getIntExtra("position", -1));

        ViewGroup tabs = activity.findViewById(R.id.tablayout);
        // Tab 1 is details and tab 2 reviews; their fragments exist only after the tab is chosen,
        // so each wait checks for null first.
        tabs.getChildAt(1).performClick();
        Robo.until(() -> page(activity, BookDetailFragment.class) != null
                && !texts(page(activity, BookDetailFragment.class), R.id.tv_isbn).isEmpty());
        View details = page(activity, BookDetailFragment.class);
        assertEquals("李华|9787040000011|高等教育出版社|320|是", texts(details, R.id.tv_writer) + "|"
                + texts(details, R.id.tv_isbn) + "|" + texts(details, R.id.tv_publishing) + "|"
                + texts(details, R.id.tv_pages) + "|" + texts(details, R.id.tv_suit));

        tabs.getChildAt(2).performClick();
        Robo.until(() -> page(activity, CommentListFragment.class) != null
                && !texts(page(activity, CommentListFragment.class), R.id.tv_content).isEmpty());
        View reviews = page(activity, CommentListFragment.class);
        // 3 reviews, 1 of them with pictures; the with-pictures filter then leaves that single
        // review.
        assertEquals("全部（3）|有图（1）", texts(reviews, R.id.tv_all) + "|" + texts(reviews, R.id.tv_hasimg));
        assertEquals("印刷清晰，内容很好|书很新|送货很快", texts(reviews, R.id.tv_content));
        assertEquals("5.0分|4.0分|4.5分", texts(reviews, R.id.tv_score));
        reviews.findViewById(R.id.tv_hasimg).performClick();
        Robo.until(() -> texts(reviews, R.id.tv_content).equals("书很新"));
        ((ViewGroup) reviews.findViewById(R.id.ll_pic)).getChildAt(0).performClick();
        pager = Robo.nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("[" + Data.BASE + "files/eval1.png]", pager.getSerializableExtra("urls").toString());

        Robo.click(activity, R.id.tv_add_shopcar);
        assertEquals("加入购物车成功", Robo.toast());
        // The cart's first line is book 1, seeded at quantity 2, so one add makes 3.
        assertEquals(3, TestSApplication.server.data.cart.get(0).num);
    }

    @Test
    public void aFailedPageOfReviewsIsAskedAgain() {
        // 13 added to book 1's 3 reviews make 16, one more than a first page of 15, so a second
        // page is needed.
        for (int i = 0; i < 13; i++) {
            TestSApplication.server.data.evaluations.add(new Data.Evaluation(1, "读者" + i, 5, "2024-02-01", "好书"));
        }
        TextBookDetailActivity activity = open();
        ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(2).performClick();
        Robo.until(() -> page(activity, CommentListFragment.class) != null
                && Robo.rows(page(activity, CommentListFragment.class)) == 15);
        CommentListFragment list = fragment(activity, CommentListFragment.class);
        View reviews = list.getView();
        // Sets up a failing GET_EVALUATE load-more; the retry that follows must bring in the 16th
        // row.
        Robo.failedLoadMore(list, reviews, API.GET_EVALUATE);
        list.onLoadMoreRequested();
        Robo.until(() -> Robo.rows(reviews) == 16);
    }

    @Test
    public void readDownloadsTheSampleAndOpensIt() throws Exception {
        TextBookDetailActivity activity = open();
        Robo.until(() -> page(activity, TextBookFragment.class).findViewById(R.id.tv_read).getVisibility() == View.VISIBLE);
        Robo.click(activity, R.id.tv_read);
        Intent intent = Robo.nextStarted();
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        // The path must name a downloaded, non-empty file before the pdf screen is opened.
        assertTrue(new File(intent.getStringExtra("path")).length() > 0);

        PdfActivity pdf = Robo.start(PdfActivity.class, intent);
        ViewGroup pages = pdf.findViewById(R.id.ll_pages);
        assertEquals(3, pages.getChildCount());
        for (int i = 0; i < 3; i++) {
            // The sample renders as 3 page images, each 419 pixels wide.
            assertEquals(419, ((ImageView) pages.getChildAt(i)).getDrawable().getIntrinsicWidth());
        }
    }

    @Test
    public void aMissingSampleIsAFailureReportedOnTheMainThread() {
        List<String> got = new ArrayList<>();
        // mkdirs returns false if the folder already exists, so the test starts from a fresh,
        // empty folder.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "samples");
        assertTrue(dir.mkdirs());
        DownLoadManager.getInstance().downLoadFile(Data.BASE + "files/missing.pdf", dir.getPath(), new DownLoadManager.ReqProgressCallBack<File>() {
            public void onProgress(long total, long current) {
            }

            public void onReqSuccess(File result) {
                // Records whether the callback ran on the main looper, and deletes any file it
                // got.
                got.add("success " + (Looper.myLooper() == Looper.getMainLooper()) + " " + result.delete());
            }

            public void onReqFailed(String errorMsg) {
                // Expected: the failure message, reported on the main thread, with no partial file
                // left in dir.
                got.add(errorMsg + " " + (Looper.myLooper() == Looper.getMainLooper()) + " " + dir.list().length);
            }
        });
        Robo.until(() -> !got.isEmpty());
        assertEquals("下载失败 true 0", got.get(0));
    }

    @Test
    public void aSampleThatIsNoPdfIsRefused() {
        // Points book 1's preview at a .doc file; reading must toast and start no activity.
        TestSApplication.server.data.books.get(0).preview = Data.BASE + "files/sample1.doc";
        TextBookDetailActivity activity = open();
        Robo.until(() -> page(activity, TextBookFragment.class).findViewById(R.id.tv_read).getVisibility() == View.VISIBLE);
        Robo.click(activity, R.id.tv_read);
        assertEquals("格式不正确", Robo.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
