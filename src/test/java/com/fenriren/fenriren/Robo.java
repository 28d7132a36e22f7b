package com.fenriren.fenriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.SwipeRefreshRecyclerLayout;
import com.dralalia.xldutils.view.TitleBar;
import com.fenriren.fenriren.base.TestSApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Test helpers: run the main looper until the replacement server's answers have landed; find views and their texts; tap the title bar and read toasts. */
public final class Robo {
    private Robo() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast and returns its text. */
    public static String toast() {
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the toast shown after action, e.g. a tap (waits for a reply of the server). */
    public static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        return toast();
    }

    public static String toastOf(View view) {
        return toastAfter(view::performClick);
    }

    public static String toastOf(Activity activity, int id) {
        return toastOf(activity.findViewById(id));
    }

    public static String toastOfRight(Activity activity) {
        return toastOf(titleBar(activity).getRightButton(0));
    }

    /** The title bar of a BaseActivity layout (id titleBar) or of a TitleActivity (first view of its root). */
    public static TitleBar titleBar(Activity activity) {
        View bar = activity.findViewById(R.id.titleBar);
        if (bar == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            bar = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        }
        return (TitleBar) bar;
    }

    /** Taps the title bar's right button. */
    public static void tapRight(Activity activity) {
        titleBar(activity).getRightButton(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started (waiting for it), or null after a short while. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logs in as a seeded user the way UserTool saves one. */
    public static void loggedInAs(int userId, int role) {
        SharedPreferencesUtils.save("userId", userId);
        SharedPreferencesUtils.save("role", role);
    }

    /** Starts the screen the app started last, which must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view under root whose text is text. */
    public static void clickText(View root, String text) {
        View view = withText(root, text);
        assertTrue("no view with text " + text, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView under root showing text, or null. */
    public static TextView withText(View root, String text) {
        List<View> found = all(root, view -> view instanceof TextView && view.isShown() && text.equals(text(view)));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** The views under root (root included) that match, in layout order. */
    public static List<View> all(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), match));
        }
        return found;
    }

    /** The views with an id under root, e.g. one per list row. */
    public static List<View> all(View root, int id) {
        return all(root, view -> view.getId() == id);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of the views with these ids, joined with " ". */
    public static String text(Activity activity, int... ids) {
        return text(activity.getWindow().getDecorView(), ids);
    }

    public static String text(View root, int... ids) {
        StringJoiner texts = new StringJoiner(" ");
        for (int id : ids) {
            texts.add(text(root.findViewById(id)));
        }
        return texts.toString();
    }

    /** The texts of all TextViews under root, in layout order, joined with "|". */
    public static String texts(View root) {
        return joined(all(root, view -> view instanceof TextView));
    }

    /** The texts of the views with an id under root joined with "|". */
    public static String texts(View root, int id) {
        return joined(all(root, id));
    }

    /** The number of data rows of the list (id xld_recycler) under root. */
    public static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.xld_recycler);
        return ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataCount();
    }

    /** Asks list (under root) for its next page while the request for path (API.java) fails; waits for the error footer. */
    public static void failedLoadMore(SwipeRefreshRecyclerLayout.OnLoadListener list, View root, String path) {
        TestSApplication.server.failNext(path);
        list.onLoadMoreRequested();
        View layout = root.findViewById(R.id.xld_list);
        until(() -> "获取数据出错".equals(text(ReflectionHelpers.<View>getField(layout, "footer"))));
    }

    private static String joined(List<View> views) {
        StringJoiner texts = new StringJoiner("|");
        for (View view : views) {
            texts.add(text(view));
        }
        return texts.toString();
    }
}
