/*
 * Runs teachers' textbook-specifying flows against the server's Appoint records: picking classes
 * or courses, choosing books for them, submitting, reviewing and looking back at history. teacher
 * stores the login and the teacher_role value that decides what a user may do. appoint looks up a
 * record by id so the server state can be checked after each step. rows builds the selected-rows
 * intent that the specify and check screens start from. The list tests seed extra records so lists
 * span two pages of 15, then check that a failed page is asked for again and that searches and tab
 * switches start from the first page.
 */
package com.fenriren.fenriren.bookspecify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralalia.xldutils.activitys.RecyclerListActivity;
import com.dralalia.xldutils.fragment.RecyclerViewFragment;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.bookspecify.activity.BookListActivityStu;
import com.fenriren.fenriren.bookspecify.activity.BookListActivityTec;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelyCheckActivity;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelySpecifyActivity;
import com.fenriren.fenriren.bookspecify.activity.ImmediatelySpecifyActivityTec;
import com.fenriren.fenriren.bookspecify.activity.SearchActivity;
import com.fenriren.fenriren.bookspecify.activity.SeeTextBookActivity;
import com.fenriren.fenriren.mine.activity.HistorySpecifyActivity;
import com.fenriren.fenriren.net.API;
import com.fenriren.fenriren.textbookdata.activity.GoSpecifyActivity;
import com.fenriren.fenriren.textbookdata.activity.SelectSpecifyClazzActivity;
import com.fenriren.fenriren.textbookdata.activity.SelectSpecifyCourseActivity;
import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;
import com.fenriren.fenriren.textbookdata.model.TextBookInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import textbookserver.Data.Appoint;
import textbookserver.Data.Book;

/** Teachers specify, review and look back on textbooks, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // every seeded list row on screen
public class SpecifyJobsTest {

    /**
     * The tests use roles 0, 1 and 2: roles 1 and 2 may approve or refuse, and role 0 is refused.
     */
    private static void teacher(int userId, int title) {
        Robo.loggedInAs(userId, 1);
        SharedPreferencesUtils.save("teacher_role", title);
    }

    /**
     * No match throws AssertionError carrying the id, so a wrong id fails the test at once.
     */
    private static Appoint appoint(int id) {
        for (Appoint a : TestSApplication.server.data.appoints) {
            if (a.id == id) return a;
        }
        throw new AssertionError(id);
    }

    /** An intent carrying rows with these ids as "selectItem" (a Boolean argument becomes "isSelect"). */
    private static Intent rows(Object... extras) {
        // Integers become SelectSpecifyModel rows with that id, and a Boolean sets isSelect (the
        // last one wins); any other type throws ClassCastException. type is always 0.
        ArrayList<SelectSpecifyModel> list = new ArrayList<>();
        Intent intent = new Intent();
        for (Object o : extras) {
            if (o instanceof Integer) {
                SelectSpecifyModel model = new SelectSpecifyModel();
                model.setId((Integer) o);
                list.add(model);
            } else {
                intent.putExtra("isSelect", (Boolean) o);
            }
        }
        return intent.putParcelableArrayListExtra("selectItem", list).putExtra("type", 0);
    }

    /** The shown text view with this text under root, waiting for it. */
    private static TextView text(final View root, final String text) {
        // The one-slot array lets the lambda hand back what withText found while until keeps
        // retrying.
        final TextView[] found = new TextView[1];
        Robo.until(() -> (found[0] = Robo.withText(root, text)) != null);
        return found[0];
    }

    private static void click(View view) {
        view.performClick();
        // Idles the main looper so work posted by the click is done before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (child of the RecyclerView) showing this text. */
    private static View row(View root, String text) {
        View v = text(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The child fragment (of a pager host) with a view whose argument key has this value. */
    private static Fragment fragment(Fragment host, String key, int value) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // Matches on the argument value and on having a view, so pages the pager hasn't
            // created are skipped; no match throws.
            if (f.getArguments().getInt(key) == value && f.getView() != null) return f;
        }
        throw new AssertionError(key + value);
    }

    private static View page(Fragment host, String key, int value) {
        return fragment(host, key, value).getView();
    }

    /** 16 more rows of this kind (0 class, 1 course) to specify, all of 机械. */
    private static void seedMachinery(int kind) {
        // Ids are 100 * kind + 100 + i: kind 0 gives 101 to 116, and kind 1 gives 201 to 216.
        for (int i = 1; i <= 16; i++) {
            TestSApplication.server.data.appoints.add(new Appoint(100 * kind + 100 + i, kind, "机械制图", "机械" + i + "班", "专业必修", 0));
        }
    }

    /** The first tab of host, with all rows over two pages: a failed page is asked again, and the tab shown again lists the first page. */
    private static void pagesFromTheStart(Fragment host, int all) {
        // Waits for a second tab, so switching away and back is possible.
        ViewPager pager = host.getView().findViewById(R.id.viewPager);
        Robo.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        RecyclerViewFragment list = (RecyclerViewFragment) fragment(host, "state", 0);
        // The first page is 15 rows; all is the total for the tab, 18 for classes and 17 for
        // courses in the calling test.
        Robo.until(() -> Robo.rows(list.getView()) == 15);
        Robo.failedLoadMore(list, list.getView(), API.GET_COURSE_BY_TEACHID);
        // A failed load-more must not leave a loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        list.onLoadMoreRequested();
        Robo.until(() -> Robo.rows(list.getView()) == all);
        // Leaving the tab and coming back must reload it from the first page of 15.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0);
        Robo.until(() -> Robo.rows(list.getView()) == 15);
    }

    /** Searches for text from the search bar of screen. */
    private static void search(Activity screen, String text) {
        Robo.click(screen, R.id.search);
        SearchActivity search = Robo.start(SearchActivity.class, Robo.nextStarted());
        ((EditText) search.findViewById(R.id.tv_search)).setText(text);
        Robo.click(search, R.id.search_btn);
    }

    /** A search after a later page, and its clearing after a later page of its results, list from the first page. */
    private static void searchesFromTheStart(RecyclerListActivity pick, int all) {
        // Loads the first page and then the rest. A search for 机械 matches the 16 seeded rows, so
        // it shows 15, then 16 after load-more. Clicking tv_search clears the search and goes back
        // to 15.
        View root = root(pick);
        Robo.until(() -> Robo.rows(root) == 15);
        pick.onLoadMoreRequested();
        Robo.until(() -> Robo.rows(root) == all);
        search(pick, "机械");
        Robo.until(() -> Robo.rows(root) == 15);
        pick.onLoadMoreRequested();
        Robo.until(() -> Robo.rows(root) == 16);
        Robo.click(pick, R.id.tv_search);
        Robo.until(() -> Robo.rows(root) == 15);
    }

    private static ViewPager pager(FragmentActivity activity) {
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        // Callers read page counts and titles, so the adapter has to be set first.
        Robo.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return pager;
    }

    @Test
    public void flowStepsListRowsAndBatchSpecifyPicksThem() {
        teacher(2, 0);
        MainActivity main = Robo.start(MainActivity.class, null);
        ViewPager pager = pager(main);
        // Six flow-step tabs for this teacher; the list checked is the state 0 tab.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("待教研室审核", pager.getAdapter().getPageTitle(1));
        View list = page(main.getSupportFragmentManager().getFragments().get(0), "state", 0);

        // With no rows selected, batch specify only toasts.
        assertEquals("请选择课程", Robo.toastOf(text(list, "批量指定")));
        click(row(list, "汉语言1班"));
        click(row(list, "汉语言2班"));
        click(text(list, "批量指定"));
        Intent next = Robo.nextStarted();
        assertEquals(ImmediatelySpecifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getParcelableArrayListExtra("selectItem").size());
    }

    @Test
    public void classesGetPickedBooksOrNone() {
        teacher(2, 0);
        // Classes 1 and 2; submitting before any book is chosen toasts.
        ImmediatelySpecifyActivity specify = Robo.start(ImmediatelySpecifyActivity.class, rows(1, 2));
        assertEquals("请选择教材", Robo.toastOf(text(root(specify), "提交")));

        Robo.click(specify, R.id.tv_add);
        BookListActivityStu books = Robo.start(BookListActivityStu.class, Robo.nextStarted());
        // Two books are added here and one is removed on the seen screen, leaving 1.
        click(row(root(books), "高等数学（上册）").findViewById(R.id.image_jia));
        click(row(root(books), "现代汉语").findViewById(R.id.image_jia));
        Robo.click(books, R.id.tv_selected);
        Intent seen = Robo.nextStarted();
        SeeTextBookActivity see = Robo.start(SeeTextBookActivity.class, seen);
        click(row(root(see), "现代汉语").findViewById(R.id.image_jia));
        see.onBackPressed();
        // The seen screen was started separately, so its result is handed to the book list by
        // hand.
        shadowOf(books).receiveResult(seen, Activity.RESULT_OK, shadowOf(see).getResultIntent());
        Robo.click(books, R.id.tv_price);
        // After tv_price the list's first title starts with 机械制图, while the added count still
        // reads 1 book.
        Robo.until(() -> Robo.texts(root(books), R.id.classTitle).startsWith("机械制图"));
        text(root(books), "查看已添加教材（1本）");
        // tv_action closes the book list and passes the chosen book to the specify screen, which
        // then shows it.
        Robo.click(books, R.id.tv_action);
        assertTrue(books.isFinishing());
        text(root(specify), "高等数学（上册）");
        assertEquals("指定成功，等待教研室审核", Robo.toastOf(text(root(specify), "提交")));
        // Class 2 moves to state 1 with book 2; each books entry is an array of id then quantity,
        // as the course test's [2, 3] shows.
        assertEquals(1, appoint(2).state);
        assertEquals(1, appoint(2).books.size());
        assertEquals(2, appoint(2).books.get(0)[0]);

        specify = Robo.start(ImmediatelySpecifyActivity.class, rows(5));
        // rbtn_1 submits with need 0, so no book is required.
        Robo.click(specify, R.id.rbtn_1);
        assertEquals("指定成功，等待教研室审核", Robo.toastOf(text(root(specify), "提交")));
        assertEquals(0, appoint(5).need);
        assertEquals(1, appoint(5).state);
    }

    @Test
    public void coursesGetBooksFoundByCategoryAndSearchWithQuantities() {
        teacher(2, 0);
        ImmediatelySpecifyActivityTec specify = Robo.start(ImmediatelySpecifyActivityTec.class, rows(11));
        Robo.click(specify, R.id.tv_add);
        BookListActivityTec books = Robo.start(BookListActivityTec.class, Robo.nextStarted());
        text(root(books), "现代汉语");

        // The popup's two menus filter to one category and subcategory, which drops 现代汉语; the
        // search for 数学 then drops 大学英语.
        Robo.click(books, R.id.tv_all);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(text(popup.getContentView().findViewById(R.id.ll_menu), "公共课"));
        click(text(popup.getContentView().findViewById(R.id.ll_menu2), "公共基础"));
        Robo.until(() -> Robo.withText(root(books), "现代汉语") == null);
        Robo.click(books, R.id.search);
        SearchActivity search = Robo.start(SearchActivity.class, Robo.nextStarted());
        ((EditText) search.findViewById(R.id.tv_search)).setText("数学");
        Robo.click(search, R.id.search_btn);
        Robo.until(() -> Robo.withText(root(books), "大学英语（第一册）") == null);

        View book = row(root(books), "高等数学（上册）");
        click(book.findViewById(R.id.image_jia));
        click(book.findViewById(R.id.iv_item_shopcart_cloth_add));
        // Selecting sets quantity 1, and two add presses make 3, stored as books[0][1] and shown
        // as "x 3".
        click(book.findViewById(R.id.iv_item_shopcart_cloth_add));
        Robo.click(books, R.id.tv_selected);
        Intent seen = Robo.nextStarted();
        assertEquals(SeeTextBookActivity.class.getName(), seen.getComponent().getClassName());
        // type 1 marks the course variant of the seen screen.
        assertEquals(1, seen.getIntExtra("type", 0));
        Robo.click(books, R.id.tv_action);
        text(root(specify), "x 3");
        assertEquals("指定成功，等待教研室审核", Robo.toastOf(text(root(specify), "提交")));
        assertEquals(2, appoint(11).books.get(0)[0]);
        assertEquals(3, appoint(11).books.get(0)[1]);
    }

    @Test
    public void reviewersApproveOrRefuseOthersOnlyView() {
        // User 81 with role 1 approves record 3, which moves to state 2 and finishes the screen.
        teacher(81, 1);
        ImmediatelyCheckActivity check = Robo.start(ImmediatelyCheckActivity.class, rows(3, false));
        text(root(check), "现代汉语");
        assertEquals("审核通过", Robo.toastOf(check.findViewById(R.id.tv_agree)));
        assertEquals(2, appoint(3).state);
        assertTrue(check.isFinishing());

        teacher(82, 2);
        check = Robo.start(ImmediatelyCheckActivity.class, rows(4, false));
        assertEquals("已驳回", Robo.toastOf(check.findViewById(R.id.tv_refuse)));
        // User 82 with role 2 refuses record 4, which moves to state 5.
        assertEquals(5, appoint(4).state);

        teacher(2, 0);
        check = Robo.start(ImmediatelyCheckActivity.class, rows(12, false));
        // Role 0 is refused by toast, and record 12 stays at state 1.
        assertEquals("无权对“高等数学”进行此操作", Robo.toastOf(check.findViewById(R.id.tv_agree)));
        assertEquals(1, appoint(12).state);
        // isSelect true opens the same screen for viewing: the quantity x 30 and a view-books
        // link, with no approve button.
        check = Robo.start(ImmediatelyCheckActivity.class, rows(12, true));
        text(root(check), "x 30");
        text(root(check), "查看教材");
        assertNull(check.findViewById(R.id.tv_agree));
        // An intent without rows makes the refresh report that the course is missing.
        check = Robo.start(ImmediatelyCheckActivity.class, new Intent());
        assertEquals("课程不存在", Robo.toastAfter(check::onRefresh));
    }

    @Test
    public void listsAskAFailedPageAgainAndReloadFromTheFirst() {
        // Both kinds are seeded, so the class tab lists 18 rows (16 + 2) and the course tab 17 (16
        // + 1).
        seedMachinery(0);
        seedMachinery(1);
        teacher(2, 0);
        MainActivity main = Robo.start(MainActivity.class, null);
        pagesFromTheStart(main.getSupportFragmentManager().getFragments().get(0), 18);
        // Choosing this tab-bar entry shows the course tab, fragment 1 of MainActivity.
        click(text(main.findViewById(R.id.tab_bar), "课程指定"));
        pagesFromTheStart(main.getSupportFragmentManager().getFragments().get(1), 17);
    }

    @Test
    public void pickersSearchAndClearFromTheFirstPage() {
        seedMachinery(0);
        seedMachinery(1);
        teacher(2, 0);
        searchesFromTheStart(Robo.start(SelectSpecifyClazzActivity.class, new Intent().putExtra("type", 0)), 18);
        searchesFromTheStart(Robo.start(SelectSpecifyCourseActivity.class, new Intent().putExtra("type", 1)), 17);
    }

    @Test
    public void bookListsAskAFailedPageAgainAndSearchFromTheFirst() {
        // 12 books named 读本 bring the teacher book list to 16, one past the first page; a search
        // for 读本 lists exactly those 12.
        for (int i = 0; i < 12; i++) {
            TestSApplication.server.data.books.add(new Book(10 + i, 1, "读本" + i, "阅读", "王老师", 20, "李华", "978704000" + i));
        }
        teacher(2, 0);
        // Both book-list screens keep their RecyclerViewFragment in R.id.content and load through
        // GET_BOOKS_TEACHER.
        for (Class<? extends FragmentActivity> type : Arrays.asList(BookListActivityStu.class, BookListActivityTec.class)) {
            FragmentActivity books = Robo.start(type, null);
            RecyclerViewFragment list = (RecyclerViewFragment) books.getSupportFragmentManager().findFragmentById(R.id.content);
            Robo.until(() -> Robo.rows(root(books)) == 15);
            Robo.failedLoadMore(list, root(books), API.GET_BOOKS_TEACHER);
            list.onLoadMoreRequested();
            Robo.until(() -> Robo.rows(root(books)) == 16);
            search(books, "读本");
            Robo.until(() -> Robo.rows(root(books)) == 12);
        }
        MainActivity main = Robo.start(MainActivity.class, null);
        click(text(main.findViewById(R.id.tab_bar), "教材资料"));
        // After the tab switch the catalogue is fragment 1 of MainActivity.
        RecyclerViewFragment catalogue = (RecyclerViewFragment) main.getSupportFragmentManager().getFragments().get(1);
        Robo.until(() -> catalogue.getView() != null && Robo.rows(catalogue.getView()) == 15);
        Robo.failedLoadMore(catalogue, catalogue.getView(), API.GET_BOOKS_TEACHER);
        catalogue.onLoadMoreRequested();
        Robo.until(() -> Robo.rows(catalogue.getView()) == 16);
    }

    @Test
    public void closedSpecifyScreensTakeNoBooksAndRecreatedBookListsKeepOneList() {
        teacher(2, 0);
        for (Class<? extends Activity> type : Arrays.asList(ImmediatelySpecifyActivity.class, ImmediatelySpecifyActivityTec.class)) {
            // The screen is destroyed before the post, and a text_book event must not reach its
            // list.
            Activity specify = Robolectric.buildActivity(type, rows(1)).setup().pause().stop().destroy().get();
            RxBus.get().post("text_book", new ArrayList<>(Collections.singletonList(new TextBookInfoModel())));
            assertEquals(0, ((RecyclerView) specify.findViewById(R.id.rv_textbook)).getAdapter().getItemCount());
        }
        for (Class<? extends Activity> type : Arrays.asList(BookListActivityStu.class, BookListActivityTec.class)) {
            // After recreate exactly one xld_recycler may exist, so the list fragment is not added
            // a second time.
            Activity books = Robolectric.buildActivity(type).setup().recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, Robo.all(root(books), R.id.xld_recycler).size());
        }
    }

    @Test
    public void directorsMoveRowStatesFromTheList() {
        teacher(82, 2);
        MainActivity main = Robo.start(MainActivity.class, null);
        // Role 2 on the state 1 tab approves directly from the row, moving record 3 to state 4.
        pager(main).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View list = page(main.getSupportFragmentManager().getFragments().get(0), "state", 1);
        assertEquals("审核通过", Robo.toastOf(text(row(list, "汉语言1班"), "直接通过")));
        assertEquals(4, appoint(3).state);

        teacher(81, 1);
        main = Robo.start(MainActivity.class, null);
        pager(main).setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        list = page(main.getSupportFragmentManager().getFragments().get(0), "state", 5);
        // Role 1 on the state 5 tab sends a reminder from tv_action2, moving record 5 back to
        // state 0.
        assertEquals("已提醒授课老师指定教材", Robo.toastOf(row(list, "写作").findViewById(R.id.tv_action2)));
        assertEquals(0, appoint(5).state);
    }

    @Test
    public void historyListsEarlierSemestersAndShowsTheirBooks() {
        teacher(2, 0);
        HistorySpecifyActivity history = Robo.start(HistorySpecifyActivity.class, null);
        ViewPager pager = pager(history);
        View item = row(history.getSupportFragmentManager().getFragments().get(0).getView(), "汉语言1班");
        // History rows show their semester; tab 1 lists the courses.
        text(item, "2017-2018学年第二学期");
        pager.setCurrentItem(1);
        text(history.getSupportFragmentManager().getFragments().get(1).getView(), "大学英语");
        click(item.findViewById(R.id.tv_action));
        Intent next = Robo.nextStarted();
        assertEquals(ImmediatelyCheckActivity.class.getName(), next.getComponent().getClassName());
        // History opens the check screen in view mode, isSelect true.
        assertTrue(next.getBooleanExtra("isSelect", false));
        ImmediatelyCheckActivity check = Robo.start(ImmediatelyCheckActivity.class, next);
        text(root(check), "现代汉语");
    }

    @Test
    public void aFailedNextPageOfHistoryLoadsOnTheNextTry() {
        teacher(2, 0);
        // Record 21 is added 15 more times, so history holds 16 rows and needs a second page.
        for (int i = 0; i < 15; i++) {
            TestSApplication.server.data.appoints.add(appoint(21));
        }
        HistorySpecifyActivity history = Robo.start(HistorySpecifyActivity.class, null);
        pager(history);
        RecyclerViewFragment list = (RecyclerViewFragment) history.getSupportFragmentManager().getFragments().get(0);
        Robo.until(() -> Robo.rows(list.getView()) == 15);
        Robo.failedLoadMore(list, list.getView(), API.HISTORY_APPOINT);
        list.onLoadMoreRequested();
        Robo.until(() -> Robo.rows(list.getView()) == 16);
    }

    @Test
    public void catalogueBookIsSpecifiedForChosenClasses() {
        teacher(2, 0);
        MainActivity main = Robo.start(MainActivity.class, null);
        LinearLayout tabs = main.findViewById(R.id.tab_bar);
        click(text(tabs, "教材资料"));
        click(row(root(main), "现代汉语").findViewById(R.id.tv_action));
        GoSpecifyActivity go = Robo.start(GoSpecifyActivity.class, Robo.nextStarted());
        // A method has to be chosen first; rb_item1 leads to the class picker.
        assertEquals("请选择指定方式", Robo.toastOf(go.findViewById(R.id.go_specify)));
        Robo.click(go, R.id.rb_item1);
        Robo.click(go, R.id.go_specify);
        SelectSpecifyClazzActivity pick = Robo.start(SelectSpecifyClazzActivity.class, Robo.nextStarted());
        assertEquals("请选择指定班级", Robo.toastOf(pick.findViewById(R.id.tv_action)));

        Robo.click(pick, R.id.search);
        SearchActivity search = Robo.start(SearchActivity.class, Robo.nextStarted());
        ((EditText) search.findViewById(R.id.tv_search)).setText("2班");
        Robo.click(search, R.id.search_btn);
        // Searching 2班 removes class 1 from the picker.
        Robo.until(() -> Robo.withText(root(pick), "授课班级：汉语言1班") == null);
        click(row(root(pick), "授课班级：汉语言2班"));
        assertEquals("指定成功，等待教研室审核", Robo.toastOf(pick.findViewById(R.id.tv_action)));
        assertEquals(1, appoint(2).state);
        // Book 3 is specified for class 2 only; class 1 stays at state 0, GoSpecify finishes and
        // MainActivity stays open.
        assertEquals(3, appoint(2).books.get(0)[0]);
        assertEquals(0, appoint(1).state);
        assertTrue(go.isFinishing());
        assertFalse(main.isFinishing());
    }
}
