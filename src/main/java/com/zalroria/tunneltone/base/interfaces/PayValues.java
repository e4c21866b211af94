/*
 * Shared payment status constants: integer status codes and string result codes.
 */
package com.zalroria.tunneltone.base.interfaces;

public interface PayValues {
    //支付状态
    int errCodeSuccess = 0;
    int errCodeFailed = -1;
    int errCodeCancelled = -2;
    //支付宝支付结果
    String resultSuccess = "9000";
    String resultProcessing = "8000";
    String resultCancelled = "6001";
}
