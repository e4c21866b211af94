/*
 * Receives a payment outcome as a string; CheckMember passes "fail".
 */
package com.mirolio.qingdao.util;

public interface PayResultCallback {
	void payResult(String status);
}
