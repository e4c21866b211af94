/*
 * Shows toasts through trinea's ToastUtils with the BaseApplication instance as context. showToast
 * skips null or empty text, while showToastResId passes any resource id straight through.
 */
package com.zalroria.tunneltone.Util;

import android.text.TextUtils;

import com.zalroria.tunneltone.base.application.BaseApplication;

public class ToastUtils {
    public static void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            cn.trinea.android.common.util.ToastUtils.show(BaseApplication.getInstance(), content);
        }
    }

    public static void showToastResId(int resId) {
        cn.trinea.android.common.util.ToastUtils.show(BaseApplication.getInstance(), resId);
    }

}
