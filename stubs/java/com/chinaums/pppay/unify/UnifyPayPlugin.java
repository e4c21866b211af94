package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ChinaUMS UnifyPay, a billing service that is not served and is not rebuilt here.
 * It takes the request and answers on the main thread, as the real plug-in does when its payment
 * app returns: unpaid ("1000", cancelled) unless a test's own call to {@link #setTestPaid} makes
 * it answer paid ("0000").
 */
public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;
    private static boolean testPaid;

    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    /** For tests only: whether the next requests are answered as paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(final UnifyPayRequest request) {
        final UnifyPayListener target = listener;
        final boolean paid = testPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (paid) {
                    target.onResult("0000", "支付成功");
                } else {
                    target.onResult("1000", "用户取消支付");
                }
            }
        });
    }
}
