/*
 * Tests the payment screen for an order placed straight through the server's reserveOrder call
 * before each test, so the orderNum it shows belongs to a real order. Alipay's outcome is set by
 * writing PayTask's static resultStatus field through reflection. WeChat's outcome is set by
 * sending a PayResp through the SDK's message channel to WXPayEntryActivity. Either path ends in
 * PaySuccessActivity or a failure toast. The "pay_success" RxBus registration is removed after
 * each test, so the next test starts without it.
 */
package com.fenriren.fenriren.booked.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenriren.fenriren.R;
import com.fenriren.fenriren.Robo;
import com.fenriren.fenriren.base.TestSApplication;
import com.fenriren.fenriren.mine.activity.MycheduleActivity;
import com.fenriren.fenriren.wxapi.WXPayEntryActivity;
import com.dralalia.xldutils.utils.RxBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private PayActivity activity;

    @Before
    public void unpaidOrder() {
        // Orders book 1 x1 from supplier 1 for user 1 with money 36.5, the total that confirm(1,
        // 1, 1) reaches, so the screen shows ￥36.50.
        TestSApplication.server.call("/app/reserve/reserveOrder&userID=1&invoice=0&takeMode=0&money=36.5"
                + "&book=[{\"id\":1,\"num\":1,\"supplierID\":1}]&type=1");
        Intent intent = new Intent().putExtra("orderNum", ComfirmOrderActivityTest.last(TestSApplication.server.data).orderNum)
                .putExtra("totalPrice", 36.5);
        activity = Robo.start(PayActivity.class, intent);
    }

    @After
    public void releaseBus() {
        RxBus.get().unregister("pay_success");
    }

    /** Only tests change the Alipay stand-in's answer. */
    private static void alipayAnswers(String resultStatus) throws Exception {
        // The field is static, so a value set here lasts into later tests until it is set back.
        Field status = PayTask.class.getDeclaredField("resultStatus");
        status.setAccessible(true);
        status.set(null, resultStatus);
    }

    /** What WeChat sends the app after a payment, through the SDK's own message channel; only tests send it. */
    private static Intent weChatAnswers(int errCode) {
        // The response carries only errCode; the returned intent is the one that send starts,
        // which the caller then launches itself.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets this app's own WXPayEntryActivity, so sending starts that activity in this
        // process.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return Robo.nextStarted();
    }

    @Test
    public void withoutPaymentAppsEachWayAsksToInstallOne() {
        // The amount is the second child of the tt_price group.
        assertEquals("￥36.50", ((TextView) ((ViewGroup) activity.findViewById(R.id.tt_price)).getChildAt(1)).getText());
        // The shadow package manager has neither payment app installed, so each button only asks
        // for an install.
        Robo.click(activity, R.id.rl_alipay);
        assertEquals("请先安装支付宝！或选择其他支付方式！", Robo.toast());
        Robo.click(activity, R.id.rl_weixin);
        assertEquals("请先安装微信！或选择其他支付方式！", Robo.toast());
    }

    @Test
    public void leavingAsksFirst() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The condition is already true; the call is there for its pass over pending main-thread
        // work, so the dialog is committed before it is looked up.
        Robo.until(() -> true);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("MessageDialog").getView();
        assertEquals("超过支付时效后订单将被取消，请尽快完成支付", ((TextView) dialog.findViewById(R.id.tv_message)).getText());
        // Continuing keeps the screen open; only the leave choice finishes it.
        Robo.clickText(dialog, "继续支付");
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Robo.until(() -> true);
        Robo.clickText(activity.getSupportFragmentManager().findFragmentByTag("MessageDialog").getView(), "确认离开");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidAlipayOpensTheSuccessScreenWhoseButtonsGoToOrdersOrHome() throws Exception {
        PackageInfo alipay = new PackageInfo();
        // Installing a package with this name makes the Alipay button try to pay instead of asking
        // for an install.
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        Robo.click(activity, R.id.rl_alipay);
        // With the status left at its default, the first attempt reports failure.
        assertEquals("支付失败", Robo.toast());
        // Clears the failure toast so the next read sees the new one.
        ShadowToast.reset();
        alipayAnswers("9000");
        try {
            Robo.click(activity, R.id.rl_alipay);
            assertEquals("支付成功", Robo.toast());
        } finally {
            // Restored in finally, so later tests get the failing default even if the assertion
            // throws.
            alipayAnswers("4000");
        }
        Intent success = Robo.nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        PaySuccessActivity screen = Robo.start(PaySuccessActivity.class, success);
        Robo.click(screen, R.id.tv_see_order);
        assertEquals(MycheduleActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
        // Seeing the orders finishes both the success screen and the pay screen underneath it.
        assertTrue(screen.isFinishing() && activity.isFinishing());
        // Started again from the same intent to try the other button.
        screen = Robo.start(PaySuccessActivity.class, success);
        Robo.click(screen, R.id.tv_go_home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWeChatAnswerOpensTheSuccessScreenOrSaysThePaymentFailed() {
        Robo.click(activity, R.id.rl_weixin);
        // The WeChat click only toasts (no app installed); that toast is cleared before the
        // answers are sent directly.
        ShadowToast.reset();
        // errCode -2 gives a failure toast and 0 opens the success screen; either way the entry
        // activity finishes itself.
        assertTrue(Robo.start(WXPayEntryActivity.class, weChatAnswers(-2)).isFinishing());
        assertEquals("支付失败", Robo.toast());
        assertTrue(Robo.start(WXPayEntryActivity.class, weChatAnswers(0)).isFinishing());
        assertEquals(PaySuccessActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }
}
