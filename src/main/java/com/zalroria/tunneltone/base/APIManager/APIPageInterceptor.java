/*
 * Paging interceptor. After each success it asks the subclass for the list array in the reply and
 * marks the manager's last page. On failure it adds a toast for the last-page case to the
 * inherited error handling.
 */
package com.zalroria.tunneltone.base.APIManager;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Marks a manager's last page; as an LQManagerInterceptor it keeps the error and logout handling.
 */
public abstract class APIPageInterceptor extends LQManagerInterceptor implements PropertyKeys {

    @Override
    public void beforePerformDidSuccess(APIBaseManager manager) {

    }

    @Override
    public void afterPerformDidSuccess(APIBaseManager manager) {
        // Example with pageSize 20: 12 items sets isLast true, 20 items leaves it unchanged, and a
        // null array also counts as the last page.
        JSONObject json = (JSONObject) manager.fetchDataWithReformer();
        JSONArray pageArray = extractPageArray(json);
        if (pageArray == null) {
            manager.setIsLast(true);
        } else {
            if (pageArray.length() < manager.pageSize) {
                manager.setIsLast(true);
            }
        }
    }

    @Override
    public void beforePerformDidFail(APIBaseManager manager) {
        // The inherited hook runs first, so the server's error text and the logout check still
        // apply.
        super.beforePerformDidFail(manager);
        if (manager.errorType == APIBaseManager.APIManagerErrorType.TYPE_LAST_PAGE) {
            ToastUtils.showToastResId(R.string.last_page_notice);
        }
    }

    @Override
    public void afterPerformDidFail(APIBaseManager manager) {

    }

    /**
     * Returns the list of items in this page's reply. A null result marks the last page.
     */
    protected abstract JSONArray extractPageArray(JSONObject responseJSON);
}
