/*
 * Robolectric tests of registration and password recovery. A student walks the school, department,
 * profession and class pickers into the phone form, which refuses bad input. A phone number
 * already taken is offered other ways in, and the school list is searched and paged. SMS codes log
 * a student in or reset a password. Picker rows may fold or reload while loading, so the tap
 * helper retries its lookups. Expected SMS codes are read from the test server's data.
 */
package com.fenriren.fenriren.register.activitys;

import static com.fenriren.fenriren.Robo.next;
import static com.fenriren.fenriren.Robo.text;
import static com.fenriren.fenriren.Robo.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dralalia.xldutils.adapter.BaseRecyclerAdapter;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.register.model.RegisterProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** The view showing text or, in a list, its row (a RecyclerView child) once bound to an item; else null. */
    private static View find(Activity activity, String text) {
        // Idles the main looper for 20 ms first, so pending UI work such as list binding runs
        // before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View found = Robo.withText(activity.getWindow().getDecorView(), text);
        // Climbs from the matched view to its row inside a RecyclerView. A row with no adapter
        // position is not bound or is being removed, so it counts as not found.
        for (View view = found; view != null && view.getParent() instanceof View; view = (View) view.getParent()) {
            if (view.getParent() instanceof RecyclerView) {
                return ((RecyclerView) view.getParent()).getChildAdapterPosition(view) == RecyclerView.NO_POSITION ? null : view;
            }
        }
        // Outside any list, the match itself is returned, possibly null.
        return found;
    }

    /** Taps the list rows showing these texts in turn; a group row is tapped again when a reload folded it. */
    public static void tap(Activity activity, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            // Each text after the first is treated as a child of the one before. For example,
            // tap(a, "理学院", "数学系") opens the group and then taps the department.
            final String group = i > 0 ? texts[i - 1] : null, text = texts[i];
            final View[] row = new View[1];
            Robo.until(() -> {
                row[0] = find(activity, text);
                // While the child is missing, the group row is clicked again to unfold it. This
                // repeats until the child appears.
                View parent = row[0] == null && group != null ? find(activity, group) : null;
                if (parent != null) {
                    parent.performClick();
                }
                return row[0] != null;
            });
            row[0].performClick();
        }
        // Runs remaining main-thread work so the last tap's effects, such as starting the next
        // picker, are done before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void toastIs(String text) {
        // Waits, unlike the direct toast checks elsewhere, for toasts that appear only after a
        // server reply.
        Robo.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void fill(PhoneRegisterActivity form, String name, String phone, String password) {
        type(form, R.id.et_name, name);
        type(form, R.id.mETPhone, phone);
        type(form, R.id.mETPassword, password);
        Robo.tapRight(form);
    }

    @Test
    public void aStudentRegistersThroughThePickers() {
        LoginActivity_stu login = Robo.start(LoginActivity_stu.class, null);
        Robo.click(login, R.id.tv_register);
        tap(next(SchoolListActivity.class), "江城师范大学");
        tap(next(DepartmentListActivity.class), "理学院", "数学系");
        tap(next(ProfessionActivity.class), "数学与应用数学");
        tap(next(YearActivity.class), "2017级", "数学1班");
        PhoneRegisterActivity form = next(PhoneRegisterActivity.class);
        // Each picker's choice lands in its own field. Department and class show as group-child
        // pairs.
        assertEquals("江城师范大学 理学院-数学系 数学与应用数学 2017级-数学1班",
                text(form, R.id.tv_school, R.id.tv_college, R.id.tv_profession, R.id.tv_clazz));

        Robo.click(form, R.id.tv_protocol);
        assertEquals("用户协议", Robo.nextStarted().getStringExtra("title"));
        // Each case is name, phone, password and the expected toast. The form checks fields in
        // this order and stops at the first failure.
        String[][] refused = {{"", "13700000007", "abcdef", "姓名不能为空"}, {"王五", "", "abcdef", "手机号不能为空"},
                {"王五", "1370000", "abcdef", "手机号格式错误"}, {"王五", "13700000007", "", "密码不能为空"},
                {"王五", "13700000007", "abc", "请设置6-16位密码"}};
        for (String[] c : refused) {
            fill(form, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        fill(form, "王五", "13700000007", "abcdef");
        assertEquals("13700000007", next(MessageActivity.class).getIntent().getStringExtra("phone"));
        // A fresh Data instance gives the seeded user count, so the user at that index is the one
        // this registration created.
        Data.User user = TestSApplication.server.data.users.get(new Data().users.size());
        assertEquals("王五 1 12 21 32 42 53", user.name + " " + user.schoolID + " " + user.collegeID + " " + user.seriesID
                + " " + user.majorID + " " + user.gradeID + " " + user.classID);
    }

    @Test
    public void aRegisteredPhoneIsOfferedSmsLoginOrANewPassword() {
        PhoneRegisterActivity form = Robo.start(PhoneRegisterActivity.class,
                new Intent().putExtra("process", new RegisterProcess()));
        fill(form, "张三", "13800000001", "123456");
        DialogFragment[] dialog = new DialogFragment[1];
        Robo.until(() -> (dialog[0] = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("MessageDialog")) != null);
        // No user was added, because the phone belongs to an existing user.
        assertEquals(new Data().users.size(), TestSApplication.server.data.users.size());
        dialog[0].getView().findViewById(R.id.tv_find_password).performClick();
        assertEquals(FindPasswordActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withNothingPickedTheFormAsksForTheSchoolAndItsPickersSendNothing() {
        TestScheduler clock = new TestScheduler(); // the search boxes' debounce
        List<Throwable> errors = new ArrayList<>();
        // Replaces the computation scheduler so debounced search input fires only when the test
        // clock is advanced. Any error RxJava would send to its global handler is collected
        // instead.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Started without a process extra, so nothing has been picked.
            PhoneRegisterActivity form = Robo.start(PhoneRegisterActivity.class, null);
            fill(form, "王五", "13700000007", "abcdef");
            assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
            int[] fields = {R.id.tv_college, R.id.tv_profession, R.id.tv_clazz};
            List<Class<? extends Activity>> pickers = Arrays.asList(DepartmentListActivity.class, ProfessionActivity.class, YearActivity.class);
            for (int i = 0; i < fields.length; i++) {
                Robo.click(form, fields[i]);
                Activity picker = next(pickers.get(i));
                // Every edit text of the picker gets the query. Advancing the test clock by 300 ms
                // then releases the debounced input.
                for (View search : Robo.all(picker.getWindow().getDecorView(), view -> view instanceof EditText)) {
                    ((EditText) search).setText("学");
                }
                clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
                // The refresh listener is read from the private field mListener and called
                // directly, standing in for a swipe.
                SwipeRefreshLayout pull = picker.findViewById(R.id.swipeLayout);
                pull.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
                shadowOf(Looper.getMainLooper()).idle();
                // Refreshing must end even though no parent choice exists to query with.
                assertFalse(pull.isRefreshing());
            }
            // No error reached the RxJava handler in any of the three pickers.
            assertEquals(Collections.emptyList(), errors);
        } finally {
            // Restores the default schedulers and error handler so later tests are unaffected.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void theSchoolListIsSearchedAndPaged() {
        SchoolListActivity schools = Robo.start(SchoolListActivity.class, null);
        RecyclerView list = schools.findViewById(R.id.xld_recycler);
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.getAdapter();
        type(schools, R.id.schoolEdit, "理工");
        // Searching 理工 matches one school, and 江城 fills a first page of 15.
        Robo.until(() -> adapter.getDataCount() == 1);
        type(schools, R.id.schoolEdit, "江城");
        Robo.until(() -> adapter.getDataCount() == 15);
        // scrolled to the end: the second page, then an empty third one that leaves the list and says so
        Robo.until(() -> {
            if (find(schools, "没有更多了") != null) {
                return true;
            }
            // Scrolls far down on each check to request the next page, until the end-of-list text
            // shows.
            list.scrollBy(0, 100000);
            return false;
        });
        // 15 from the first page plus 2 from the second.
        assertEquals(17, adapter.getDataCount());
    }

    @Test
    public void anSmsCodeLogsTheStudentIn() {
        LoginActivity_stu login = Robo.start(LoginActivity_stu.class, null);
        Robo.click(login, R.id.tv_sms_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user_name, "13800000001");
        Robo.click(login, R.id.tv_sms_login);
        // The SMS screen opens at once, and the sent code is confirmed later by a toast.
        MessageActivity sms = next(MessageActivity.class);
        toastIs("验证码已发送");
        // The phone number is shown grouped 3-4-4.
        assertEquals("138-0000-0001", text(sms, R.id.telTextView));

        Robo.click(sms, R.id.btn_confirm);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.phoneCode, "000000");
        Robo.click(sms, R.id.btn_confirm);
        toastIs("验证码错误");
        // Types the code the server recorded for this phone under the login key.
        type(sms, R.id.phoneCode, TestSApplication.server.data.smsCodes.get("2:13800000001"));
        Robo.click(sms, R.id.btn_confirm);
        assertEquals(MainActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
        assertTrue(sms.isFinishing());
        assertEquals(1, SharedPreferencesUtils.getInt("userId"));
        assertEquals(0, SharedPreferencesUtils.getInt("role"));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        LoginActivity_stu login = Robo.start(LoginActivity_stu.class, null);
        Robo.click(login, R.id.tv_forget_password);
        FindPasswordActivity find = next(FindPasswordActivity.class);
        Robo.click(find, R.id.getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(find, R.id.phone, "13800000001");
        Robo.click(find, R.id.getCode);
        toastIs("验证码已发送");
        type(find, R.id.password, "654321");
        type(find, R.id.phoneCode, "000000");
        Robo.click(find, R.id.btn_confirm);
        toastIs("验证码错误");
        // The reset code is stored under a different key than the login code.
        type(find, R.id.phoneCode, TestSApplication.server.data.smsCodes.get("0:13800000001"));
        Robo.click(find, R.id.btn_confirm);
        toastIs("密码已重置");
        assertTrue(find.isFinishing());

        // After the reset the login screen opens again. The old password fails and the new one
        // logs in.
        login = next(LoginActivity_stu.class);
        type(login, R.id.et_user_name, "13800000001");
        type(login, R.id.et_password, "123456");
        Robo.click(login, R.id.btn_login);
        toastIs("密码错误");
        type(login, R.id.et_password, "654321");
        Robo.click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }
}
