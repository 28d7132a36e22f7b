// Stands in for PayTask of the Alipay SDK (com.alipay.sdk, served by no Maven registry). With no Alipay app and no
// Alipay server here nothing can be paid: every payment answers resultStatus "4000" (not paid). Only a test may
// change that answer (by reflection) to reach what follows a payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
