/*
 * Checks the settings screen, and the screens it opens, for user 1 logged in as a student with a
 * stored phone number. openSettings runs before each test. Screens.open follows a row to its
 * screen, and most checks tap a view, compare the toast that follows, then look at the server's
 * Data. The private helpers fetch a WebView's page from the server, move the main looper's clock
 * and tap a view several times in a row for the about-us tap sequence.
 */
package com.fenriren.fenriren.mine;

import static com.fenriren.fenriren.Robo.toastOf;
import static com.fenriren.fenriren.Robo.toastOfRight;
import static com.fenriren.fenriren.Robo.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.fenriren.fenriren.LauncherActivity;
import com.fenriren.fenriren.MainActivity;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.mine.activity.AboutUsActivity;
import com.fenriren.fenriren.mine.activity.AdviceFeedback;
import com.fenriren.fenriren.mine.activity.ModifyPassActivity;
import com.fenriren.fenriren.mine.activity.PlatformAgreementActivity;
import com.fenriren.fenriren.mine.activity.ReplacePhoneActivity;
import com.fenriren.fenriren.mine.activity.SettingActivity;
import com.fenriren.fenriren.net.API;
import com.fenriren.fenriren.register.activitys.LoginActivity_stu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import textbookserver.Data;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started fresh before each test; every test opens its screens from here.
     */
    private SettingActivity settings;
    /**
     * The server's data, read to confirm what each request changed.
     */
    private Data data;

    @Before
    public void openSettings() {
        Robo.loggedInAs(1, 0);
        // The stored phone matches the old phone typed in the phone-change test.
        SharedPreferencesUtils.save("userPhone", "13800000001");
        settings = Robo.start(SettingActivity.class, null);
        data = TestSApplication.server.data;
    }

    @Test
    public void passwordChangeChecksTheOldOneOnTheServerAndTheNewOnesHere() {
        ModifyPassActivity screen = Screens.open(settings, R.id.revisePass, ModifyPassActivity.class);
        type(screen, R.id.oldPassEt, "000000");
        type(screen, R.id.newPassEt, "abcdef");
        // A confirmation that differs from the new password is refused before any request is made.
        type(screen, R.id.confirmPassEt, "abcdeg");
        assertEquals("两次输入的密码不一致", toastOf(screen, R.id.confirm_btn));
        // "abc" both differs and is too short, yet the length message wins, so length is checked
        // before the two entries are compared.
        type(screen, R.id.confirmPassEt, "abc");
        assertEquals("密码不能少于6位", toastOf(screen, R.id.confirm_btn));
        type(screen, R.id.confirmPassEt, "abcdef");
        // The local checks pass now, so the wrong old password is rejected by the server and the
        // screen stays open.
        assertEquals("原密码错误", toastOf(screen, R.id.confirm_btn));
        assertFalse(screen.isFinishing());

        type(screen, R.id.oldPassEt, "123456");
        assertEquals("密码修改成功", toastOf(screen, R.id.confirm_btn));
        assertTrue(screen.isFinishing());
        // The server now holds the new password.
        assertEquals("abcdef", data.users.get(0).password);
    }

    @Test
    public void boundPhoneChangesWithTheCodeSentToTheNewPhone() {
        ReplacePhoneActivity screen = Screens.open(settings, R.id.replacePhone, ReplacePhoneActivity.class);
        // Seven digits is not a phone number, so no code is sent.
        type(screen, R.id.newPhone, "1370000");
        assertEquals("请输入正确的手机号", toastOf(screen, R.id.getCode));
        type(screen, R.id.newPhone, "13700000007");
        assertEquals("验证码已发送", toastOf(screen, R.id.getCode));
        // The code button stays disabled after a send.
        assertFalse(screen.findViewById(R.id.getCode).isEnabled());
        assertEquals("验证码不能为空", toastOf(screen, R.id.confirm_btn));

        // The old phone matches the one saved in openSettings.
        type(screen, R.id.oldPhone, "13800000001");
        type(screen, R.id.phoneCode, "1");
        assertEquals("验证码错误", toastOf(screen, R.id.confirm_btn));
        // The server keeps each sent code under "userId:phone", here user 1 with the new number.
        type(screen, R.id.phoneCode, data.smsCodes.get("1:13700000007"));
        assertEquals("手机号更换成功", toastOf(screen, R.id.confirm_btn));
        assertEquals("13700000007", SharedPreferencesUtils.getString("userPhone"));
        assertEquals("13700000007", data.users.get(0).phone);
    }

    @Test
    public void aCodeWithALeadingZeroIsSentWhole() {
        ReplacePhoneActivity screen = Screens.open(settings, R.id.replacePhone, ReplacePhoneActivity.class);
        type(screen, R.id.newPhone, "13700000007");
        // A code starting with 0 is accepted only if it reaches the server as the same six
        // characters.
        data.smsCodes.put("1:13700000007", "012345");
        type(screen, R.id.phoneCode, "012345");
        assertEquals("手机号更换成功", toastOf(screen, R.id.confirm_btn));
    }

    @Test
    public void feedbackWithSeparatorsArrivesWhole() {
        AdviceFeedback screen = Screens.open(settings, R.id.feedback, AdviceFeedback.class);
        // The text holds &, =, % and a userID pair, so it arrives whole only if sent as one value;
        // the stored user id stays 1.
        type(screen, R.id.et_advice, "a=b&c 100% &userID=2");
        assertEquals("感谢您的反馈", toastOfRight(screen));
        assertEquals("a=b&c 100% &userID=2 1", data.feedback.get(0).content + " " + data.feedback.get(0).userID);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        AdviceFeedback screen = Screens.open(settings, R.id.feedback, AdviceFeedback.class);
        type(screen, R.id.et_advice, "  ");
        assertEquals("请输入内容", toastOfRight(screen));
        type(screen, R.id.et_advice, "希望增加电子书");
        // The counter shows 193 left after seven characters, so the limit is 200.
        assertEquals("还可以输入193字", Robo.text(screen, R.id.tv_residue));
        assertEquals("感谢您的反馈", toastOfRight(screen));
        assertTrue(screen.isFinishing());
        assertEquals("希望增加电子书", data.feedback.get(0).content);
    }

    @Test
    public void agreementAndAboutUsShowTheServersPages() throws IOException {
        PlatformAgreementActivity agreement = Screens.open(settings, R.id.plat, PlatformAgreementActivity.class);
        assertTrue(page(agreement.findViewById(R.id.xld_web_view)).contains("<h3>用户协议</h3>"));
        AboutUsActivity about = Screens.open(settings, R.id.about_us, AboutUsActivity.class);
        assertTrue(page(about.findViewById(R.id.xld_web_view)).contains("<h3>关于我们</h3>"));
    }

    /** The page the WebView was given, fetched from the replacement server. */
    private static String page(View webView) throws IOException {
        // Robolectric's WebView shadow only records the last loaded URL, so the page is fetched
        // from the test server here.
        try (InputStream in = new URL(shadowOf((WebView) webView).getLastLoadedUrl()).openStream()) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // stream.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void updateCheckFindsNoNewVersion() {
        assertEquals("V 1.0", Robo.text(settings, R.id.tv_version));
        // The test server reports no version newer than "V 1.0".
        assertEquals("当前已是最新版本", toastOf(settings, R.id.ll_version));
    }

    @Test
    public void clearingTheCacheReportsTheSizeRemoved() throws IOException {
        File cached = new File(settings.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes is 2048 / 1024 = 2.00 KB, as the toast reports.
            out.write(new byte[2048]);
        }
        assertEquals("已清除2.00KB缓存", toastOf(settings, R.id.clean));
        assertFalse(cached.exists());
    }

    @Test
    public void fourQuickTapsOnAboutUsSetTheServerAddressOfLaterRequests() {
        AboutUsActivity about = Screens.open(settings, R.id.about_us, AboutUsActivity.class);
        View title = Robo.titleBar(about).getTitleView();
        idleFor(1000);
        tap(title, 3);
        // Three taps, a 600 ms pause and one more tap do not open the address dialog. That tap and
        // the next three, with no pause, do open it.
        idleFor(600);
        tap(title, 1);
        // The dialog is looked up by its fragment tag; its absence shows that the pause broke the
        // run.
        assertNull(about.getSupportFragmentManager().findFragmentByTag("UpdateIPAddressDialog"));
        tap(title, 3);
        EditText address = addressField(about);
        // The dialog opens filled with the current base URL.
        assertEquals(API.BASE_URL, address.getText().toString());
        address.setText("www.other-host.example");
        // A host alone is refused. The full URL with scheme, port and path below is accepted.
        assertEquals("请输入正确的地址", toastOf(
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)));
        tap(title, 1);
        addressField(about).setText("http://www.other-host.example:8080/textbook/");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AdviceFeedback feedback = Screens.open(settings, R.id.feedback, AdviceFeedback.class);
        type(feedback, R.id.et_advice, "地址已更换");
        assertEquals("感谢您的反馈", toastOfRight(feedback));
        // The next request after the change is addressed to the new host and port, as the test
        // server's lastHost records.
        assertEquals("www.other-host.example:8080", TestSApplication.server.lastHost);
    }

    private static EditText addressField(AboutUsActivity about) {
        // The dialog is found by its tag, and its EditText is the AlertDialog's custom view.
        DialogFragment dialog = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("UpdateIPAddressDialog");
        return (EditText) shadowOf((AlertDialog) dialog.getDialog()).getView();
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs the tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
        // The clicks run without moving the clock; idling after the last one runs whatever they
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutClearsTheUserAndTheNextLaunchShowsLogin() {
        // MainActivity is started as well, so the test can check that logging out closes it too.
        MainActivity main = Robo.start(MainActivity.class, null);
        Robo.click(settings, R.id.rl_exit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出登录吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // The stored user id is reset to -1.
        assertEquals(-1, SharedPreferencesUtils.getInt("userId"));
        assertEquals(LoginActivity_stu.class.getName(), Robo.nextStarted().getComponent().getClassName());

        // On a later launch with is_first false, tv_time shows, and tapping it starts login again.
        SharedPreferencesUtils.save("is_first", false);
        LauncherActivity launcher = Robo.start(LauncherActivity.class, null);
        Robo.until(() -> launcher.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE);
        Robo.click(launcher, R.id.tv_time);
        assertEquals(LoginActivity_stu.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }
}
