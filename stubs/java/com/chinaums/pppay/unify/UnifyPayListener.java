package com.chinaums.pppay.unify;

/**
 * Stand-in for ChinaUMS UnifyPay (a billing service, not served): receives the payment's end,
 * "0000" when paid.
 */
public interface UnifyPayListener {

    void onResult(String resultCode, String resultInfo);
}
