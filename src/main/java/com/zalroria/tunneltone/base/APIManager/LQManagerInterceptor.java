/*
 * Default interceptor. Its only active hook runs before the failure callback: it copies the
 * server's error text from the last JSON reply onto the manager, and logs the user out when the
 * error code is 10006.
 */
package com.zalroria.tunneltone.base.APIManager;

import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LQManagerInterceptor implements APIManagerInterceptor, PropertyKeys {
    @Override
    public void beforePerformDidSuccess(APIBaseManager manager) {

    }

    @Override
    public void afterPerformDidSuccess(APIBaseManager manager) {

    }

    @Override
    public void beforePerformDidFail(APIBaseManager manager) {
        JSONObject json = (JSONObject) manager.fetchDataWithReformer();
        // Skipped for parameter errors, where no request was sent, so any stored JSON belongs to
        // an earlier call.
        if (json != null && manager.errorType != APIBaseManager.APIManagerErrorType.TYPE_PARAMS_ERROR) {
            try {
                // A reply without errorCode or error throws JSONException, which is only printed.
                // errorMessage then keeps whatever it held.
                int errorCode = json.getInt("errorCode");
                manager.errorMessage = json.getString("error");
                //未登录
                if (errorCode == 10006) {
                    UserInfo.getInstance().logOut();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void afterPerformDidFail(APIBaseManager manager) {

    }
}
