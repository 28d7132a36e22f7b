/*
 * Robolectric tests of login as a student by phone or as a teacher by account, a wrong password,
 * and empty fields. A successful login is checked through the activity started next and the values
 * stored in shared preferences. The tests also check that no stored preference equals the typed
 * password afterwards.
 */
package com.fenriren.fenriren.register.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.SApplication;
import com.fenriren.fenriren.base.TestSApplication;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Switches to the teacher role before typing. The role changes the checks: an empty user name
     * gives a phone message for students and an account message for teachers.
     */
    private LoginActivity_stu login(boolean teacher, String userName, String password) {
        LoginActivity_stu activity = Robo.start(LoginActivity_stu.class, null);
        if (teacher) {
            Robo.click(activity, R.id.rb_teacher);
        }
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        Robo.click(activity, R.id.btn_login);
        return activity;
    }

    /** Whether any saved preference holds the password. */
    private static boolean passwordSaved(String password) {
        // Scans every value in the app's preference file, so the check holds whatever key a
        // password might be stored under.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SApplication.SP_NAME, 0).getAll().containsValue(password);
    }

    @Test
    public void studentLogsInWithPhoneAndPassword() {
        // Clears the recorded tunnel targets so the check below sees only the connections this
        // login made.
        TestSApplication.server.tunnels.clear();
        SharedPreferencesUtils.save("password", "123456"); // as an earlier version saved it
        LoginActivity_stu activity = login(false, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(1, SharedPreferencesUtils.getInt("userId"));
        assertEquals(0, SharedPreferencesUtils.getInt("role"));
        assertEquals(51, SharedPreferencesUtils.getInt("claszz_id"));
        // the credentials went over TLS to the service's host
        assertTrue(TestSApplication.server.tunnels.contains("www.textbook-service.example:8080"));
        // The password stored before the login must be gone afterwards.
        assertFalse(passwordSaved("123456"));
    }

    @Test
    public void teacherLogsInWithAccountAndPassword() {
        login(true, "t1001", "123456");
        assertEquals(MainActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
        // The teacher account logs in as user 2 with role 1, and its account name is kept.
        assertEquals(2, SharedPreferencesUtils.getInt("userId"));
        assertEquals(1, SharedPreferencesUtils.getInt("role"));
        assertEquals("t1001", SharedPreferencesUtils.getString("account"));
        assertFalse(passwordSaved("123456"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity_stu activity = login(false, "13800000001", "654321");
        assertEquals("密码错误", Robo.toast());
        assertFalse(activity.isFinishing());
        // A failed login leaves userId at -1.
        assertEquals(-1, SharedPreferencesUtils.getInt("userId"));
    }

    @Test
    public void emptyFieldsAreRefused() {
        login(false, "", "123456");
        assertEquals("手机号不能为空", Robo.toast());
        login(true, "", "123456");
        assertEquals("账号不能为空", Robo.toast());
        login(false, "13800000001", "");
        assertEquals("密码不能为空", Robo.toast());
    }
}
