/*
 * Receives the result of an APIBaseManager request. The manager passed in carries errorType,
 * errorMessage and the parsed response.
 */
package com.zalroria.tunneltone.base.APIManager;

import com.zalroria.tunneltone.base.inject.NotProguard;

public interface APIManagerCallBack {
    @NotProguard
    void onAPIManagerDidSuccess(APIBaseManager manager);
    @NotProguard
    void onAPIManagerDidFail(APIBaseManager manager);
}
