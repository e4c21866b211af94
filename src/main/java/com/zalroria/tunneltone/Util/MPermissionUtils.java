/*
 * Handles runtime permission requests for an activity or a support-library fragment. Both public
 * entry points go to doRequestPermissions, which reports a grant at once below API 23. Otherwise
 * it checks each permission against the host activity and asks the system only for those not yet
 * granted. When every permission is already held, onGranted runs synchronously. When a request is
 * sent, the callback is not called here, and the answer arrives in the activity's or fragment's
 * own permission-result method under the given request code.
 */
package com.zalroria.tunneltone.Util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请工具类
 */
public class MPermissionUtils {

    /**
       * 权限申请结果回调.
     */
    public static interface GrantCallback {
        public void onGranted();

        public void onDenied();
    }

    /**
     * 请求权限，从fragment入口
     */
    public static void requestPermissionsFromFragment(Fragment fragment, int requestCode,
                                                      String[] permissions, GrantCallback callback) {
        doRequestPermissions(fragment, requestCode, permissions, callback);
    }

    /**
     * 请求权限，从activity入口
     */
    public static void requestPermissionsFromActivity(Activity activity, int requestCode,
                                                      String[] permissions, GrantCallback callback) {
        doRequestPermissions(activity, requestCode, permissions, callback);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void doRequestPermissions(Object in, int reqCode,
                                             String[] permissions, GrantCallback callback) {
        if (!needsRuntimePermission()) {
            callback.onGranted();
            return;
        }
        // Any object other than an Activity or a support Fragment throws IllegalArgumentException
        // here, before any permission is checked.
        Activity activity = toActivity(in);
        //获取未授权的权限
        List<String> permissionsToRequest = getDeniedPermissions(activity, permissions);
        //是否有未授权的权限
        if (permissionsToRequest.size() > 0) {

            // The request goes through the fragment itself when one was passed, so the result is
            // delivered to that fragment rather than to its activity.
            if (in instanceof Activity) {
                ((Activity) in).requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), reqCode);
            } else if (in instanceof Fragment) {
                ((Fragment) in).requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), reqCode);
            } else {
                //其他未处理的类型
                throw new IllegalArgumentException(in.getClass().getName() + " is not supported");
            }
        } else {
            //如果全部授权，则回调onGranted()
            callback.onGranted();
        }
    }

    /**
       * 根据传入类型返回 activity
     */
    private static Activity toActivity(Object in) {

        if (in instanceof Activity) {
            return (Activity) in;
        } else if (in instanceof Fragment) {
            return ((Fragment) in).getActivity();
        } else {
            throw new IllegalArgumentException(in.getClass().getName() + " is not supported");
        }
    }

    /**
       * 判断当前SDK 是否需要动态申请权限.
     */
    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 返回未授权的权限列表
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission: permissions) {

            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            }
        }
        return deniedPermissionList;
    }
}
