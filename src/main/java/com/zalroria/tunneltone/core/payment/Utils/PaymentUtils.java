/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.zalroria.tunneltone.core.payment.Utils;

public class PaymentUtils {
}
