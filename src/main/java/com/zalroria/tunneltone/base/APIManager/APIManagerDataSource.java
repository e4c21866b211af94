/*
 * Supplies the unsigned parameters that APIBaseManager.loadData signs, validates and sends.
 */
package com.zalroria.tunneltone.base.APIManager;

import com.zalroria.tunneltone.base.inject.NotProguard;

import java.util.Map;

public interface APIManagerDataSource {
    @NotProguard
    Map<String, String> paramsForAPI(APIBaseManager manager);
}
