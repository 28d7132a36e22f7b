/*
 * Receives WeChat's reply intent and hands it to the API held by TPayUtil, which reports through
 * onResp. It then finishes at once without showing a screen of its own.
 */
package com.fenriren.fenriren.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dralalia.xldutils.utils.RxBus;
import com.dralalia.xldutils.utils.Toast;
import com.fenriren.fenriren.util.pay.TPayUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns a payment's result here; success goes to PayActivity through RxBus, as Alipay's does.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on TPayUtil.initWeChatPay having already set the shared API.
        TPayUtil.handleWeChatIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as paid; cancellation and every other code get the same failure
        // toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.get().post("pay_success", "");
        } else {
            Toast.create(this).show("支付失败");
        }
    }
}
