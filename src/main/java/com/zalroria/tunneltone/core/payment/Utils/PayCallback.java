/*
 * Callback contract with one method each for a payment's success, failure and cancellation.
 */
package com.zalroria.tunneltone.core.payment.Utils;

public interface PayCallback {
    void onPaySuccess();
    void onPayFail();
    void onPayCancel();

}
