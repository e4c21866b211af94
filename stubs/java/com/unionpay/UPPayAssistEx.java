package com.unionpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Stand-in for the UnionPay payment control, a billing service that is not served and is not
 * rebuilt here. startPay hands the order, for a result (request code 10), to whatever answers the
 * action {@link #ACTION_PAY}; nothing here answers it, so nothing is paid unless a test answers
 * that request itself. The answer, as the real control gives it, is the extra "pay_result"
 * ("success", "fail" or "cancel") in the caller's onActivityResult.
 */
public class UPPayAssistEx {

    public static final String ACTION_PAY = "com.unionpay.uppay.PAY";
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;

    /**
     * @param orderInfo the transaction number from the server
     * @param mode "00" production, "01" test environment
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        try {
            activity.startActivityForResult(intent, 10);
            return PLUGIN_VALID;
        } catch (ActivityNotFoundException e) {
            return PLUGIN_NOT_INSTALLED;
        }
    }
}
