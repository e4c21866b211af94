/*
 * Turns a request's parameters into a signed, key-sorted map. It adds the session key, the fixed
 * client fields and the device identity, then hashes them together with an app id and secret.
 */
package com.zalroria.tunneltone.Util;

import android.text.TextUtils;
import android.util.Base64;

import cn.trinea.android.common.util.DigestUtils;

import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.model.UserInfo;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ParamsUtils implements PropertyKeys {

    //sign 方法
    public static TreeMap<String, String> signParams(Map<String, String> params) {

        String appId = getAppId();
        String appSecret = getAppSecret();
        if (!TextUtils.isEmpty(UserInfo.getInstance().getSessionKey())) {
            params.put("sessionKey", UserInfo.getInstance().getSessionKey());
        }
        // 增加自然顺序的结构
        TreeMap<String, String> treeParams = new TreeMap<>(params);

        String timeStamp = String.valueOf(new Date().getTime());
        treeParams.put("osType", "android");
        treeParams.put("timeStamp", timeStamp);
        treeParams.put("version", "v0.1");

        treeParams.put("signType", "md5");
        treeParams.put("devId", SystemUtils.getDeviceId(BaseApplication.getInstance()));
        treeParams.put("devType", SystemUtils.getDeviceType());

            // 签名 = Base64( MD5( "appId" + appId + 按key排序的 key + value + "secret" + secret ).toUpperCase() )
            StringBuilder sb = new StringBuilder();
            sb.append("appId").append(appId);
            Iterator<String> iter = treeParams.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                sb.append(key).append(treeParams.get(key));
            }
            //拼接appSerct
            sb.append("secret").append(appSecret);
            //MD5加密
            String signature = Base64.encodeToString(DigestUtils.md5(sb.toString()).toUpperCase().getBytes(), Base64.NO_WRAP);
            // appId and sign are added after the string is built, so neither key is part of the
            // signed content. Caller values under osType, timeStamp, version, signType, devId or
            // devType were already overwritten above.
            treeParams.put("appId", appId);
            treeParams.put("sign", signature);
        return treeParams;
    }

    public static String getAppId() {
        return "YOUR_APP_ID";
    }
    public static String getAppSecret() {
        return "YOUR_APP_SECRET";
    }


}
