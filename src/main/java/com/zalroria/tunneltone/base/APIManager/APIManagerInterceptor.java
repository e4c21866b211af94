/*
 * Hooks that APIBaseManager calls just before and just after it hands a success or failure to its
 * callback.
 */
package com.zalroria.tunneltone.base.APIManager;

public interface APIManagerInterceptor {
    public void beforePerformDidSuccess(APIBaseManager manager);

    public void afterPerformDidSuccess(APIBaseManager manager);

    public void beforePerformDidFail(APIBaseManager manager);

    public void afterPerformDidFail(APIBaseManager manager);
}
