/*
 * Shows an order's amount and lets the user pay it with Alipay or WeChat Pay, then moves on to the
 * success screen. A tap on either option first checks for the payment app. getPayInfo then fetches
 * payment parameters from the server for the order number from the launching intent and hands them
 * to TPayUtil. The Alipay outcome comes back to this activity as a Handler.Callback, and a success
 * status is posted on RxBus under "pay_success". The subscriber registered in initView reacts to
 * that post by opening PaySuccessActivity. Leaving by the title back button or the back key goes
 * through a confirmation dialog, and onDestroy drops the RxBus registration.
 */
package com.fenriren.fenriren.booked.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.dialog.MessageDialog;
import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.util.AtyContainer;
import com.fenriren.fenriren.util.pay.PayResult;
import com.fenriren.fenriren.util.pay.TPayUtil;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.view.TwoTextLinearView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

/**
 * 支付界面
 */

public class PayActivity extends TitleActivity implements Handler.Callback {

    @BindView(R.id.tt_price)
    TwoTextLinearView ttPrice;

    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;

    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;

    /**
     * Order identifier from the intent; when it is empty, getPayInfo sends no request.
     */
    private String orderNum;
    /**
     * Amount from the intent extra, 0 when the extra is missing; it is both shown on screen and
     * sent with the pay request.
     */
    private double totalPrice;
    /**
     * Stream registered on RxBus under "pay_success"; kept so onDestroy knows a registration was
     * made.
     */
    private Observable<String> observable;

    /**
     * Decides how far leaving unwinds: when true only this screen closes, otherwise every activity
     * tracked by AtyContainer is finished. It is also forwarded to PaySuccessActivity.
     */
    private boolean isOrderIn = false;

    @Override
    protected int setContentId() {
        return R.layout.activity_pay;
    }

    /**
     * Built with this activity as its callback, so messages that TPayUtil.aliPay sends through it
     * arrive in handleMessage on the thread that created the activity.
     */
    private Handler handler = new Handler(this);

    @Override
    protected void initView() {
        super.initView();

        setTitle("支付");

        setTitleColor(R.color.color_txt_3);

        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backTip();
            }
        });
        // Registered in AtyContainer so backTip and PaySuccessActivity can close it through
        // finishSingleActivity or finishAllActivity.
        AtyContainer.getInstance().addActivity(this);
        orderNum = getIntent().getStringExtra("orderNum");
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        isOrderIn = getIntent().getBooleanExtra("isOrderIn", false);
        // Two decimals are always shown, e.g. 12.5 becomes "￥12.50".
        ttPrice.setRightText(String.format(Locale.CHINA, "￥%.2f", totalPrice));

        // Whenever anything posts to "pay_success", this subscription opens PaySuccessActivity,
        // including the post made by handleMessage after a "9000" status.
        observable = RxBus.get().register("pay_success", String.class);

        observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                ActivityUtil.create(mContext).go(PaySuccessActivity.class).put("isOrderIn", isOrderIn).start();
            }
        });
    }

    private void backTip() {
        final MessageDialog dialog = new MessageDialog("提示", "超过支付时效后订单将被取消，请尽快完成支付",
                null, "确认离开", "继续支付", false);
        dialog.show(getSupportFragmentManager(), "MessageDialog");
        dialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
            @Override
            public void confirmOnClick() {
                dialog.dismiss();
                // When isOrderIn is true only this screen closes; otherwise every activity
                // registered with AtyContainer is finished.
                if (isOrderIn){
                    AtyContainer.getInstance().finishSingleActivity(PayActivity.class);
                }else {
                    AtyContainer.getInstance().finishAllActivity();
                }
            }

            @Override
            public void cancelOnClick() {
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.rl_alipay, R.id.rl_weixin})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:

                if (TPayUtil.checkAliPayState(mContext)){
                    getPayInfo(1);
                }else {
                    Toast.create(mContext).show("请先安装支付宝！或选择其他支付方式！");
                }

                break;
            case R.id.rl_weixin:
                // WeChat setup runs before the support check, with the app id string as given
                // here.
                TPayUtil.initWeChatPay(mContext,"YOUR_WECHAT_APP_ID");

                if (TPayUtil.checkSupportWeChat(mContext)){
                    getPayInfo(2);
                }else {
                    Toast.create(mContext).show("请先安装微信！或选择其他支付方式！");
                }

                break;
        }
    }

    /**
     * 1.支付宝支付
     * 2.微信支付
     */
    private void getPayInfo(final int type){

        // With an empty order number the tap does nothing: no request, no loading dialog, no
        // toast.
        if (!TextUtils.isEmpty(orderNum)){
            // doOnSubscribe shows the loading dialog as the request starts; both onSuccess and
            // onError dismiss it again.
            HttpManager.getPayInfo(type,orderNum,"超级教材","超级教材订单支付", totalPrice)
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(@NonNull Subscription subscription) throws Exception {
                            showDialog();
                        }
                    }).subscribe(new ResultDataSubscriber<JsonObject>() {
                @Override
                public void onSuccess(String msg, JsonObject result) {
                    dismissDialog();
                    if (type == 1){
                        // The server's "orderInfo" string goes to Alipay unchanged; the outcome
                        // returns through this handler into handleMessage.
                        TPayUtil.aliPay(mContext,result.get("orderInfo").getAsString(),handler);
                    }else if (type == 2){
                        JSONObject jsonOBJ = null;
                        try {
                            // The Gson object is re-parsed into an org.json JSONObject through its
                            // string form, because that is the type weChatPay takes. A parse
                            // failure is only printed, so the user sees no message.
                            jsonOBJ = new JSONObject(result.toString());
                            TPayUtil.weChatPay(mContext,jsonOBJ);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                }

                @Override
                protected void onError(int code, String msg) {
                    super.onError(code, msg);
                    dismissDialog();
                    // The server's error text is shown to the user unchanged.
                    Toast.create(mContext).show(msg);
                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Only the back key is intercepted; every other key takes the default handling.
            case KeyEvent.KEYCODE_BACK:
                backTip();
                // the dialog decides whether to leave
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != observable) {
            // Unregistering the tag stops the subscriber from starting PaySuccessActivity on
            // behalf of this destroyed screen.
            RxBus.get().unregister("pay_success");
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj is cast to the string map that PayResult parses to extract the status.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                String resultInfo = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功

                if (TextUtils.equals(resultInfo, "9000")) {

                    Toast.create(mContext).show("支付成功");
                    RxBus.get().post("pay_success", "");
                } else {
                    // Status "8000" gets a still-confirming toast and no success event; any other
                    // status counts as a failure.
                    if (TextUtils.equals(resultInfo, "8000")){

                        Toast.create(mContext).show("支付结果确认中");
                    }else {
                        Toast.create(mContext).show("支付失败");
                    }

                }
                break;
        }
        // Returns true for every message, so messages with other what values are consumed without
        // any action.
        return true;
    }
}
