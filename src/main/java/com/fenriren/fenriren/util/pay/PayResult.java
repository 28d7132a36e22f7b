package com.fenriren.fenriren.util.pay;

import java.util.Map;

/** Alipay's answer to a payment: resultStatus "9000" paid, "8000" being confirmed, anything else failed. */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> result) {
        resultStatus = result.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
