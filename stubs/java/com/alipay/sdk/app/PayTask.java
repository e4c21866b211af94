package com.alipay.sdk.app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's payment SDK, a billing service. The served SDK (alipaysdk-android) cannot
 * serve here: payV2 and pay post the order to the maker's gateway over the internet and, with a
 * network, open its own pay screen and wait for it to close, which never happens under Robolectric.
 * This one serves both callers (Util.pay.AliPay uses pay, com.syvevan's AlipayModule payV2): it
 * answers unpaid, "6001" (the user left the pay screen), unless a test's own call to
 * {@link #setTestPaid} makes it answer paid, "9000". The result has the SDK's form and keys.
 */
public class PayTask {

    private static boolean testPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next payments are answered as paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** The result as a map: resultStatus, result, memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new LinkedHashMap<>();
        result.put("resultStatus", testPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", testPaid ? "" : "用户取消");
        return result;
    }

    /** The result as one string: resultStatus={..};memo={..};result={..}. */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                + "};result={" + result.get("result") + "}";
    }
}
